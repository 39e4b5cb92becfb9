/*
 * Lets the user paste or type a licence text, extracts the key found between "=>" and "<=" and
 * stores it for the recipient through LicenseStore. The dialog is always modal and has no owner,
 * so the code that shows it, such as LicenseDialog, blocks until OK or Cancel hides it and then
 * reads licenseSaved. The constructor builds the form and then replaces its title, instruction and
 * button texts with entries from messages. The paste button only fills the text area; nothing is
 * checked or saved until OK is pressed.
 */
package prescriber;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

import common.UiStrings;
import common.util.LicenseStore;

public final class LicenseEnterDialog extends javax.swing.JDialog
{
	/**
	 * Set by the OK handler just before the key is stored, and read by the caller once this modal
	 * dialog has been hidden.
	 */
	public boolean licenseSaved = false;
	/**
	 * First argument to LicenseStore.saveKey and appended to the error message when storing fails;
	 * LicenseDialog passes its productCode here.
	 */
	String recipient;
	UiStrings messages;

	/** Creates new form LicenseEnterDialog */
    public LicenseEnterDialog(java.awt.Frame parent, boolean modal,
    		String recipient, UiStrings messages)
    {
        // Both the parent and modal arguments are ignored, so the dialog is always modal and has
        // no owner frame.
        super((Frame)null, true);
        this.recipient = recipient;
        this.messages = messages;
        // initComponents has to run first so that the components exist; the texts set next
        // overwrite its resource-map defaults.
        initComponents();
        setTitle(this.messages.strings[87]);
        instructionLabel.setText(this.messages.strings[88]);
        common.dialogs.ResultsTable.setButtonTextResized(okButton, this.messages.strings[0]);
        common.dialogs.ResultsTable.setButtonTextResized(cancelButton, this.messages.strings[1]);
        common.dialogs.ResultsTable.setButtonTextResized(pasteButton, this.messages.strings[723]);
    	messages.applyOrientation(instructionLabel);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        instructionLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        licenseText = new javax.swing.JTextArea();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getString("Form.title")); // NOI18N
        setAlwaysOnTop(true);
        setName("Form"); // NOI18N

        instructionLabel.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getString("jLabel1.text")); // NOI18N
        instructionLabel.setName("jLabel1"); // NOI18N

        scrollPane.setName("jScrollPane1"); // NOI18N

        // Twenty columns and five rows only set the text area's preferred size; the layout fixes
        // the scroll pane at 277 pixels high.
        licenseText.setColumns(20);
        licenseText.setFont(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getFont("jTextArea1.font")); // NOI18N
        licenseText.setRows(5);
        licenseText.setName("jTextArea1"); // NOI18N
        scrollPane.setViewportView(licenseText);

        okButton.setIcon(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getIcon("jButton1.icon")); // NOI18N
        okButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getString("jButton1.text")); // NOI18N
        okButton.setName("jButton1"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getIcon("jButton2.icon")); // NOI18N
        cancelButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getString("jButton2.text")); // NOI18N
        cancelButton.setName("jButton2"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        pasteButton.setIcon(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getIcon("PasteButton.icon")); // NOI18N
        pasteButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseEnterDialog.class).getString("PasteButton.text")); // NOI18N
        pasteButton.setName("PasteButton"); // NOI18N
        pasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        // The instruction label, paste button, text area and OK/Cancel row are stacked, with the
        // paste button and the button pair aligned to the right edge; only the gap above the paste
        // button can grow vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(instructionLabel, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                    .addComponent(pasteButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(instructionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(pasteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
    {//GEN-HEADEREND:event_okButtonActionPerformed
  		// Removing carriage returns, line feeds and tabs joins a key that was wrapped over several
  		// lines: "=>AB\nCD<=" becomes "=>ABCD<=".
  		String text = licenseText.getText().replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "");
  		// Without an owner frame the parent is not a JFrame.
  		JFrame parentFrame = getParent() instanceof JFrame ? (JFrame) getParent() : null;
  		// The key has to be enclosed between "=>" and "<="
  		if (text.indexOf("=>") == -1)
  		{
  			// A missing "=>" and a missing "<=" give the same message, and the dialog stays open.
  			common.dialogs.ResultsTable.showMessageDialog(parentFrame, messages.strings[89]);
  			return;
  		}
  		if (text.indexOf("<=") == -1)
  		{
  			common.dialogs.ResultsTable.showMessageDialog(parentFrame, messages.strings[89]);
  			return;
  		}
  		// The key runs from just after the last "=>" to the first "<=": in "id=>XYZ<=" the last
  		// "=>" is at 2, so the key starts at 4 and ends before 7, giving "XYZ". If the first "<="
  		// came before the last "=>", begin would exceed end and substring would throw
  		// StringIndexOutOfBoundsException.
  		String key = text.substring(text.lastIndexOf("=>") + 2, text.indexOf("<=")).trim();
  		
  		licenseSaved = true;
  		try
  		{
  			// If saving throws, the message shows the recipient and the exception text, and the
  			// dialog stays open so the key can be corrected.
  			LicenseStore.saveKey(recipient, key, true);
  		}
  		catch (Exception e)
  		{
  			common.dialogs.ResultsTable.showMessageDialog(parentFrame, messages.strings[90] + recipient + " - " + e.getMessage());
  			return;
  		}
  		// Only a save that did not throw reaches this line and hides the dialog, which releases
  		// the caller.
  		setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
		// Hiding without saving leaves licenseSaved as it was.
		setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
    // Paste key from clipboard
    	try
    	{
      	// The whole clipboard text replaces the text area's content instead of being inserted at
      	// the caret; getContents takes null as the requestor.
      	licenseText.setText((String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)
      			.getTransferData(DataFlavor.stringFlavor));
    	}
    	catch (UnsupportedFlavorException e)
    	{
    		// clipboard holds no text; the field is left unchanged
    	}
    	catch (IOException e)
    	{
    		// clipboard could not be read; the field is left unchanged
    	}
    }//GEN-LAST:event_pasteButtonActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    /**
     * Package-private, unlike the other components, so code in the same package can reach the
     * entered text.
     */
    javax.swing.JTextArea licenseText;
    private javax.swing.JLabel instructionLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton pasteButton;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
