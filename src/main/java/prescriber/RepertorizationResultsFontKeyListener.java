/*
 * Changes the font size of every results table in the dialog by one point when Alt+Up or Alt+Down
 * is released; plain key presses and typed keys do nothing. For each table it resizes both grids
 * and their headers, reports the new size to the case view, refits the row heights and the first
 * remedy column, and calls selectRow with -1. The dialog layout is then redone.
 */
package prescriber;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;


/**
 * Listener to handle key commands in Results table
 *
 */
final class RepertorizationResultsFontKeyListener implements KeyListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	RepertorizationResultsFontKeyListener(RepertorizationResultsDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Handles a keyTyped - not used
	 */
	public final void keyTyped(KeyEvent e) {

		}
	/**
	 * Handles a keyPressed - not used
	 */
	public final void keyPressed(KeyEvent e) {

		}
	
	/**
	 * Handles a keyReleased plus alt
	 */
	public final void keyReleased(KeyEvent e) {
		//alt+up increases the font size, alt+down decreases it
		if(e.isAltDown()) {
			// Up adds one point. Any other key held with Alt skips both loops but still reaches
			// the layout update at the end.
			if(e.getKeyCode()==KeyEvent.VK_UP) {
				for(int i=0;i<dialog.tables.size();i++) {
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).table,1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).remedyTable,1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).table.getTableHeader(),1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).remedyTable.getTableHeader(),1);
					// This is called once per table with that table's size after the change. The
					// following lines set each grid's row height to the new font's line height so
					// the rows fit the resized text.
					dialog.view.getCaseView().setRepResultsDialog(((ResultsTable)dialog.tables.get(i)).table.getFont().getSize());
					((ResultsTable)dialog.tables.get(i)).remedyTable.setRowHeight(((ResultsTable)dialog.tables.get(i)).remedyTable.getFontMetrics(((ResultsTable)dialog.tables.get(i)).remedyTable.getFont()).getHeight());
					((ResultsTable)dialog.tables.get(i)).table.setRowHeight(((ResultsTable)dialog.tables.get(i)).table.getFontMetrics(((ResultsTable)dialog.tables.get(i)).table.getFont()).getHeight());
					dialog.checkBox.isSelected();
					// In this branch the layout is also redone once per table, before the first
					// remedy column is pinned to the table's rowHeight value.
					dialog.updateLayout();
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setMaxWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setMinWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setPreferredWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 dialog.selectRow(-1);
				}
				
				
			} else if(e.getKeyCode()==KeyEvent.VK_DOWN) {
				for(int i=0;i<dialog.tables.size();i++) {
					// Down subtracts one point using the same steps as Up, except that the layout
					// is redone only after the loop.
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).remedyTable,-1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).table,-1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).table.getTableHeader(),-1);
					common.dialogs.ResultsTable.changeFontSize(((ResultsTable)dialog.tables.get(i)).remedyTable.getTableHeader(),-1);
					dialog.view.getCaseView().setRepResultsDialog(((ResultsTable)dialog.tables.get(i)).table.getFont().getSize());
					((ResultsTable)dialog.tables.get(i)).remedyTable.setRowHeight(((ResultsTable)dialog.tables.get(i)).remedyTable.getFontMetrics(((ResultsTable)dialog.tables.get(i)).remedyTable.getFont()).getHeight());
					((ResultsTable)dialog.tables.get(i)).table.setRowHeight(((ResultsTable)dialog.tables.get(i)).table.getFontMetrics(((ResultsTable)dialog.tables.get(i)).table.getFont()).getHeight());
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setMaxWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setMinWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 ((ResultsTable)dialog.tables.get(i)).remedyTable.getColumnModel().getColumn(0).setPreferredWidth(((ResultsTable)dialog.tables.get(i)).rowHeight);
					 dialog.selectRow(-1);
				}
			}
			dialog.checkBox.isSelected();
			// The layout is redone once for every Alt key release, whichever key was involved.
			dialog.updateLayout();
		}
	} 

}
