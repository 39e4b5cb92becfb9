package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle adding a search result
 *
 */
final class SearchResultSearchEditListener implements ActionListener {
	private SearchResultDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	SearchResultSearchEditListener(SearchResultDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Add the currently selected result
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which adds the selected result.
		dialog.SearchEditActionPerformed(e);
	}
}
