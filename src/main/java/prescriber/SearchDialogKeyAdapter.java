/*
 * Sends every key press, with the dialog it was built for, to SearchDialog's static
 * searchEditKeyPressed handler.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchDialogKeyAdapter extends KeyAdapter {
	SearchDialogKeyAdapter(SearchDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchDialog dialog;

	public void keyPressed(KeyEvent keyevent) {
	    SearchDialog.searchEditKeyPressed(dialog, keyevent);
	}
}
