/*
 * Lets Alt with Up or Down grow or shrink, by one step, the font of the dialog's symptom table and
 * its row-header table together. It then refits row heights and saves the new size to the case
 * view.
 */
package prescriber;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import common.dialogs.ResultsTable;

final class ReversedMMKeyListener implements KeyListener{
	ReversedMMKeyListener(ReversedMMDialog dialog) {
	    this.dialog = dialog;
	}

	private ReversedMMDialog dialog;

	public void keyTyped(KeyEvent keyEvent) {
	}

	public void keyPressed(KeyEvent keyEvent) {
	}

	public void keyReleased(KeyEvent keyEvent) {
		// Alt+Up / Alt+Down change the font size of both tables
		if(keyEvent.isAltDown()){
			// Key code 38 is KeyEvent.VK_UP and 40 is KeyEvent.VK_DOWN.
			if(keyEvent.getKeyCode()==38){
				ResultsTable.changeFontSize(dialog.symptomTable, 1);
				ResultsTable.changeFontSize(dialog.headerTable, 1);
				
				// Row heights are reset to the new font's line height so text does not clip. Both
				// tables show the same rows side by side, so their heights must stay equal.
				dialog.headerTable.setRowHeight(dialog.headerTable.getFontMetrics(dialog.headerTable.getFont()).getHeight());
				dialog.symptomTable.setRowHeight(dialog.symptomTable.getFontMetrics(dialog.symptomTable.getFont()).getHeight());
				// The saved size is read back by ReversedMMScrollPane to restore this font when
				// the header table is rebuilt.
				dialog.view.getCaseView().setReversedResultTableFont(dialog.symptomTable.getFont().getSize());
				
			}else if (keyEvent.getKeyCode()==40) {
				ResultsTable.changeFontSize(dialog.symptomTable, -1);
				ResultsTable.changeFontSize(dialog.headerTable, -1);
				dialog.headerTable.setRowHeight(dialog.headerTable.getFontMetrics(dialog.headerTable.getFont()).getHeight());
				dialog.symptomTable.setRowHeight(dialog.symptomTable.getFontMetrics(dialog.symptomTable.getFont()).getHeight());
				dialog.view.getCaseView().setReversedResultTableFont(dialog.symptomTable.getFont().getSize());
			}
		}
	}
}
