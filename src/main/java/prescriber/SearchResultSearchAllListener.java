/*
 * Passes each action event straight to the result dialog's searchAllButtonActionPerformed method,
 * keeping no state beyond the dialog it was built with.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchResultSearchAllListener implements ActionListener {
	SearchResultSearchAllListener(SearchResultDialog dialog) {
	    this.dialog = dialog;
	}

	private SearchResultDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
	    dialog.searchAllButtonActionPerformed(actionevent);
	}
}
