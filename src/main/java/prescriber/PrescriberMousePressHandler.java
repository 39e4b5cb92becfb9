/*
 * Lets the static onCategoryButton3MousePressed handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses to PrescriberView.onCategoryButton3MousePressed (desktop button 4).
 */
final class PrescriberMousePressHandler extends MouseAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberMousePressHandler(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onCategoryButton3MousePressed(view, event);
  }
}
