/*
 * Passes every tree selection change to symptomTreeValueChanged on the bound SearchResultDialog,
 * so the dialog reacts each time the selected paths change.
 */
package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class SearchResultSelectionListener implements TreeSelectionListener {
   private SearchResultDialog dialog;

   SearchResultSelectionListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void valueChanged(TreeSelectionEvent event) {
      this.dialog.symptomTreeValueChanged(event);
   }
}
