/*
 * Keeps only the dialog reference given at construction, so every click decision is made by the
 * dialog's handler, which receives the raw event.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to PatientDiagnosisDialog.diagnosisTableMouseClicked.
 */
final class DiagnosisClickAdapter extends MouseAdapter {
   private PatientDiagnosisDialog dialog;

   DiagnosisClickAdapter(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void mouseClicked(MouseEvent e) {
      this.dialog.diagnosisTableMouseClicked(e);
   }
}
