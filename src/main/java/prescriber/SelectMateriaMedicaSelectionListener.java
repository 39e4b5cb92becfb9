package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Passes every tree selection change straight to the dialog's treeValueChanged handler,
 * unchanged.
 */
final class SelectMateriaMedicaSelectionListener implements TreeSelectionListener {
	SelectMateriaMedicaSelectionListener(SelectMateriaMedicaDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectMateriaMedicaDialog dialog;

	public void valueChanged(TreeSelectionEvent treeselectionevent) {
	   dialog.treeValueChanged(treeselectionevent);
	}

}
