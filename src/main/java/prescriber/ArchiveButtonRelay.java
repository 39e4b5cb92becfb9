package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through openArchive.
 */
final class ArchiveButtonRelay implements ActionListener {

	private PrescriberView view;

	ArchiveButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.openArchive(view, evt);
	}

}
