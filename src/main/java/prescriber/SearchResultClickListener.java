/*
 * Forwards mouse clicks to the dialog's symptomTreeMousePressed, so that handler runs after a full
 * press and release, not on the press itself.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SearchResultClickListener extends MouseAdapter {
   private SearchResultDialog dialog;

   SearchResultClickListener(SearchResultDialog dialog) {
      this.dialog = dialog;
   }

   public final void mouseClicked(MouseEvent event) {
      this.dialog.symptomTreeMousePressed(event);
   }
}
