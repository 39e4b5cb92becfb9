package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through onCellLayoutToggled.
 */
final class BookViewColumnButtonRelay implements ActionListener {

	private PrescriberView view;

	BookViewColumnButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.onCellLayoutToggled(view, evt);
	}

}
