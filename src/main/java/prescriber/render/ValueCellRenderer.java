/*
 * Renders an Item cell as its label text through the default renderer, and switches the component
 * to right-to-left when the repertory asks for it. Every value must be an Item, since it is cast
 * without a check before label() is called.
 */
package prescriber.render;

import app.data.Repertory;
import app.symbols.Item;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class ValueCellRenderer extends DefaultTableCellRenderer {

	private Repertory context = null;

	/**
	 * Creates a new ValueCellRenderer.
	 */
	public ValueCellRenderer(Repertory targetRepertory) {
		context = null;
		context = targetRepertory;
	}

	/**
	 * Returns a representation of the given object in the given position.
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable t, Object o,
			boolean b, boolean b1, int row, int col) {
		Component c = super.getTableCellRendererComponent(t, ((Item) o)
				.label(), b, b1, row, col);
		if (context.getRightToLeft()) {
			c.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}
		return c;
	}
}
