/*
 * On each drag event, records this listener's fixed row as the anchor on dialog.panel.dialog. It
 * then sets dragging to true, or to false while Ctrl is held.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RowDragListener
implements MouseMotionListener {

  private int row;
  private RowHeaderScrollPane dialog;

  RowDragListener(final RowHeaderScrollPane dialogValue,
                  final ResultsTable parentTableValue, final int rowValue) {

    this.dialog = dialogValue;
    this.row = rowValue;

  }

  @Override
  public final void mouseDragged(final MouseEvent e) {
    // The anchor is set before the Ctrl check, so a Ctrl-drag still moves it.
    dialog.panel.dialog.setAnchorRow( row );

    if ( e.isControlDown() ) {
      dialog.panel.dialog.setDragging( false );
      return;
    }
    dialog.panel.dialog.setDragging( true );

  }

  @Override
  public final void mouseMoved(final MouseEvent e) {}
}
