package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drags to onMouseDragged and moves to onMouseMoved.
 */
final class PrescriberMouseMotionAdapter extends MouseMotionAdapter {
  private PrescriberView view;

  PrescriberMouseMotionAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mouseDragged(MouseEvent event) {
    PrescriberView.onMouseDragged(view, event);
  }

  @Override
  public final void mouseMoved(MouseEvent event) {
    PrescriberView.onMouseMoved(view, event);
  }
}
