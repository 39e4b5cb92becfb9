package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through openArchive.
 */
final class ActionEventRelay implements ActionListener {

	private PrescriberView view;

	ActionEventRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.openArchive(view, evt);
	}

}
