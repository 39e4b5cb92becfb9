/*
 * Forwards key presses to formKeyPressed on the bound SearchResultDialog; releases and typed
 * characters are left to the adapter's empty defaults.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultShortcutKeyListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultShortcutKeyListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.formKeyPressed(event);
   }
}
