/*
 * Handles clicks on the row-header table. Every click records its point in the dialog. A left
 * double-click opens the selected-symptom view for the clicked row's remedy, and any other button
 * opens the popup menu for it.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import app.symbols.Item;

final class ReversedMMRowHeaderMouseListener implements MouseListener{
	private ReversedMMDialog dialog;

	ReversedMMRowHeaderMouseListener(ReversedMMDialog dialog) {
	    this.dialog = dialog;
	}
	
	public void mouseClicked(MouseEvent arg0) {
		// The recorded x and y are reused by ReversedMMActionListener when Display_Additions is
		// chosen.
		dialog.anchorRow = arg0.getX();
		dialog.sortColumn = arg0.getY();
		if(arg0.getClickCount()>1&&arg0.getButton()==MouseEvent.BUTTON1){
			// Column 0 of the shared model holds each row's Item, so the value can be cast
			// directly.
			dialog.selectedRemedy = (Item) dialog.headerTable.getValueAt(dialog.headerTable.rowAtPoint(arg0.getPoint()), 0);
			ReversedMMDialog.showSelectedSymptom(dialog, dialog.getLocation().x + arg0.getX(),dialog.getLocation().y + arg0.getY());
		}
		if(arg0.getButton()!=MouseEvent.BUTTON1){
			dialog.selectedRemedy = (Item) dialog.headerTable.getValueAt(dialog.headerTable.rowAtPoint(arg0.getPoint()), 0);
			dialog.popupMenu.show(dialog.headerTable, arg0.getX(), arg0.getY());
		}
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}
}
