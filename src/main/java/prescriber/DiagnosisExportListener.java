/*
 * Stores just the dialog given at construction and delegates to it, handing over the action event
 * unchanged with its source and command.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.addButtonActionPerformed.
 */
final class DiagnosisExportListener implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisExportListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.addButtonActionPerformed(e);
   }
}
