/*
 * Relays each action event to alwaysOnTopButtonActionPerformed on the SearchResultDialog given at
 * construction, regardless of which component fired it.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchResultFilterListener implements ActionListener {
   private SearchResultDialog dialog;

   SearchResultFilterListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.alwaysOnTopButtonActionPerformed(event);
   }
}
