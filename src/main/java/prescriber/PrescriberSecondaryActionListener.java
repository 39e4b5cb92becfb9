package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.onBackButton for its view.
 */
final class PrescriberSecondaryActionListener implements ActionListener {
  private PrescriberView view;

  PrescriberSecondaryActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.onBackButton(view, event);
  }
}
