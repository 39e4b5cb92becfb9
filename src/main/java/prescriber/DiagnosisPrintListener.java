/*
 * Holds just the dialog given at construction; each action event reaches the handler unchanged, so
 * source and command checks happen there.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.deleteButtonActionPerformed.
 */
final class DiagnosisPrintListener implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisPrintListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.deleteButtonActionPerformed(e);
   }
}
