/*
 * Lets the static onRepertoryTreeClicked handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses to PrescriberView.onRepertoryTreeClicked.
 */
final class PrescriberMousePressAdapter extends MouseAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberMousePressAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onRepertoryTreeClicked(view, event);
  }
}
