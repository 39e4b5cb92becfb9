/*
 * Lets the static onCategoryButton4MousePressed handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks to PrescriberView.onCategoryButton4MousePressed (desktop button 5).
 */
final class PrescriberTreeClickAdapter extends MouseAdapter {
  private PrescriberView view;

  PrescriberTreeClickAdapter(PrescriberView view) {
    this.view = view;
  }

  /**
   * Bound to clicks, so the handler runs only after a press and release on the same spot.
   */
  @Override
  public final void mouseClicked(MouseEvent event) {
    PrescriberView.onCategoryButton4MousePressed(view, event);
  }
}
