package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards presses to onKeyStatePressed and releases to onKeyStateReleased; typed keys are
 * ignored.
 */
final class PrescriberKeyStateAdapter extends KeyAdapter {
  private PrescriberView view;

  PrescriberKeyStateAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void keyPressed(KeyEvent event) {
    PrescriberView.onKeyStatePressed(view, event);
  }

  @Override
  public final void keyReleased(KeyEvent event) {
    PrescriberView.onKeyStateReleased(view, event);
  }
}
