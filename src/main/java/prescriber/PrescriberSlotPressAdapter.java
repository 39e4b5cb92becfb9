/*
 * Lets the static onCategoryButton1MousePressed handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses to PrescriberView.onCategoryButton1MousePressed.
 */
final class PrescriberSlotPressAdapter extends MouseAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberSlotPressAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onCategoryButton1MousePressed(view, event);
  }
}
