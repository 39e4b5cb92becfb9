/*
 * Lets the user drag to widen the row-header remedy table of a results table. Each drag first
 * selects the owning table in the dialog. It then resizes the remedy table to the pointer's x
 * position and pins the width of its first column to the row height.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class ColumnResizeDragListener implements MouseMotionListener {
    private ResultsTable owner;

    ColumnResizeDragListener(ResultsTable resultsTable) {
        this.owner = resultsTable;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        this.owner.dialog.selectTable(this.owner.columnIndex);

        // A drag at or left of the first column's current width returns at once, so the table
        // cannot shrink past that column.
        if (e.getX() > this.owner.remedyTable.getColumnModel().getColumn(0).getWidth()) {
            this.owner.remedyTable.setSize(e.getX(), this.owner.remedyTable.getHeight());
            this.owner.remedyTable.setPreferredSize(new Dimension(e.getX(), this.owner.remedyTable.getHeight()));
            this.owner.remedyTable.setPreferredScrollableViewportSize(this.owner.remedyTable.getPreferredSize());
            this.owner.remedyTable.invalidate();
        } else {
            return;
        }

        this.owner.leftWidth = this.owner.remedyTable.getColumnModel().getColumn(1).getWidth();

        this.owner.remedyTable.getColumnModel().getColumn(0).setMaxWidth(this.owner.rowHeight);
        this.owner.remedyTable.getColumnModel().getColumn(0).setMinWidth(this.owner.rowHeight);
        this.owner.remedyTable.getColumnModel().getColumn(0).setPreferredWidth(this.owner.rowHeight);
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
    }
}
