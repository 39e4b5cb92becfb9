/*
 * Forwards key presses to searchInAllRepertoriesButtonKeyPressed on the SearchResultDialog bound
 * at construction; other key events are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultSortKeyListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultSortKeyListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.searchInAllRepertoriesButtonKeyPressed(event);
   }
}
