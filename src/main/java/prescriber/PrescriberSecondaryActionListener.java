package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.onSecondaryAction for its view.
 */
final class PrescriberSecondaryActionListener implements ActionListener {
  private PrescriberView view;

  PrescriberSecondaryActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.onSecondaryAction(view, event);
  }
}
