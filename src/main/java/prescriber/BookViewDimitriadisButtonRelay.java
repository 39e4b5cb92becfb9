package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onCollapseToggled.
 */
final class BookViewDimitriadisButtonRelay implements ActionListener {

	private PrescriberView view;

	BookViewDimitriadisButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onCollapseToggled(view, evt);
	}

}
