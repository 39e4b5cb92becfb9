/*
 * Binds one PrescriberView to a TreeSelectionListener so its static onDiagnosisTreeSelected
 * handler runs on every change.
 */
package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards selection changes to onDiagnosisTreeSelected; PrescriberTreeSelectionHandler targets
 * ignoreRepertorySelection instead.
 */
final class PrescriberTreeSelectionListener implements TreeSelectionListener {
  /**
   * Set once by the constructor and passed along with each event.
   */
  private PrescriberView view;

  PrescriberTreeSelectionListener(PrescriberView view) {
    this.view = view;
  }

  public final void valueChanged(TreeSelectionEvent event) {
    PrescriberView.onDiagnosisTreeSelected(view, event);
  }
}
