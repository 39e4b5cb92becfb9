/*
 * Forwards mouse clicks on the tree to the materia medica dialog's treeMouseClicked method.
 * Presses and releases keep MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectMateriaMedicaMouseAdapter extends MouseAdapter {
	SelectMateriaMedicaMouseAdapter(SelectMateriaMedicaDialog dialog) {
	    this.dialog = dialog;
	}

	private SelectMateriaMedicaDialog dialog;


	public void mouseClicked(MouseEvent mouseevent) {
	    dialog.treeMouseClicked(mouseevent);
	}
	
}
