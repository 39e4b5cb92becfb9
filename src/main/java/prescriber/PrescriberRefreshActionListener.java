package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.startWorker for its view.
 */
final class PrescriberRefreshActionListener implements ActionListener {
  private PrescriberView view;

  PrescriberRefreshActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.startWorker(view, event);
  }
}
