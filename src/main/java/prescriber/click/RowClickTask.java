package prescriber.click;

import app.symbols.Item;

import common.dialogs.ResultsTable;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Work run on the event thread after a click in the results table.
 * It resolves the symptom and remedy of the clicked cell, then opens the source dialog.
 */
final class RowClickTask implements Runnable {

    /**
     * The underlying RowClickListener instance.
     */
    private RowClickListener owner;

    /**
     * The MouseEvent instance.
     */
    private MouseEvent event;

    /**
     * Constructs a new RowClickTask for the given owner and event.
     */
    RowClickTask(RowClickListener listener, MouseEvent mouseevent) {
        owner = listener;
        event = mouseevent;
    }

    /**
     * Runs the click-processing logic: maps the click position to a row and a column
     * of the clicked table, takes the Item in the first column of the other table at
     * that row and the remedy of that column, and opens the symptom-source dialog.
     */
    public final void run() {
        Point p = new Point(event.getX(), event.getY());
        // Row and column come from the left table's geometry, but the value is read from the right
        // table, so both tables must keep the same row order.
        int row = owner.leftTable.rowAtPoint(p);
        int col = owner.leftTable.columnAtPoint(p);

        // Column 0 of the right table must hold an Item, or the cast throws.
        Item item = (Item) owner.rightTable.getValueAt(row, 0);
        // The column index selects the remedy, and the row selects the symptom Item.
        ResultsTable.showSymptomSourceDialog(owner.settings, owner.context, item,
                owner.context.findRemedy(((Integer) owner.columnIndexes.get(col)).intValue()));
        event.consume();
    }
}
