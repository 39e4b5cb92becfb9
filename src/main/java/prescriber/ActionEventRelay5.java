package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through ignoreActionEvent.
 */
final class ActionEventRelay5 implements ActionListener {

	private PrescriberView view;

	ActionEventRelay5(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.ignoreActionEvent(view, evt);
	}

}
