/*
 * Sends each action event to the value dialog's okButtonActionPerformed method. The cancel path
 * goes through SelectValueActionListener.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectValueOkListener implements ActionListener {
	SelectValueOkListener(SelectValueDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectValueDialog dialog;

	public void actionPerformed(ActionEvent actionEvent) {
	    dialog.okButtonActionPerformed(actionEvent);
	}

}
