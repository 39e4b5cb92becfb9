/*
 * Forwards key presses to searchSelectedRepertoriesButtonKeyPressed on the SearchResultDialog held
 * since construction; other key events are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultNavigationKeyListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultNavigationKeyListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.searchSelectedRepertoriesButtonKeyPressed(event);
   }
}
