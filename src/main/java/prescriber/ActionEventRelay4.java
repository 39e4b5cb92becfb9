package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onCollapseToggled.
 */
final class ActionEventRelay4 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay4(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onCollapseToggled(view, evt);
	}

}
