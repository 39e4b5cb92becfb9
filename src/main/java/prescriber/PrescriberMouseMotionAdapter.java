/*
 * Routes mouse-motion events of one PrescriberView to static handlers, so a drag reaches
 * onTreeMousePressed repeatedly while the button is held.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drags to onTreeMousePressed and moves to ignoreMouseEvent.
 */
final class PrescriberMouseMotionAdapter extends MouseMotionAdapter {
  /**
   * Set once by the constructor.
   */
  private PrescriberView view;

  PrescriberMouseMotionAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mouseDragged(MouseEvent event) {
    PrescriberView.onTreeMousePressed(view, event);
  }

  @Override
  public final void mouseMoved(MouseEvent event) {
    PrescriberView.ignoreMouseEvent(view, event);
  }
}
