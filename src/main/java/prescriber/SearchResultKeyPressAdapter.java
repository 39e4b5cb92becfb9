/*
 * Routes every key press on the component it is attached to to the dialog's searchButtonKeyPressed
 * method.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultKeyPressAdapter extends KeyAdapter {
	SearchResultKeyPressAdapter(SearchResultDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchResultDialog dialog;

	public void keyPressed(KeyEvent e) {
		dialog.searchButtonKeyPressed(e);
    }
}
