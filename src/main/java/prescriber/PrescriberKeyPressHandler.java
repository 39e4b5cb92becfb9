/*
 * Lets the static onResultTableKeyPressed handler serve as a KeyAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards only key presses to PrescriberView.onResultTableKeyPressed.
 */
final class PrescriberKeyPressHandler extends KeyAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberKeyPressHandler(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void keyPressed(KeyEvent event) {
    PrescriberView.onResultTableKeyPressed(view, event);
  }
}
