package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onFavoriteToggled.
 */
final class EditRepertoryButtonRelay implements ActionListener {

	private PrescriberView view;

	EditRepertoryButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onFavoriteToggled(view, evt);
	}

}
