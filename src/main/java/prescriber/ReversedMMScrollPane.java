/*
 * Wraps the results table in a scroll pane whose row header is a second table on the same model,
 * so the first column stays fixed while the value columns scroll. The header table is stored on
 * the dialog and drawn with ValueCellRenderer. It is wired to the dialog's mouse and key listeners
 * and given any saved font size. Then column 0 is removed from the main table's column model, and
 * every other column is removed from the header's.
 */
package prescriber;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import prescriber.render.ValueCellRenderer;
import app.symbols.Item;

final class ReversedMMScrollPane extends JScrollPane{
	public ReversedMMScrollPane(ReversedMMDialog dialog, JTable jTable, int column){
		super(jTable);
		dialog.headerTable = new JTable(jTable.getModel());
		if(dialog.repertory != null){
			dialog.repertory.applyOrientation(dialog.headerTable);
		}
		dialog.headerTable.setSize(dialog.defaultWidth,200);
		dialog.headerTable.setMaximumSize(new Dimension(dialog.defaultWidth,200));
		
		// Sharing the selection model means a row selected in either table is highlighted in both.
		dialog.headerTable.setSelectionModel(jTable.getSelectionModel());
		dialog.headerTable.getTableHeader().setReorderingAllowed(false);
		dialog.headerTable.getTableHeader().setResizingAllowed(true);		
		dialog.headerTable.setBackground(Color.WHITE);
		dialog.headerTable.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		
		ValueCellRenderer vcr = new ValueCellRenderer(dialog.repertory);
		dialog.headerTable.setDefaultRenderer(Item.class, vcr);
		
		for (int d = 0; d < dialog.headerTable.getColumnCount(); d++) {
		     TableColumn col = dialog.headerTable.getColumnModel().getColumn(d);			     
		     col.setCellRenderer(vcr);
		}
		
		dialog.headerTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		dialog.headerTable.addMouseListener(dialog.treeMouseListener);
		dialog.headerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dialog.headerTable.addKeyListener(dialog.tableKeyListener);
		// The header is not focusable, so key events reach the main table instead.
		dialog.headerTable.setFocusable(false);
		final int fontSize = dialog.view.getCaseView().getReversedResultTableFont();
		// A stored size of -1 is skipped, leaving the table's default font and row height.
		if(fontSize != -1){
			final Font font = new Font(dialog.headerTable.getFont().getName(), dialog.headerTable.getFont().getStyle(), fontSize);
			dialog.headerTable.setFont(font);
			final int rowHeight = dialog.headerTable.getFontMetrics(font).getHeight();
			dialog.headerTable.setRowHeight(rowHeight);
			// The main table gets the same row height so its rows line up with the header rows.
			jTable.setRowHeight(rowHeight);
		}
		jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// the first column is shown only in the row header
		for (int d = 0; d <= 0; d++) {
			try {
			     TableColumnModel temp = jTable.getColumnModel();
			     // Removing from the column model only hides the column from this view; the
			     // model's column 0 still feeds the header table its Item values.
			     temp.removeColumn(temp.getColumn(0));
			} catch (Exception ex) {}
		}	
		
		// the row header keeps only the first column
		while (dialog.headerTable.getColumnCount() > 1) {
			TableColumnModel temp = dialog.headerTable.getColumnModel();
			// Index 1 is removed repeatedly, so only the model's first column is left in the
			// header.
			temp.removeColumn(temp.getColumn(1));
		}
	    
		dialog.headerTable.setPreferredScrollableViewportSize(dialog.headerTable.getMaximumSize());
	    setRowHeaderView(dialog.headerTable);		    
	    // The header's column header fills the upper-left corner above the row header.
	    setCorner(JScrollPane.UPPER_LEFT_CORNER, dialog.headerTable.getTableHeader());
	    
	}
}
