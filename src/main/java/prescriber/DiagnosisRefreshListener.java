/*
 * Stores only the dialog given at construction and delegates every action to it, passing the event
 * through without change.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action, with its event, to PatientDiagnosisDialog.printButtonActionPerformed.
 */
final class DiagnosisRefreshListener implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisRefreshListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.printButtonActionPerformed(e);
   }
}
