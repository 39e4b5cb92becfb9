/*
 * Shows a small always-on-top dialog with a message label, a progress bar and a cancel button
 * whose press sets the public cancelled flag. Texts and the button icon come from the
 * application's resource map, and the label and bar are public fields that other code can update.
 */
package common;

final class ProgressDialog extends javax.swing.JDialog {

	/**
	 * The dialog is built with no owner frame and as non-modal, then laid out and packed.
	 */
	protected ProgressDialog(java.awt.Frame parent, boolean modal,
				javax.swing.ImageIcon icon) {
		super((java.awt.Frame) null, false);

		this.initComponents();
	}

	// -- members --
	public boolean cancelled = false;
	public javax.swing.JLabel messageLabel;
	public javax.swing.JProgressBar progressBar;

	/**
	 * Forwards button presses to cancelButtonActionPerformed on the dialog it was given.
	 */
	class DialogActionListener implements java.awt.event.ActionListener {
		ProgressDialog root;

		public DialogActionListener(ProgressDialog dialog) {
			this.root = dialog;
		}

		public void actionPerformed(java.awt.event.ActionEvent event) {
			this.root.cancelButtonActionPerformed(event);
		}
	}

	void cancelButtonActionPerformed(java.awt.event.ActionEvent event) {
		this.cancelled = true;
	}

	private void initComponents() {
		this.messageLabel = new javax.swing.JLabel();
		this.progressBar = new javax.swing.JProgressBar();
		this.cancelButton = new javax.swing.JButton();

		// Closing the window disposes it without setting cancelled.
		this.setDefaultCloseOperation(
			javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setAlwaysOnTop(true);
		this.setName("Form");
		this.setResizable(false);

		// Texts and the icon are looked up under fixed keys in the ProgressDialog resource map of
		// the PrescriberApp application instance.
		org.jdesktop.application.ResourceMap rm =
			org.jdesktop.application.Application.getInstance(
				prescriber.PrescriberApp.class).getContext().getResourceMap(
					ProgressDialog.class);

		this.messageLabel.setText(rm.getString(
			"jLabel1.text", new Object[0]));
		this.messageLabel.setName("jLabel1");

		this.progressBar.setName("jProgressBar1");

		this.cancelButton.setIcon(rm.getIcon("jButton1.icon"));
		this.cancelButton.setText(rm.getString(
			"jButton1.text", new Object[0]));
		this.cancelButton.setToolTipText(rm.getString(
			"jButton1.toolTipText", new Object[0]));
		this.cancelButton.setName("jButton1");
		this.cancelButton.addActionListener(new DialogActionListener(this));

		org.jdesktop.layout.GroupLayout layout =
			new org.jdesktop.layout.GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);
		// Label and bar share a left column, the bar preferring 248 pixels and able to stretch;
		// the cancel button sits to their right at a fixed 53 pixels.
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
			.addContainerGap()
			.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(this.messageLabel)
			.add(this.progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE))
			.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
			.add(this.cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addContainerGap())
		);
		// A stretching top gap pushes the content down, the button's bottom lines up with the
		// bar's, and 6 pixels stay below.
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup()
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
				.add(this.cancelButton)
				.add(layout.createSequentialGroup()
				.add(this.messageLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(this.progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).add(6, 6, 6)));
		this.pack();
	}

	private javax.swing.JButton cancelButton;
}
