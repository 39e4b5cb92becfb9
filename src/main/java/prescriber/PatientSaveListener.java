/*
 * Sends each action to the static PatientDialog.handleSave with the dialog given at construction;
 * this listener keeps no state of its own.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PatientSaveListener implements ActionListener {
   private PatientDialog dialog;

   PatientSaveListener(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      PatientDialog.handleSave(this.dialog, e);
   }
}
