/*
 * Forwards key releases, not presses or typed keys, to the static AddNewRemedyDialog.onKeyReleased
 * along with the dialog bound at construction.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AddNewRemedyKeyListener extends KeyAdapter {
   private AddNewRemedyDialog dialog;

   AddNewRemedyKeyListener(AddNewRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyReleased(KeyEvent event) {
      AddNewRemedyDialog.onKeyReleased(this.dialog, event);
   }
}
