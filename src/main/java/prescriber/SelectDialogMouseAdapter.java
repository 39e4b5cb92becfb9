/*
 * Forwards tree mouse events to the select dialog. Clicks go to treeMouseClicked, while presses,
 * not releases, go to treeMouseReleased. Other mouse events are ignored.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectDialogMouseAdapter extends MouseAdapter {
	SelectDialogMouseAdapter(SelectDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectDialog dialog;


	public void mouseClicked(MouseEvent mouseevent) {
	    dialog.treeMouseClicked(mouseevent);
	}

	public void mousePressed(MouseEvent mouseevent) {
	    dialog.treeMouseReleased(mouseevent);
	}
}
