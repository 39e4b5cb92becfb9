/*
 * Opens a source dialog for the cell clicked in a results table. It first selects the owning table
 * in the dialog and strips a trailing asterisk and a three-character marker prefix from the
 * column's header text. It ignores cells that are null or contain no colon. If the owner holds a
 * repertory node for the row, the static common.dialogs.ResultsTable.showSymptomSourceDialog
 * receives that node's entry for the row number read from the remedy table. Otherwise the matching
 * symptoms and this column's drug groups are collected and shown in a modal
 * SymptomSourceRepertorizationDialog.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import app.data.Repertory;
import app.symbols.DrugGroup;

final class SymptomHeaderClickListener implements MouseListener {
    private ResultsTable owner;

    SymptomHeaderClickListener(ResultsTable resultsTable) {
        this.owner = resultsTable;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.owner.dialog.selectTable(this.owner.columnIndex);

        int col = this.owner.table.columnAtPoint(e.getPoint());
        int row = this.owner.table.rowAtPoint(e.getPoint());

        JTableHeader hd = this.owner.table.getTableHeader();
        TableColumn tc = hd.getColumnModel().getColumn(col);
        String sv = tc.getHeaderValue().toString();
        // Example: a header of "!!!Abc*" first loses the asterisk and then the prefix, leaving
        // "Abc".
        if (sv.endsWith("*")) {
            sv = sv.substring(0, sv.length() - 1);
        }
        if (sv.startsWith("!!!") || sv.startsWith("!?!")) {
            sv = sv.substring(3);
        }
        Object v = this.owner.table.getValueAt(row, col);
        Integer nsymnum;
        Repertory n;
        if (v == null
                || v.toString().indexOf(":") == -1) {
            return;
        }

        // The row number comes from the first column of the remedy table. If that value is missing
        // or is not an integer, -1 is passed on instead.
        try {
            nsymnum = Integer.parseInt(this.owner.remedyTable.getValueAt(row, 0).toString().trim());
        } catch (Exception e2) {
            nsymnum = -1;
        }

        if((n = this.owner.nodes[row]) != null) {
            common.dialogs.ResultsTable.showSymptomSourceDialog(this.owner.view.resources, n,
                    n.getSymptoms().entryAt(nsymnum), n.findRemedyByName(null, sv));
        }
        else {
            final ArrayList symlist = new ArrayList();
            this.owner.view.getModel2().collectMatches(null, sv, new int[]{this.owner.columnIndex}, symlist);

            final ArrayList grouplist = new ArrayList();
            // Keeps only the current groups whose index equals this table's column index.
            for (int i = 0; i < this.owner.view.getModel2().getDataModel().getCurrentSymptoms().size(); i++) {
                if (((DrugGroup) this.owner.view.getModel2().getDataModel().getCurrentSymptoms().get(i)).index == this.owner.columnIndex) {
                    grouplist.add(this.owner.view.getModel2().getDataModel().getCurrentSymptoms().get(i));
                }
            }

            // Matches are sorted before display, using their natural ordering.
            Collections.sort(symlist);
            final SymptomSourceRepertorizationDialog d2 = new SymptomSourceRepertorizationDialog(this.owner.dialog, true, symlist, sv, grouplist, this.owner.view.resources);

            d2.setVisible(true);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        this.owner.dialog.selectTable(this.owner.columnIndex);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        this.owner.dialog.selectTable(this.owner.columnIndex);
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }
}
