/*
 * Passes each key press, together with the stored dialog, to the static
 * PMSDialog.searchEditKeyPressed.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PMSSearchKeyListener extends KeyAdapter {
	PMSSearchKeyListener(PMSDialog pmsdialog) {
		super();
		this.dialog = pmsdialog;
	}

	public final void keyPressed(KeyEvent e) {
		PMSDialog.searchEditKeyPressed(dialog, e);
	}

	private PMSDialog dialog;
}
