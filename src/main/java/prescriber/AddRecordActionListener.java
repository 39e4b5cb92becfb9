package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle Add MM button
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
	 * Add the currently selected record
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which adds the selected record.
		dialog.addRecordAction(e);
	}
}
