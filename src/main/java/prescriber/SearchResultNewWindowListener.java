/*
 * Passes each action event straight to the result dialog's searchInNewWindowActionPerformed
 * method, keeping no state beyond the dialog reference.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchResultNewWindowListener implements ActionListener {
	SearchResultNewWindowListener(SearchResultDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchResultDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
	    dialog.searchInNewWindowActionPerformed(actionevent);
	}
}
