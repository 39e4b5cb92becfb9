package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle Search button
 *
 */
final class SearchActionListener implements ActionListener {
	private SearchResultDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	SearchActionListener(SearchResultDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Performs the search
	 */
	public final void actionPerformed(ActionEvent e) {
		// The event is passed unchanged to the dialog, which runs the search.
		dialog.searchButtonActionPerformed(e);
	}
}
