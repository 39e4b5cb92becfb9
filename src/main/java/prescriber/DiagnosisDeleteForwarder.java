/*
 * Holds no state beyond the dialog given at construction; the unchanged action event lets the
 * handler inspect its source and command itself.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.backButtonActionPerformed.
 */
final class DiagnosisDeleteForwarder implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisDeleteForwarder(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.backButtonActionPerformed(e);
   }
}
