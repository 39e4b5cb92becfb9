package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through access$8200.
 */
final class ActionEventRelay3 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay3(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.access$8200(view, evt);
	}

}
