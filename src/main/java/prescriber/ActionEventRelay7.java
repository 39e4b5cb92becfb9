package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onColumnLayoutToggled.
 */
final class ActionEventRelay7 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay7(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onColumnLayoutToggled(view, evt);
	}

}
