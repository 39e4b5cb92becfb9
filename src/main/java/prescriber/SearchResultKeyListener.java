/*
 * Forwards key presses to searchAllButtonKeyPressed on the bound SearchResultDialog; releases and
 * typed keys are left to the adapter.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultKeyListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultKeyListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.searchAllButtonKeyPressed(event);
   }
}
