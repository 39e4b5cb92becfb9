package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Refresh button
 *
 */
final class RefreshActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	RefreshActionListener(RepertorizationResultsDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Performs the action of executing refresh
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which does all the refresh work.
		dialog.refreshAll(e);
	}
}
