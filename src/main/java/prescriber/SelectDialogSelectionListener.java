package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Passes every tree selection change straight to the dialog's this_valueChanged handler.
 */
final class SelectDialogSelectionListener implements TreeSelectionListener {
	SelectDialogSelectionListener(SelectDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectDialog dialog;

	public void valueChanged(TreeSelectionEvent treeselectionevent) {
	   dialog.treeValueChanged(treeselectionevent);
	}

}
