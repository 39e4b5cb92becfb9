/*
 * Lets the static PrescriberView.ignoreActionEvent serve as an ActionListener bound to one view.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PrescriberView.ignoreActionEvent.
 */
final class PrescriberEditActionListener implements ActionListener {
  /**
   * Set once by the constructor and passed along with every event.
   */
  private PrescriberView view;

  PrescriberEditActionListener(PrescriberView view) {
    this.view = view;
  }

  public final void actionPerformed(ActionEvent event) {
    PrescriberView.ignoreActionEvent(view, event);
  }
}
