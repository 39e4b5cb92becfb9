/*
 * Prints from the diagnosis dialog by action command. "ALL" prints the whole patient, "HIST"
 * builds a symptom document from every diagnosis of the patient, and any other command prints the
 * diagnosis at the selected index. Every branch first deselects the always-on-top toggle and runs
 * its handler with a null event, so that handler must accept null.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import app.archive.FileEntry;
import common.dialogs.CasePrinter;

final class DiagnosisSelectionListener implements ActionListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisSelectionListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("ALL")) {
         this.dialog.alwaysOnTopButton.setSelected(false);
         this.dialog.alwaysOnTopButtonActionPerformed(null);
         // The cast requires the dialog's parent to be a JFrame, here and in the last branch.
         CasePrinter.printPatient((JFrame) this.dialog.getParent(), this.dialog.patient, this.dialog.prescriberView, false);
      } else if (e.getActionCommand().equals("HIST")) {
         this.dialog.alwaysOnTopButton.setSelected(false);
         this.dialog.alwaysOnTopButtonActionPerformed(null);
         CasePrinter.buildSymptomDocument(this.dialog.patient, this.dialog.prescriberView.getModel2().getWindow().getDiagnoses(this.dialog.patient.index), false);
      } else {
         this.dialog.alwaysOnTopButton.setSelected(false);
         this.dialog.alwaysOnTopButtonActionPerformed(null);
         CasePrinter.print((JFrame) this.dialog.getParent(), this.dialog.patient, (FileEntry) this.dialog.prescriberView.getModel2().getWindow().getDiagnoses(this.dialog.patient.index).get(this.dialog.getSelectedDiagnosisIndex()), false, this.dialog.prescriberView, null, true, false);
      }
   }
}
