/*
 * Adapts the static PrescriberView.ignoreButtonAction to ActionListener so it can be registered on
 * a component.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.ignoreButtonAction.
 */
final class PrescriberAltActionListener implements ActionListener {
  /**
   * Fixed by the constructor and passed as the handler's first argument on each event.
   */
  private PrescriberView view;

  PrescriberAltActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.ignoreButtonAction(view, event);
  }
}
