/*
 * Builds a modal dialog holding a ready-made license-request message made from the caller's name,
 * address, e-mail and request number, which the user copies to the system clipboard with a button
 * or a popup menu item. The constructor stores the UiStrings table before calling initComponents,
 * because initComponents reads its texts from that table. initComponents creates the text area and
 * labels that the constructor then fills and orients. Texts first come from the application's
 * resource map and are then replaced by UiStrings entries, so the table decides what is finally
 * shown.
 */
package prescriber;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import common.UiStrings;
import common.dialogs.ResultsTable;

public final class LicenseSendDialog extends JDialog
{
	JTextArea textArea;
	JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * Built when the field is initialised, before the constructor body runs, and attached only to
	 * the popup menu item that initComponents creates with the action command "COPY".
	 */
	private ActionListener copyListener = new LicenseSendSubmitListener(this);
  UiStrings strings;

	public LicenseSendDialog(java.awt.Frame parent, boolean modal,
                                String name,String address,String email,String requestNumber, UiStrings strs)
	{
		super((java.awt.Frame)null, true);
    strings = strs;
		// Must run before the text and orientation calls below, since it is what creates textArea
		// and the three labels.
		initComponents(); //Prepare the various visual items.

      // Fixed section name placed into the message body below.
      String section = "Synopsis 1";
      common.Capabilities.check();

		// The request number is wrapped between the markers "=|" and "|=" in the message. The
		// first line ends with a bare "\n" and the later lines end with "\r\n".
		textArea.setText("To:licensing@vendor.example\n" +
            "Dear Sirs, \r\n"
            + "\tplease generate a valid " + section
            + " license for me. My details are:\r\n"
            + "Name: " + name + "\r\n"
            + "Address: " + address + "\r\n"
            + "E-mail: " + email   + "\r\n"
            + "License request number: =|" + requestNumber + "|=\r\n"
            + "\r\n\tWith Regards"
      );

      // Applied after initComponents has set the label texts, so each label is oriented with its
      // final content.
      strings.applyOrientation(promptLabel);
      strings.applyOrientation(detailLabel);
      strings.applyOrientation(footerLabel);
	}

	private void initComponents()
	{
		promptLabel = new javax.swing.JLabel();
		detailLabel = new javax.swing.JLabel();
		footerLabel = new javax.swing.JLabel();
		textScrollPane = new javax.swing.JScrollPane();
		textArea = new javax.swing.JTextArea();
		closeButton = new javax.swing.JButton();
		copyButton = new javax.swing.JButton();

		// Closing the window from its frame disposes the dialog, while the Close button only hides
		// it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceMap resourceMap = ((PrescriberApp)Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(LicenseSendDialog.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
    setAlwaysOnTop(true);
		setName("Form"); // NOI18N

		promptLabel.setText(resourceMap.getString("jLabel1.text")); // NOI18N
		promptLabel.setName("jLabel1"); // NOI18N

		detailLabel.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
		detailLabel.setForeground(resourceMap.getColor("jLabel2.foreground")); // NOI18N
		detailLabel.setText(resourceMap.getString("jLabel2.text")); // NOI18N
		detailLabel.setName("jLabel2"); // NOI18N

		footerLabel.setText(resourceMap.getString("jLabel3.text")); // NOI18N
		footerLabel.setName("jLabel3"); // NOI18N

		textScrollPane.setName("jScrollPane1"); // NOI18N

		textArea.setColumns(20);
		textArea.setFont(resourceMap.getFont("jTextArea1.font")); // NOI18N
		textArea.setRows(5);
		textArea.setName("jTextArea1"); // NOI18N
		// Clicks on the text area go to jTextArea1MouseClicked, which decides whether the copy
		// popup opens.
		textArea.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextArea1MouseClicked(evt);
			}
		});
		textScrollPane.setViewportView(textArea);

		closeButton.setIcon(resourceMap.getIcon("CloseButton.icon")); // NOI18N
		closeButton.setText(resourceMap.getString("CloseButton.text")); // NOI18N
		closeButton.setName("CloseButton"); // NOI18N
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});

		copyButton.setIcon(resourceMap.getIcon("CopyToClipboardButton.icon")); // NOI18N
		copyButton.setText(resourceMap.getString("CopyToClipboardButton.text")); // NOI18N
		copyButton.setName("CopyToClipboardButton"); // NOI18N
		copyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CopyButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(textScrollPane, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(copyButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 212, Short.MAX_VALUE)
						.addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
					.addComponent(promptLabel, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
					.addComponent(footerLabel, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
					.addComponent(detailLabel, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE))
				.addContainerGap())
		);

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(promptLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(footerLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(detailLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(textScrollPane, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(copyButton)
					.addComponent(closeButton))
				.addContainerGap())
		);

		// The window is packed with the resource-map texts, before the UiStrings texts below
		// replace them.
		pack();

	// These UiStrings entries overwrite the title and label texts that were just read from the
	// resource map.
	this.setTitle(strings.strings[94]);
  this.promptLabel.setText(strings.strings[91]);
  this.footerLabel.setText(strings.strings[92]);
  this.detailLabel.setText(strings.strings[93]);

  ResultsTable.setButtonTextResized(

           closeButton, strings.strings[41]);


  ResultsTable.setButtonTextResized(
           copyButton, strings.strings[95]);


  // The only popup entry. Its "COPY" command is handled by copyListener, and the menu is shown by
  // jTextArea1MouseClicked.
  JMenuItem item;
  item = new JMenuItem(strings.strings[96]);
  item.setActionCommand("COPY");
  item.addActionListener(copyListener);
  popupMenu.add(item);
	}                                                   

/**
 * Hides without disposing, so the same instance and its text can be shown again.
 */
void CancelButtonActionPerformed(ActionEvent evt)							                 
{				
	this.setVisible(false);
}																			

/**
 * Copies the whole content of the text area, including any edits the user made, and not just the
 * selection.
 */
void CopyButtonActionPerformed(ActionEvent evt)							                
{				
	StringSelection stringSelection = new StringSelection(textArea.getText());
	Toolkit toolkit= Toolkit.getDefaultToolkit();
	Clipboard clipboard= toolkit.getSystemClipboard();
	clipboard.setContents(stringSelection,null);

	//Without an owner frame the parent is not a JFrame.
	JFrame parentFrame = getParent() instanceof JFrame ? (JFrame) getParent() : null;
	// Confirms the copy, using the parent only when it is a JFrame and null otherwise.
	ResultsTable.showMessageDialog(parentFrame, strings.strings[97]);
}																			

/**
 * Every click first hides any popup that is already open. Only a click with a button other than
 * BUTTON1 (value 1) opens it again at the click position, so a left click just dismisses it.
 */
void jTextArea1MouseClicked(java.awt.event.MouseEvent evt) {                                        
	popupMenu.setVisible(false);
	if (evt.getButton() != 1)
	{
		popupMenu.show(textArea, evt.getX(), evt.getY());
	}
}                                       

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton closeButton;
	private javax.swing.JButton copyButton;
	private javax.swing.JLabel promptLabel;
	private javax.swing.JLabel detailLabel;
	private javax.swing.JLabel footerLabel;
	private javax.swing.JScrollPane textScrollPane;
	// End of variables declaration//GEN-END:variables

}
