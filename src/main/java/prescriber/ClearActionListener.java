package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Clear button
 * 
 */
final class ClearActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	ClearActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing clear
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which performs the clear.
		dialog.clearAction(e);
	}
}
