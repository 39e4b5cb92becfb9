package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses to PrescriberView.onMousePress.
 */
final class PrescriberMousePressHandler extends MouseAdapter {
  private PrescriberView view;

  PrescriberMousePressHandler(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onMousePress(view, event);
  }
}
