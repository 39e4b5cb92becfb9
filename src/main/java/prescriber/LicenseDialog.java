/*
 * Shows a modal, always-on-top dialog with three ways forward when the program has no licence:
 * request a key, enter one, or continue in demo mode. The constructor builds the form through
 * initComponents and then replaces the resource-map texts with entries from the supplied
 * UiStrings, so every shown label, button and title text comes from messages. The enter button
 * opens LicenseEnterDialog for productCode, and the request button checks the typed name, address
 * and e-mail before opening LicenseSendDialog addressed to vendorEmail. LicenseEnterDialog is
 * always modal, so the enter handler resumes only after it is hidden. isLicenseEntered tells
 * afterwards whether that handler has run to its end.
 */
package prescriber;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

import common.UiStrings;

public final class LicenseDialog extends javax.swing.JDialog
{
	/**
	 * Passed on as the recipient of LicenseEnterDialog, which hands it to LicenseStore.saveKey
	 * when a key is stored.
	 */
	String productCode;
	/**
	 * Passed on to LicenseSendDialog together with the applicant's details when a licence is
	 * requested.
	 */
	String vendorEmail;
	/**
	 * Source of every text set after construction and of the orientation applied to labels and
	 * fields; strings are looked up by fixed index.
	 */
	UiStrings messages;
	
	/**
	 * Starts false and is set only by the enter handler, so leaving only through the demo or
	 * request buttons keeps it false.
	 */
	boolean licenseEntered = false;
	/**
	 * Meant to be read once this modal dialog has been hidden.
	 */
	public final boolean isLicenseEntered()
	{ return licenseEntered; }

	/** Creates new form LicenseDialog */
    public LicenseDialog(java.awt.Frame parent, boolean modal,
    		String productCode, String vendorEmail,
    		UiStrings messages)
    {
        // The modal argument is not used: passing true always makes the dialog modal, so
        // setVisible(true) blocks the caller until one of the handlers hides it.
        super(parent, true);
    	this.productCode = productCode;
    	this.vendorEmail = vendorEmail;
    	this.messages = messages;
        // initComponents must run first because it creates the components used below and sets
        // their resource-map texts, which the following calls then overwrite with the texts from
        // messages.
        initComponents();
        demoButton.setText(this.messages.strings[596]);
        label1.setText(this.messages.strings[76]);
        label2.setText(this.messages.strings[77]);
        label3.setText(this.messages.strings[78]);
        common.dialogs.ResultsTable.setButtonTextResized(requestLicenseButton, this.messages.strings[84]);
        common.dialogs.ResultsTable.setButtonTextResized(enterLicenseButton, this.messages.strings[85]);
        nameLabel.setText(this.messages.strings[81]);
        addressLabel.setText(this.messages.strings[82]);
        emailLabel.setText(this.messages.strings[83]);
        detailsLabel.setText(this.messages.strings[80]);
        if (this.messages.getBoldItalicAllowedFlag() != 1)
        {
        	detailsLabel.setFont(new Font(detailsLabel.getFont().getFontName(), Font.PLAIN, detailsLabel.getFont().getSize()));
        }
        detailsLabel.setFont(null);
        // The title from messages replaces the Form.title resource set in initComponents.
        setTitle(this.messages.strings[79]);
    	// Orientation from messages goes to the three heading labels, the details label and the
    	// three input fields; the name, address and e-mail captions and the buttons keep their
    	// layout as built.
    	messages.applyOrientation(label1);
    	messages.applyOrientation(label2);
    	messages.applyOrientation(label3);
    	messages.applyOrientation(detailsLabel);
    	messages.applyOrientation(nameField);
    	messages.applyOrientation(addressField);
    	messages.applyOrientation(emailField);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        label1 = new javax.swing.JLabel();
        label2 = new javax.swing.JLabel();
        label3 = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();
        detailsLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        emailLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        addressField = new javax.swing.JTextField();
        emailField = new javax.swing.JTextField();
        requestLicenseButton = new javax.swing.JButton();
        enterLicenseButton = new javax.swing.JButton();
        demoButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, while the buttons only hide it
        // with setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("Form.title")); // NOI18N
        // The request handler turns always-on-top off before it shows its warning, so the dialog
        // does not cover that message.
        setAlwaysOnTop(true);
        setName("Form"); // NOI18N

        // Label, button and title texts read here from the resource map are defaults that the
        // constructor overwrites from messages; only the initial texts of the three input fields
        // stay as read here.
        label1.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jLabel1.text")); // NOI18N
        label1.setName("jLabel1"); // NOI18N

        label2.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jLabel2.text")); // NOI18N
        label2.setName("jLabel2"); // NOI18N

        label3.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jLabel3.text")); // NOI18N
        label3.setName("jLabel3"); // NOI18N

        separator.setName("jSeparator1"); // NOI18N

        detailsLabel.setFont(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getFont("DetailsLabel.font")); // NOI18N
        detailsLabel.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("DetailsLabel.text")); // NOI18N
        detailsLabel.setName("DetailsLabel"); // NOI18N

        nameLabel.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("NameLabel.text")); // NOI18N
        nameLabel.setName("NameLabel"); // NOI18N

        addressLabel.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("AddressLabel.text")); // NOI18N
        addressLabel.setName("AddressLabel"); // NOI18N

        emailLabel.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("EmailLabel.text")); // NOI18N
        emailLabel.setName("EmailLabel"); // NOI18N

        // The fields start with whatever text the resource map holds; the request handler trims
        // them before checking them.
        nameField.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jTextField1.text")); // NOI18N
        nameField.setName("jTextField1"); // NOI18N

        addressField.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jTextField2.text")); // NOI18N
        addressField.setName("jTextField2"); // NOI18N

        emailField.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("jTextField3.text")); // NOI18N
        emailField.setName("jTextField3"); // NOI18N

        requestLicenseButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("RequestLicenseButton.text")); // NOI18N
        requestLicenseButton.setName("RequestLicenseButton"); // NOI18N
        // Each button listener only forwards the event to one of the package-private handler
        // methods below.
        requestLicenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestLicenseButtonActionPerformed(evt);
            }
        });

        enterLicenseButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("EnterLicenseButton.text")); // NOI18N
        enterLicenseButton.setName("EnterLicenseButton"); // NOI18N
        enterLicenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enterLicenseButtonActionPerformed(evt);
            }
        });

        // The demo button takes its font and colour from the resource map; only its text is
        // replaced later.
        demoButton.setFont(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getFont("DemoButton.font")); // NOI18N
        demoButton.setForeground(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getColor("DemoButton.foreground")); // NOI18N
        demoButton.setText(org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(LicenseDialog.class).getString("DemoButton.text")); // NOI18N
        demoButton.setName("DemoButton"); // NOI18N
        demoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                demoButtonActionPerformed(evt);
            }
        });

        // Horizontally the separator spans the full width, the caption and field rows are indented
        // by 24 pixels with captions in one column and fields that prefer 474 pixels and can grow
        // in the next, and the three buttons keep fixed widths of 125, 121 and 121.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(addressLabel)
                            .addComponent(emailLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(emailField, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
                            .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
                            .addComponent(nameField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(requestLicenseButton, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(demoButton, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(enterLicenseButton, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label1, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                    .addComponent(label2, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                    .addComponent(label3, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailsLabel, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the order is the three heading labels, a 10 pixel separator, the details
        // label, the three caption and field rows aligned on their baselines, an 18 pixel gap and
        // the 32 pixel high button row; the closing container gap may grow, so extra height ends
        // up below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLabel)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(requestLicenseButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(enterLicenseButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(demoButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the dialog to the preferred layout with the resource-map texts; the
        // constructor changes texts afterwards without packing again.
        pack();
    }//GEN-END:initComponents

    /**
     * Opens the key entry dialog for productCode, centred over this one, and waits here because
     * that dialog is always modal.
     */
    void enterLicenseButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_enterLicenseButtonActionPerformed
    {//GEN-HEADEREND:event_enterLicenseButtonActionPerformed
    // Code the takes us to the enter license dialog
    	LicenseEnterDialog dialog = new LicenseEnterDialog(null,
    			true, productCode, messages);
    	dialog.setLocationRelativeTo(rootPane);
    	dialog.setVisible(true);
    	
    	// Only a saved key hides this dialog and so returns control to whoever showed it;
    	// otherwise this dialog stays open for another choice.
    	if (dialog.licenseSaved)
    	{
    		setVisible(false);
    	}
    	
		// Set once the entry dialog has closed, so isLicenseEntered reports that this path was
		// taken.
		this.licenseEntered = true;
    }//GEN-LAST:event_enterLicenseButtonActionPerformed

    /**
     * Demo mode needs no input: hiding the modal dialog returns control to its caller with
     * licenseEntered left as it is.
     */
    void demoButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_demoButtonActionPerformed
    {//GEN-HEADEREND:event_demoButtonActionPerformed
		setVisible(false);
    }//GEN-LAST:event_demoButtonActionPerformed

    void requestLicenseButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_requestLicenseButtonActionPerformed
    {//GEN-HEADEREND:event_requestLicenseButtonActionPerformed
		// Leading and trailing blanks are trimmed, so a field holding only spaces counts as empty.
		String name = nameField.getText().trim();
		String address = addressField.getText().trim();
		// For example "a@b" passes the check below, while "@b", "ab@" and "ab" fail; only the
		// place of the '@' is checked, so "a@b@c" passes too.
		String email = emailField.getText().trim();
		// All fields filled in and the e-mail has an '@' that is neither first nor last
		if (!name.equals("") && !address.equals("") && !email.equals("") && email.indexOf("@") != -1
				&& !email.startsWith("@") && !email.endsWith("@"))
		{
			// The applicant's details and vendorEmail go to LicenseSendDialog, and this dialog is
			// hidden once that one has closed, so a request ends this dialog without setting
			// licenseEntered.
			LicenseSendDialog sendDialog = new LicenseSendDialog(null, true, name, address, email, vendorEmail, messages);
			sendDialog.setLocationRelativeTo(rootPane);
			sendDialog.setVisible(true);
			setVisible(false);
		}
		else
		{
			// Turning always-on-top off and hiding this dialog keeps it from covering the warning
			// about incomplete details.
			setAlwaysOnTop(false);
			try
			{
				setVisible(false);
				common.dialogs.ResultsTable.showMessageDialog((JFrame) getParent(), messages.strings[86]);
			}
			catch (Exception e)
			{
				// Even on this early return the finally block below still runs.
				return;
			}
			finally
			{
				// Runs after the warning or after an exception, so the dialog is always shown
				// again for the user to correct the fields.
				setVisible(true);
			}
		}
    }//GEN-LAST:event_requestLicenseButtonActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel addressLabel;
    /**
     * The three input fields are package-private, unlike the other components, so code in the same
     * package can read or fill them.
     */
    javax.swing.JTextField addressField;
    private javax.swing.JButton demoButton;
    private javax.swing.JLabel detailsLabel;
    private javax.swing.JLabel emailLabel;
    javax.swing.JTextField emailField;
    private javax.swing.JButton enterLicenseButton;
    private javax.swing.JLabel label1;
    private javax.swing.JLabel label2;
    private javax.swing.JLabel label3;
    private javax.swing.JLabel nameLabel;
    javax.swing.JTextField nameField;
    private javax.swing.JButton requestLicenseButton;
    private javax.swing.JSeparator separator;
    // End of variables declaration//GEN-END:variables
}
