package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Export button
 * 
 */
final class ExportActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	ExportActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing export
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which performs the export.
		dialog.exportAction(e);
	}
}
