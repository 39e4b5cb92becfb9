/*
 * Passes each mouse press to the dialog's textAreaMouseClicked method, so that handler runs on
 * press, before any click event.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SymptomSourceMouseAdapter extends MouseAdapter {
	SymptomSourceMouseAdapter(SymptomSourceDialog dialog) {
	    this.dialog = dialog;
	}

	private SymptomSourceDialog dialog;

	public void mousePressed(MouseEvent e) {
		dialog.textAreaMouseClicked(e);
	}
}
