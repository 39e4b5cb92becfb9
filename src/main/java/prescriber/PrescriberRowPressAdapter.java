/*
 * Lets the static onCategoryButton2MousePressed handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses to PrescriberView.onCategoryButton2MousePressed.
 */
final class PrescriberRowPressAdapter extends MouseAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberRowPressAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onCategoryButton2MousePressed(view, event);
  }
}
