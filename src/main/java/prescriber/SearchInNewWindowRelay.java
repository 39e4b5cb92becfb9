package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a search-results window for each action, through showSearchResults.
 */
final class SearchInNewWindowRelay implements ActionListener {

	private PrescriberView view;

	SearchInNewWindowRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		view.showSearchResults();
	}

}
