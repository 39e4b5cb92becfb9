/*
 * Relays each action event to searchInAllRepertoriesButtonActionPerformed on the
 * SearchResultDialog supplied to the constructor.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchResultRefreshListener implements ActionListener {
   private SearchResultDialog dialog;

   SearchResultRefreshListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.searchInAllRepertoriesButtonActionPerformed(event);
   }
}
