/*
 * Binds one PrescriberView to a MouseAdapter so that two of its static handlers receive the press
 * and release events.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses to ignoreMouseEvent and releases to onPreviewToggleClicked; clicks are ignored.
 */
final class PrescriberButtonAdapter extends MouseAdapter {
  /**
   * Set once in the constructor and handed to both handlers.
   */
  private PrescriberView view;

  PrescriberButtonAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.ignoreMouseEvent(view, event);
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
    PrescriberView.onPreviewToggleClicked(view, event);
  }
}
