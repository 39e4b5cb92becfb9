/*
 * Sends each key press to the static PatientDialog.handleKey with the dialog given at
 * construction; key release and typed events are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PatientKeyAdapter extends KeyAdapter {
   private PatientDialog dialog;

   PatientKeyAdapter(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent e) {
      PatientDialog.handleKey(this.dialog, e);
   }
}
