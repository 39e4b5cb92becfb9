package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through ignoreMenuAction.
 */
final class ActionEventRelay10 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay10(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.ignoreMenuAction(view, evt);
	}

}
