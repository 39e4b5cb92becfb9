/*
 * Splits key handling between two dialog methods: presses go to symptomTreeKeyPressed and releases
 * go to symptomTreeKeyReleased, both on the SearchResultDialog bound at construction.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultKeyPressListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultKeyPressListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.symptomTreeKeyPressed(event);
   }

   public final void keyReleased(KeyEvent event) {
      this.dialog.symptomTreeKeyReleased(event);
   }
}
