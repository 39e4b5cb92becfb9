/*
 * Binds one PrescriberView to a TreeExpansionListener so both directions of tree expansion reach
 * its static handlers.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Forwards expansions and collapses to separate handlers, ignoreRepertoryExpansion and ignoreRepertoryCollapse.
 */
final class PrescriberTreeExpansionListener implements TreeExpansionListener {
  /**
   * Set once by the constructor and passed to both handlers.
   */
  private PrescriberView view;

  PrescriberTreeExpansionListener(PrescriberView view) {
    this.view = view;
  }

  public final void treeExpanded(TreeExpansionEvent event) {
    PrescriberView.ignoreRepertoryExpansion(view, event);
  }

  /**
   * Collapses go to their own handler, so either direction can be changed without touching the
   * other.
   */
  public final void treeCollapsed(TreeExpansionEvent event) {
    PrescriberView.ignoreRepertoryCollapse(view, event);
  }
}
