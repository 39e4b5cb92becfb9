/*
 * Runs the dialog's symptomTreeTreeWillExpand before a tree node expands, so that handler acts
 * while the expansion is still pending; collapses pass through with no action.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class SearchResultTreeExpansionListener implements TreeWillExpandListener {
   private SearchResultDialog dialog;

   SearchResultTreeExpansionListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void treeWillCollapse(TreeExpansionEvent event) {
   }

   public final void treeWillExpand(TreeExpansionEvent event) {
      this.dialog.symptomTreeTreeWillExpand(event);
   }
}
