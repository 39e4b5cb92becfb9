/*
 * Chooses by action command, matched against two entries of the view's string resources: one opens
 * the symptom tree's selected node, and the other adds the tree's selected beans as search
 * results. Any other command does nothing.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class SearchResultButtonListener implements ActionListener {
   private SearchResultDialog dialog;

   SearchResultButtonListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      if(event.getActionCommand().equals(this.dialog.view.resources.strings[436])) {
         this.dialog.view.openSelectedNode(this.dialog.symptomTree);
      } else if(event.getActionCommand().equals(this.dialog.view.resources.strings[435])) {
         ArrayList found = this.dialog.view.getSelectedBeans(this.dialog.symptomTree);
         this.dialog.view.addSearchResults(null, null, -1, found, null, null);
      }

   }
}
