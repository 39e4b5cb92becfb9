package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every results-table click to onResultTableMouseClicked, which checks the click count.
 */
final class PrescriberDoubleClickAdapter extends MouseAdapter {
  private PrescriberView view;

  PrescriberDoubleClickAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    PrescriberView.onResultTableMouseClicked(view, event);
  }
}
