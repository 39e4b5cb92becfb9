package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import common.IconLibrary;

/**
 * Modal nag screen with an image, a status label, a close button that starts out disabled
 * and a button that exits the program.
 */
public final class NagScreen extends JDialog
{

	/**
	 * okButton and statusLabel are package-visible. Nothing in this class enables okButton or
	 * changes statusLabel after construction.
	 */
	JButton okButton = new javax.swing.JButton();
	private javax.swing.JLabel imageLabel = new javax.swing.JLabel();
	JLabel statusLabel = new javax.swing.JLabel();
	private javax.swing.JButton exitButton = new javax.swing.JButton();
	
	private WindowListener closeListener = new NagWindowListener(this);

	/** This is a dialog with the background image as well as a "Close" button.
	* @param modal Ignored; the dialog is always modal.
	*/
	public NagScreen(java.awt.Frame parent, boolean modal, IconLibrary iconLibrary)
	{
		//It has no parent frame or dialog connected with it
		super((java.awt.Frame)null, true); //Make them all modal...

		// The window's close control does nothing by itself. Closing is left to closeListener,
		// which is added after pack().
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setAlwaysOnTop(true);
		setIconImage(null);
		setModal(true);
		setResizable(false);

		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/prescriber/resources/ok_button.png"))); // NOI18N
		okButton.setText("Close");
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

   statusLabel.setText("Waiting...");
		exitButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/prescriber/resources/cancel_button.png"))); // NOI18N
		exitButton.setText("Exit SYNOPSIS");
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap(126, Short.MAX_VALUE)
				.add(statusLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(okButton)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(exitButton)
				.addContainerGap())
			.add(imageLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(imageLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(exitButton)
					.add(okButton)
					.add(statusLabel)))
		);

		// pack() runs before the image is loaded, so the window size comes from the layout's
		// default sizes (431 by 250 for the image area), not from the image. setResizable(false)
		// then keeps that size.
		pack();

    addWindowListener(closeListener);

		// If the image cannot be loaded, the message is printed and the dialog still shows with an
		// empty image area.
		try
		{
        //Load the screen image
        ImageIcon icon = new ImageIcon(iconLibrary.copyImage(iconLibrary.getScreenIcon()));
        imageLabel.setIcon(icon);
		}
		catch (Exception e) { System.out.println(e.getMessage()); }
  }

	void okButtonActionPerformed(ActionEvent evt)
	{
		// Only hides the dialog, which returns control to the code that showed it modally.
		setVisible(false);
	}

	void exitButtonActionPerformed(ActionEvent evt)
	{
		// Ends the whole JVM with status 0, not just this dialog.
		System.exit(0);
	}

}
