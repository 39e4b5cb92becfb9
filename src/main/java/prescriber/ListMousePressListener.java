package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the Results list
 * 
 */
final class ListMousePressListener extends MouseAdapter {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	ListMousePressListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Handles a mousePressed event
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		// The press is forwarded to the dialog; no state is kept in this listener.
		dialog.listMousePressed(e);
	}
}
