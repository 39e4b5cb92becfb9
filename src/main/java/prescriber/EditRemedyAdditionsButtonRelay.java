package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through ignoreMenuAction.
 */
final class EditRemedyAdditionsButtonRelay implements ActionListener {

	private PrescriberView view;

	EditRemedyAdditionsButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.ignoreMenuAction(view, evt);
	}

}
