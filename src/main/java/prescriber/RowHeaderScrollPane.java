/*
 * Builds a scroll pane whose row header is a second JTable sharing the main table's model and
 * selection model. The header table keeps only the model's first column and the main table drops
 * it. The two therefore scroll vertically together, and a selected row is highlighted in both.
 */
package prescriber;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class RowHeaderScrollPane extends JScrollPane {
    final ResultsTable panel;

    public RowHeaderScrollPane(ResultsTable resultsTable, JTable tblMain, int columnCount, int nSortingMode, ResultsTable table) {
        super(tblMain);
        this.panel = resultsTable;

        // The header table is stored on the results table so that other listeners, such as the
        // column-resize drag listener, can reach it.
        resultsTable.remedyTable = new JTable(tblMain.getModel());
        resultsTable.remedyTable.setSize(400, 200);
        resultsTable.remedyTable.setMaximumSize(new Dimension(400, 200));
        // Sharing the selection model keeps the same row selected in both tables.
        resultsTable.remedyTable.setSelectionModel(tblMain.getSelectionModel());

        resultsTable.remedyTable.getTableHeader().setReorderingAllowed(false);
        resultsTable.remedyTable.getTableHeader().setResizingAllowed(false);

        resultsTable.remedyTable.putClientProperty("terminateEditOnFocusLost", true);
        new TableDropListener(resultsTable, resultsTable.remedyTable, true, false, nSortingMode, table, resultsTable.dialog);
        resultsTable.remedyTable.setDragEnabled(true);
        RowDragListener mml = new RowDragListener(this, resultsTable, nSortingMode);
        resultsTable.remedyTable.addMouseMotionListener(mml);

        tblMain.putClientProperty("terminateEditOnFocusLost", true);
        // Runs once and removes the first column from the main table's view; the model still holds
        // that column.
        for (int i = 0; i <= 0; i++) {
            TableColumnModel tcm = tblMain.getColumnModel();
            tcm.removeColumn(tcm.getColumn(0));
        }
        // Removes every view column after the first from the header table, leaving only model
        // column 0.
        while (resultsTable.remedyTable.getColumnCount() > 1) {
            TableColumnModel tcm = resultsTable.remedyTable.getColumnModel();
            tcm.removeColumn(tcm.getColumn(1));
        }
        resultsTable.remedyTable.setPreferredScrollableViewportSize(resultsTable.remedyTable.getMaximumSize());
        setRowHeaderView(resultsTable.remedyTable);
        setCorner(JScrollPane.UPPER_LEFT_CORNER, resultsTable.remedyTable.getTableHeader());
    }
}
