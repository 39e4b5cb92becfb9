package common;

import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Moves the leading columns of the scrolled table into a fixed row header. Scrolling is kept in step
 * through the viewport listener.
 */
public final class ComponentWrapper  implements PropertyChangeListener,
		ChangeListener {

	// -- members --
	private JTable mainTable;
	JTable rowHeaderTable;
	private JScrollPane scrollPane;

	private MouseMotionListener dragListener =
		new RowHeaderDragListener(this);

	public ComponentWrapper(int rowHeaderColumnCount, JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
		this.mainTable = (JTable)scrollPane.getViewport().getView();
		// Automatic column creation is off on both tables. Otherwise a new model would rebuild the
		// columns and bring the moved column back into the main table.
		mainTable.setAutoCreateColumnsFromModel(false);

		this.rowHeaderTable = new JTable();
		rowHeaderTable.setAutoCreateColumnsFromModel(false);

			// We will use the same TableModel and ListSelectionModel
			// of the main table
		rowHeaderTable.setModel(mainTable.getModel());
		rowHeaderTable.setSelectionModel(mainTable.getSelectionModel());

		rowHeaderTable.setFocusable(false);
		rowHeaderTable.getTableHeader().addMouseMotionListener(dragListener);

			// Move the first columns of the main table to the row header
		for (int i = 0; i < rowHeaderColumnCount; i++) {
			// Each pass moves the current column 0. The main table must have at least that many columns.
			TableColumn c;
			TableColumnModel model = mainTable.getColumnModel();
			c = model.getColumn(0);
			model.removeColumn(c);
			rowHeaderTable.getColumnModel().addColumn(c);
		}

		// Sized after the columns have moved in, so the header viewport fits exactly those columns.
		rowHeaderTable.setPreferredScrollableViewportSize(
		rowHeaderTable.getPreferredSize());

		scrollPane.setRowHeaderView(rowHeaderTable);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,
			rowHeaderTable.getTableHeader());

			// Add listeners to keep the scrollpane and table selections
		mainTable.addPropertyChangeListener(this);
		scrollPane.getRowHeader().addChangeListener(this);
	}

		// This event is received by the viewport
	public final void stateChanged(ChangeEvent e) {
		JViewport viewport = (JViewport)e.getSource();
		scrollPane.getVerticalScrollBar().setValue(viewport.
			getViewPosition().y);
	}

	/**
	 * Keeps the row header on the main table's current model and selection after either is
	 * replaced.
	 */
	public final void propertyChange(PropertyChangeEvent e) {
		if ("selectionModel".equals(e.getPropertyName())) {
			rowHeaderTable.setSelectionModel(mainTable.getSelectionModel());
		}
		if ("model".equals(e.getPropertyName())) {
			rowHeaderTable.setModel(mainTable.getModel());
		}
	}

}
