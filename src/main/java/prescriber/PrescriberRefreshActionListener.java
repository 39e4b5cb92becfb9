package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.onRefreshAction for its view.
 */
final class PrescriberRefreshActionListener implements ActionListener {
  private PrescriberView view;

  PrescriberRefreshActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.onRefreshAction(view, event);
  }
}
