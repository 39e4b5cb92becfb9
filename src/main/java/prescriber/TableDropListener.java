package prescriber;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTable;

/**
 * Drop listener for a Results table
 * 
 */
final class TableDropListener implements DropTargetListener {
	//display table object
	private JTable targetTable;
	//selected drop target index
	private int dropIndex;

	//Results and Dialog
	private RepertorizationResultsDialog dialog;
	private ResultsTable tables;
	
	/**
	 * Standard Constructor
	 * 
	 * @param results
	 * @param targetTable
	 * @param jumpToSubSymptom
	 * @param jumpToParentSymptom
	 * @param dropIndex
	 * @param parentDialog
	 * @param dialog
	 */
	public TableDropListener(ResultsTable results, JTable targetTable,
			 boolean jumpToSubSymptom,  boolean jumpToParentSymptom, int dropIndex,
			 ResultsTable parentDialog, RepertorizationResultsDialog dialog) {
		// results supplies the view and the selection that is moved; the separate dialog only
		// receives the row refresh.
		this.tables = results;
		this.targetTable = targetTable;
		// The DropTarget constructor registers this listener with the table, so no reference to it
		// is kept.
		new DropTarget(this.targetTable, this);
		this.dialog = dialog;
		this.dropIndex = dropIndex;
	}

	/**
	 * Accepts the drag
	 * 
	 * @param dragEvent
	 */
	public final void dragEnter(DropTargetDragEvent dragEvent) {
		// Accepting the event's own action lets both copy and move drags through.
		dragEvent.acceptDrag(dragEvent.getDropAction());
	}

	/**
	 * Accepts the drag
	 * 
	 * @param dragEvent
	 */
	public final void dragOver(DropTargetDragEvent dragEvent) {
		dragEvent.acceptDrag(dragEvent.getDropAction());
	}

	/**
	 * Not used
	 * 
	 * @param dragEvent
	 */
	public final void dragExit(DropTargetEvent dragEvent) {

	}

	/**
	 * Not used
	 * 
	 * @param dragEvent
	 */
	public final void dropActionChanged(DropTargetDragEvent dragEvent) {

	}

	/**
	 * High level drop
	 * 
	 * @param dropEvent
	 */
	public final void drop(DropTargetDropEvent dropEvent) {
		// Every drop goes to the row index fixed at construction, whatever the drop location. The
		// dialog's move flag chooses between moving and copying the items of its selected table.
		dropEvent.getLocation();
		dropEvent.getDropTargetContext();
		dropEvent.acceptDrop(dropEvent.getDropAction());
		//edit the selection and add them
		tables.view.editSelection(tables.dialog.getMoveFlag(), RepertorizationResultsDialog.buildSelectionList(tables.dialog.getSelectedTable(), tables.view), dropIndex);
		//updated just this row
        dialog.refreshRow(dropIndex);
        //refresh view
		tables.view.refreshView();
		dropEvent.dropComplete(true);
	}	
}
