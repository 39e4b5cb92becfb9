package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's OK handler without any filtering or state.
 */
final class SelectMateriaMedicaActionListener implements ActionListener {
	SelectMateriaMedicaActionListener(SelectMateriaMedicaDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectMateriaMedicaDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
	    dialog.okButtonActionPerformed(actionevent);
	}

}
