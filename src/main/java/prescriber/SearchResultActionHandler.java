/*
 * Forwards each action event to searchSelectedRepertoriesButtonActionPerformed on the
 * SearchResultDialog supplied at construction.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchResultActionHandler implements ActionListener {
   private SearchResultDialog dialog;

   SearchResultActionHandler(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.searchSelectedRepertoriesButtonActionPerformed(event);
   }
}
