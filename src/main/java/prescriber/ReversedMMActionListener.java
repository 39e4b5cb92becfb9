/*
 * Dispatches two action commands by their string: "Display_Additions" reopens the selected-symptom
 * view at the last click point, and "Add_Symptom" sends the selected remedy's name and owner to
 * the view's search results.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReversedMMActionListener implements ActionListener{
	ReversedMMActionListener(ReversedMMDialog dialog) {
		this.dialog = dialog;
	}

	private ReversedMMDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
		// anchorRow and sortColumn hold the last click's x and y, set by ReversedMMRowHeaderMouseListener.
		if (actionevent.getActionCommand().equals("Display_Additions")) {
			// The stored point is relative to the header table, so the dialog's location is added,
			// as the double-click path in ReversedMMRowHeaderMouseListener does.
			ReversedMMDialog.showSelectedSymptom(dialog, dialog.anchorRow + dialog.getLocation().x, dialog.sortColumn + dialog.getLocation().y);
		}
		if (actionevent.getActionCommand().equals("Add_Symptom")) {
			dialog.view.addSearchResults(dialog.selectedRemedy.name, dialog.selectedRemedy.owner, -1, null, null, null);
		}
	}
}
