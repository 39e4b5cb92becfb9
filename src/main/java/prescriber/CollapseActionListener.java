package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Results Collapse button
 * 
 */
final class CollapseActionListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	CollapseActionListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Performs the action of executing collapse
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which performs the collapse.
		dialog.collapseAction(e);
	}
}
