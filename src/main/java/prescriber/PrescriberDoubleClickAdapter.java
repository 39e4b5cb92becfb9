package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click to onDoubleClick; the click count is not checked here.
 */
final class PrescriberDoubleClickAdapter extends MouseAdapter {
  private PrescriberView view;

  PrescriberDoubleClickAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    PrescriberView.onDoubleClick(view, event);
  }
}
