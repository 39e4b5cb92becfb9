/*
 * Resizes the row-header table as the mouse is dragged, taking the drag's x coordinate as the new
 * width at a fixed height of 200.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class ReversedMMMouseMotionListener implements MouseMotionListener{
	private ReversedMMDialog dialog;

	ReversedMMMouseMotionListener(ReversedMMDialog dialog) {
	    this.dialog = dialog;
	}
	
	public void mouseDragged(MouseEvent arg0) {
		// defaultWidth is kept so that ReversedMMScrollPane builds the next header table at this
		// width.
		dialog.defaultWidth=arg0.getX();
		dialog.headerTable.setSize(arg0.getX(),200);
		dialog.headerTable.setMaximumSize(new Dimension(arg0.getX(),200));
		dialog.headerTable.setMinimumSize(new Dimension(arg0.getX(),200));
		// The scroll pane sizes its row header from this viewport size, so it takes the new width
		// once invalidated.
		dialog.headerTable.setPreferredScrollableViewportSize(dialog.headerTable.getMaximumSize());
		dialog.headerTable.invalidate();
	}
	
	public void mouseMoved(MouseEvent arg0) {
	}
}
