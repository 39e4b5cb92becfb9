/*
 * Resizes a ComponentWrapper's row header table as the mouse drags across that table's header,
 * tying the table width and its first column's width to the pointer's x position.
 */
package common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RowHeaderDragListener implements MouseMotionListener {

	// -- members --
	private ComponentWrapper owner;

	RowHeaderDragListener(ComponentWrapper owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Dragging to x = 120 sets the table width and column 0's minimum, maximum and preferred
	 * widths to 120, keeping the height; the scrollable viewport size follows.
	 */
	public final void mouseDragged(MouseEvent e) {
		this.owner.rowHeaderTable.setSize(e.getX(),
				this.owner.rowHeaderTable.getHeight());
		this.owner.rowHeaderTable.setPreferredSize(
			new java.awt.Dimension(e.getX(),
				this.owner.rowHeaderTable.getHeight()));
		this.owner.rowHeaderTable.setPreferredScrollableViewportSize(
			this.owner.rowHeaderTable.getPreferredSize());
		this.owner.rowHeaderTable.invalidate();

		owner.rowHeaderTable.getColumnModel().getColumn(0).
			setMaxWidth(e.getX());
		owner.rowHeaderTable.getColumnModel().getColumn(0).
			setMinWidth(e.getX());
		owner.rowHeaderTable.getColumnModel().getColumn(0).
			setPreferredWidth(e.getX());
		owner.rowHeaderTable.setSize(e.getX(),
			owner.rowHeaderTable.getHeight());

		owner.rowHeaderTable.setPreferredSize(new java.awt.Dimension(e.getX(),
				owner.rowHeaderTable.getHeight()));
	}

	public final void mouseMoved(MouseEvent e) {
		// not used
	}
}
