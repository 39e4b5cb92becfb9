package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses to onButtonPressed and releases to onButtonReleased; clicks are ignored.
 */
final class PrescriberButtonAdapter extends MouseAdapter {
  private PrescriberView view;

  PrescriberButtonAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    PrescriberView.onButtonPressed(view, event);
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
    PrescriberView.onButtonReleased(view, event);
  }
}
