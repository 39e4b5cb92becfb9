/*
 * Serves the dialog's state as a read-only table. Rows come from filteredResults, column 0 shows
 * the row's Item, and each further column looks up rowValues at column minus one, keyed by the
 * Item's position. The column count follows selectedNames, and headers come from a resource string
 * and the repertory's remedy names.
 */
package prescriber;

import javax.swing.table.DefaultTableModel;

import app.symbols.Item;

final class ReversedMMTableModel extends DefaultTableModel{
	ReversedMMTableModel(ReversedMMDialog dialog) {
		this.dialog = dialog;
	}

	private ReversedMMDialog dialog;

	public Object getValueAt(int row, int column) {
        if (dialog.filteredResults == null) {
            // With no results yet, every cell is empty text; getRowCount then reports 0 as well.
            return "";
        }
        if (column == 0) {
            return dialog.filteredResults.get(row);
        }
        try {
        	// cell value is "<value>|<remedy id>", or -1 when the remedy has no value in this column
        	if(dialog.rowValues.get(column - 1).containsKey((((Item) dialog.filteredResults.get(row)).getPosition() ))){
	            // For example, a value of 3 for an item at position 120 yields "3|120".
	            return dialog.rowValues.get(column - 1).get((((Item) dialog.filteredResults.get(row)).getPosition())) +
	                    "|" +
	                    ((Item) dialog.filteredResults.get(row)).getPosition();
        	}
        	return -1;
        } catch (Exception ex) {
            // Any lookup failure, such as a column past the end of rowValues, is also shown as -1.
            return -1;
        }
    }

	public String getColumnName(int column) {
        if (column == 0) {
            return dialog.view.resources.strings[531];
        } else {
            // selectedIds is indexed like rowValues, by column minus one.
            return dialog.repertory.getRemedyName(dialog.selectedIds.get(column - 1));
        }
    }
	
	public int getColumnCount() {
        // There is one value column per selected name plus the leading Item column. rowValues and
        // selectedIds must hold at least as many entries.
        return dialog.selectedNames.size() + 1;
    }	

	public boolean isCellEditable(int row, int col) {
        return false;
    }

	public int getRowCount() {
		// DefaultTableModel's constructor asks for the row count before dialog is set.
		if (dialog == null || dialog.filteredResults == null) {
            return 0;
        }
		return dialog.filteredResults.size();
	}

}
