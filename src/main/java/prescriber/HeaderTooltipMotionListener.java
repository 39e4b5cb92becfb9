package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Tracks the pointer over a results table. It puts the hovered column's name in the dialog status
 * bar, but only while the case view displays remedy counts, and sets the column's value as the
 * header tool tip.
 */
final class HeaderTooltipMotionListener implements MouseMotionListener {
    private ResultsTable owner;

    HeaderTooltipMotionListener(ResultsTable resultsTable) {
        this.owner = resultsTable;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        int col = this.owner.table.columnAtPoint(e.getPoint());
        // columnAtPoint gives -1 outside any column, and then nothing changes.
        if (col != -1) {
            if (this.owner.view.getCaseView().isDisplayRemedycount()) {
                this.owner.dialog.setStatusText(this.owner.columnNames[col]);
            } else {
                this.owner.dialog.setStatusText("");
            }
            this.owner.table.getTableHeader().setToolTipText(this.owner.columnValues[col]);
        }
    }
}
