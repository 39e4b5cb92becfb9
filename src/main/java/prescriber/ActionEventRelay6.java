package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onFindPanelToggled.
 */
final class ActionEventRelay6 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay6(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onFindPanelToggled(view, evt);
	}

}
