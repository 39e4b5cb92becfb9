package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Toggle Remedy button
 * 
 */
final class ToggleActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	ToggleActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing show remedy
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which toggles the remedy display.
		dialog.toggleAction(e);
	}
}
