package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onSearch.
 */
final class ActionEventRelay2 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay2(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onSearch(view, evt);
	}

}
