/*
 * Keeps only the dialog given at construction; the action event is passed on as received, so the
 * handler decides everything from it.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.alwaysOnTopButtonActionPerformed.
 */
final class DiagnosisEditForwarder implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisEditForwarder(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.alwaysOnTopButtonActionPerformed(e);
   }
}
