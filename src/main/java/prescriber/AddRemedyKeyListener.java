/*
 * Forwards key presses only to remedyTreeKeyPressed on the bound AddRemedyDialog; releases and
 * typed keys are ignored by the adapter.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AddRemedyKeyListener extends KeyAdapter {
   private AddRemedyDialog dialog;

   AddRemedyKeyListener(AddRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      this.dialog.remedyTreeKeyPressed(event);
   }
}
