package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards selection changes to ignoreRepertorySelection, not to the handler
 * PrescriberTreeSelectionListener uses.
 */
final class PrescriberTreeSelectionHandler implements TreeSelectionListener {
  private PrescriberView view;

  PrescriberTreeSelectionHandler(PrescriberView view) {
    this.view = view;
  }

  public final void valueChanged(TreeSelectionEvent event) {
    PrescriberView.ignoreRepertorySelection(view, event);
  }
}
