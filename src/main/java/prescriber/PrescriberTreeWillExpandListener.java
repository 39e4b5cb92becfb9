/*
 * Passes each will-expand event of a tree to PrescriberView.ignoreTreeExpansion with the stored
 * view.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class PrescriberTreeWillExpandListener implements TreeWillExpandListener {
  private PrescriberView view;

  PrescriberTreeWillExpandListener(PrescriberView view) {
    this.view = view;
  }

  public final void treeWillExpand(TreeExpansionEvent event) {
    PrescriberView.ignoreTreeExpansion(view, event);
  }
  
  /**
   * Empty, so collapsing is never vetoed here.
   */
  public final void treeWillCollapse(TreeExpansionEvent event) {
    
  }
}
