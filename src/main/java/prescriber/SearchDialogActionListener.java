/*
 * Forwards each action event, with its dialog, to SearchDialog's static
 * searchButtonActionPerformed handler, keeping no state of its own.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchDialogActionListener implements ActionListener {
	SearchDialogActionListener(SearchDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
	    SearchDialog.searchButtonActionPerformed(dialog, actionevent);
	}

}
