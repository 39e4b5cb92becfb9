/*
 * Forwards key presses only to jPanel1KeyPressed on the bound SearchResultDialog; typed and
 * released keys are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchResultKeyTypeListener extends KeyAdapter {
   private SearchResultDialog dialog;

   SearchResultKeyTypeListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.jPanel1KeyPressed(event);
   }
}
