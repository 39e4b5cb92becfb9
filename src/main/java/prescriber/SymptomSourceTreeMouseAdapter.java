/*
 * Sends each mouse press on the tree to the dialog's treeMouseClicked method, so the handler runs
 * on press rather than on click.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SymptomSourceTreeMouseAdapter extends MouseAdapter {
	SymptomSourceTreeMouseAdapter(SymptomSourceDialog dialog) {
	    this.dialog = dialog;
	}

	private SymptomSourceDialog dialog;

	public void mousePressed(MouseEvent mouseevent) {
	    dialog.treeMouseClicked(mouseevent);
	}
}
