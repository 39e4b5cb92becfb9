package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards presses to onRepertoryTreeKeyPressed and releases to onRepertoryTreeKeyReleased; typed keys are
 * ignored.
 */
final class PrescriberKeyStateAdapter extends KeyAdapter {
  private PrescriberView view;

  PrescriberKeyStateAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void keyPressed(KeyEvent event) {
    PrescriberView.onRepertoryTreeKeyPressed(view, event);
  }

  @Override
  public final void keyReleased(KeyEvent event) {
    PrescriberView.onRepertoryTreeKeyReleased(view, event);
  }
}
