/*
 * Hands each key press, not release, to the dialog's searchInNewWindowKeyPressed method. Only
 * keyPressed is overridden here.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultKeyReleaseAdapter extends KeyAdapter {
	SearchResultKeyReleaseAdapter(SearchResultDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchResultDialog dialog;

	public void keyPressed(KeyEvent keyevent) {
		dialog.searchInNewWindowKeyPressed(keyevent);
    }
}
