package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for Results tree cells
 * 
 */
final class TreeMousePressListener extends MouseAdapter {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * 
	 * @param dialog
	 */
	TreeMousePressListener(RepertorizationResultsDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Handles a mousePressed event
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		// The press is forwarded to the dialog; no state is kept in this listener.
		dialog.treeMousePressed(e);
	}
}
