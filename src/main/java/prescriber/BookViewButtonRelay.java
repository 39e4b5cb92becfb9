package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onFindPanelToggled.
 */
final class BookViewButtonRelay implements ActionListener {

	private PrescriberView view;

	BookViewButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onFindPanelToggled(view, evt);
	}

}
