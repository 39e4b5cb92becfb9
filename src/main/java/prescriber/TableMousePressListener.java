package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for Results table cells
 *
 */
final class TableMousePressListener extends MouseAdapter {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	TableMousePressListener(RepertorizationResultsDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Handles a mousePressed event
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		// The press is forwarded to the dialog; no state is kept in this listener.
		dialog.tableMousePressed(e);
	}
}
