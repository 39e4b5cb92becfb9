package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Copy button
 * 
 */
final class CopyActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	CopyActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing a copy
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which performs the copy.
		dialog.copyAction(e);
	}
}
