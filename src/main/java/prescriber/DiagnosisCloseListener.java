/*
 * Keeps only the dialog given at construction; the action event is handed over unchanged, so the
 * handler sees its original source and command.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.exportButtonActionPerformed.
 */
final class DiagnosisCloseListener implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisCloseListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.exportButtonActionPerformed(e);
   }
}
