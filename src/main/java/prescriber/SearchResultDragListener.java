/*
 * Forwards drag motion to symptomTreeMouseDragged on the bound SearchResultDialog; plain pointer
 * moves are ignored by the adapter.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SearchResultDragListener extends MouseMotionAdapter {
   private SearchResultDialog dialog;

   SearchResultDragListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void mouseDragged(MouseEvent event) {
      this.dialog.symptomTreeMouseDragged(event);
   }
}
