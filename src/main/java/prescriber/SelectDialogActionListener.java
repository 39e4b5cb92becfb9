/*
 * Sends every action event to the select dialog's okButtonActionPerformed method. It holds only
 * the dialog reference.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectDialogActionListener implements ActionListener {
	SelectDialogActionListener(SelectDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
	    dialog.okButtonActionPerformed(actionevent);
	}

}
