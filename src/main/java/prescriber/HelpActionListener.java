package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Help button
 *
 */
final class HelpActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	HelpActionListener(RepertorizationResultsDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Performs the action of executing showing help
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which shows the help.
		dialog.helpAction(e);
	}
}
