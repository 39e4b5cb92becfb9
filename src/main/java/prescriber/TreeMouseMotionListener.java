/*
 * A drag on the result tree marks it as the drop source with selectedIndex 0 and sets its cursor,
 * and any plain mouse move hides the symptom hint form.
 */
package prescriber;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class TreeMouseMotionListener implements MouseMotionListener {

	private PrescriberView view;

	TreeMouseMotionListener(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void mouseDragged(MouseEvent evt) {
		this.view.selectedIndex = 0;
		// Cursor type 12 is HAND_CURSOR, shown only while the dictionary is visible.
		if (this.view.isDictionaryVisible())
			this.view.resultTree.setCursor(new Cursor(12));
		else
			this.view.resultTree.setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public final void mouseMoved(MouseEvent evt) {
		if (this.view.symptomHintForm != null)
			this.view.symptomHintForm.setVisible(false);
	}

}
