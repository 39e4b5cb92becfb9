package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle the Cancel button
 *
 */
final class AddRecordActionListener implements ActionListener {
	private AddMMRecordDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	AddRecordActionListener(AddMMRecordDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Cancel the dialog
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which closes without adding.
		AddMMRecordDialog.cancelActionPerformed(dialog, e);
	}
}
