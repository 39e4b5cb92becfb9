/*
 * Sends each action event to the value dialog's cancelButtonActionPerformed method.
 * SelectValueOkListener routes to okButtonActionPerformed instead.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectValueActionListener implements ActionListener {
	SelectValueActionListener(SelectValueDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectValueDialog dialog;

	public void actionPerformed(ActionEvent actionEvent) {
	    dialog.cancelButtonActionPerformed(actionEvent);
	}

}
