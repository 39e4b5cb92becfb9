/*
 * Lets the static onSearchFieldKeyPressed handler serve as a KeyAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards only key releases to PrescriberView.onSearchFieldKeyPressed.
 */
final class PrescriberKeyReleaseAdapter extends KeyAdapter {
  private PrescriberView view;

  PrescriberKeyReleaseAdapter(PrescriberView view) {
    this.view = view;
  }

  /**
   * Runs on key release, not press, despite the handler's name.
   */
  @Override
  public final void keyReleased(KeyEvent event) {
    PrescriberView.onSearchFieldKeyPressed(view, event);
  }
}
