package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Close button
 * 
 */
final class CloseActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	CloseActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing close
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog's exitAction, which handles closing.
		dialog.exitAction(e);
	}
}
