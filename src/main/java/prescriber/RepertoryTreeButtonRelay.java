package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the view through ignoreActionEvent.
 */
final class RepertoryTreeButtonRelay implements ActionListener {

	private PrescriberView view;

	RepertoryTreeButtonRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		PrescriberView.ignoreActionEvent(view, evt);
	}

}
