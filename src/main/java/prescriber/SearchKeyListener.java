package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener to handle Search field
 *
 */
final class SearchKeyListener extends KeyAdapter  {
	private SearchResultDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	SearchKeyListener(SearchResultDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Handle keypress
	 */
	@Override
	public final void keyPressed(KeyEvent e) {
		// Every key press is forwarded to the dialog, which decides what to do.
		dialog.searchEditKeyPressed(e);
	}
	
}
