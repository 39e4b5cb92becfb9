/*
 * Styles each results cell from markers in its text and from a reference row of the rows table. A
 * leading "!!!" or "!?!" marks a flagged remedy and a trailing "*" marks interest. Both markers
 * are stripped for display and for comparison with the dialog's selected name, and clipboard
 * entries that match the raw text set the background last.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer to display Results cells
 *
 */
final class ResultCellRenderer extends DefaultTableCellRenderer {
	private String remedyAbbrev = "";
	private JTable table;
	private ResultsTable results;

	/**
	 * Standard Constructor
	 * @param results
	 * @param remedyAbbrev
	 * @param rows
	 */
	public ResultCellRenderer(ResultsTable results, String remedyAbbrev, JTable rows) {
		super();
		this.results = results;
		this.remedyAbbrev = remedyAbbrev;
		this.table = rows;
	}

	/**
	 * Returns formatted cell component
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int rowIndex,
			int colIndex) {
		Component component = super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, rowIndex, colIndex);
		// Any exception during the lookup skips this colouring, and rendering continues.
		try {
			// The reference row counts up from the bottom: with 20 rows and a count of 5 it is row
			// 13, or row 12 without polarities. When initialized it is row 12, which ignores
			// polarities.
			int row = table.getRowCount()-2-results.count;
			if (!results.view.getCaseView().isPolarities()) {
				row--;
			}
			if (results.initialized) {
				row = table.getRowCount()-3-results.count;
			}
			// The value is looked up in the rows table given to the constructor, not in the table
			// being painted. An abbreviation "Abc" matches both "Abc" and "Abc:3".
			if (this.table.getValueAt(
					row,
					colIndex).equals(
					remedyAbbrev)
					|| this.table.getValueAt(row,colIndex).toString().startsWith(remedyAbbrev+":")) {
					common.Capabilities.check();
					component.setFont(new Font(component.getFont()
							.getFontName(), results.view.resources.getBoldItalicAllowedFlag(),
							component.getFont().getSize()));
					component.setForeground(new Color(0, 0, 255));
				} else {
					component.setForeground(Color.BLACK);
			}
		} catch (Exception e) {
		}

		// cellValue holds the name without the star and prefix, used for the selected-name test;
		// for example, "!!!Abc*" becomes "Abc".
		String cellValue = value.toString();
		if (cellValue.endsWith("*")) {
			cellValue = cellValue.substring(0, cellValue.length() - 1);
		}

		boolean interestFlag = false;
		if (value.toString().startsWith("!!!")
				|| value.toString().startsWith("!?!")) {
			// strip the flag prefix
			cellValue = cellValue.substring(3);
		}
		//if its not a flagged remedy
		if(!(value.toString().startsWith("!!!")
				|| value.toString().startsWith("!?!"))) {
			// color cells
			if (value.toString().endsWith("*")) {
				// Plain cells get new text only when a star is removed; otherwise the default
				// renderer's text stays.
				this.setText(value.toString().substring(0, value.toString().length() - 1));
					interestFlag = true;
			} 
			//if this is the selected cell for the row
			if (results.dialog.getSelectedName().equals(cellValue)) {
				component.setBackground(new Color(255, 220, 220));
			}  else if (!interestFlag){
				component.setBackground(new Color(235, 235, 235));
			} else {
				component.setBackground(new Color(215, 215, 215));
			}
		} else { //flagged remedy
			//trim formatting codes
			if (value.toString().endsWith("*")) {
				// Flagged text drops the three-character prefix and any star, and is drawn with
				// the style flag from resources.
				this.setText(value.toString().substring(3, value.toString().length() - 1));
					interestFlag = true;
			} else {
				this.setText(value.toString().substring(3, value.toString().length()));
			}
			component.setFont(new Font(component.getFont()
					.getFontName(), results.view.resources.getBoldItalicAllowedFlag(),
					component.getFont().getSize()));
			//set the red if the case
			if (value.toString().startsWith("!!!")) {
				// A "!!!" prefix is drawn in red and "!?!" in orange.
				component.setForeground(new Color(255, 0, 0));
			} else {
				component.setForeground(new Color(255, 134, 53));
			}
			//if the selected cell color that
			if(results.dialog.getSelectedName().equals(cellValue)) {
				component.setBackground(new Color(255,220,220));
			} else if (!interestFlag){
				component.setBackground(new Color(235,235,235));
			} else {
				component.setBackground(new Color(215, 215, 215));
			}
		}
		if (results.view.clipboardItems != null) {
			for (int i = 0; i < results.view.clipboardItems
					.size(); i++) {
				if (value.toString().equalsIgnoreCase(
						((MarkedItem) results.view.clipboardItems.get(i)).key)) {
					// Levels below 2 give light orange and level 2 gives a stronger red, while
					// higher levels keep the earlier background. The match ignores case but uses
					// the unstripped value.
					if (((MarkedItem) results.view.clipboardItems
							.get(i)).level < 2) {
						component.setBackground(new Color(255, 221,
								199));
					} else if (((MarkedItem) results.view.clipboardItems
							.get(i)).level == 2) {
						component
								.setBackground(new Color(255, 140, 140));
					}
				}
			}
		}
		return component;
	}
}
