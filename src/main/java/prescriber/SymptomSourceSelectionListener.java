/*
 * Passes every tree selection change unchanged to the symptom source dialog's treeValueChanged
 * method, keeping no state here.
 */
package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class SymptomSourceSelectionListener implements TreeSelectionListener {
	SymptomSourceSelectionListener(SymptomSourceDialog dialog) {
	    this.dialog = dialog;
	}

	private SymptomSourceDialog dialog;


	public void valueChanged(TreeSelectionEvent e) {
		dialog.treeValueChanged(e);
	}
}
