package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onColumnLayoutToggled.
 */
final class BookViewPageButtonRelay implements ActionListener {

	private PrescriberView view;

	BookViewPageButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onColumnLayoutToggled(view, evt);
	}

}
