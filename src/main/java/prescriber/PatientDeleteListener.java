/*
 * Sends each action to the static PatientDialog.handleDelete together with the dialog given at
 * construction; no state is kept here.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PatientDeleteListener implements ActionListener {
   private PatientDialog dialog;

   PatientDeleteListener(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      PatientDialog.handleDelete(this.dialog, e);
   }
}
