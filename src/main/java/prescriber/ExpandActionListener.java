package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Expand button
 * 
 */
final class ExpandActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	ExpandActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing expand
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which performs the expand.
		dialog.expandAction(e);
	}
}
