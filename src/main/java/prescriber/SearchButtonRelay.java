package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onSearch.
 */
final class SearchButtonRelay implements ActionListener {

	private PrescriberView view;

	SearchButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onSearch(view, evt);
	}

}
