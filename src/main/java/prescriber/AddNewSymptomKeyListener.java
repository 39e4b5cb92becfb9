/*
 * Forwards key releases to symptomEditKeyPressed on the bound AddNewSymptomDialog, so that handler
 * runs after the key goes up, not on press.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AddNewSymptomKeyListener extends KeyAdapter {
   private AddNewSymptomDialog dialog;

   AddNewSymptomKeyListener(AddNewSymptomDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyReleased(KeyEvent event) {
      this.dialog.symptomEditKeyPressed(event);
   }
}
