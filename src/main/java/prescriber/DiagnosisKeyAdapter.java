/*
 * Keeps only the dialog given at construction; each key press, with its unchanged event, is
 * decided by the dialog's handler.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key presses to PatientDiagnosisDialog.diagnosisTableKeyPressed.
 */
final class DiagnosisKeyAdapter extends KeyAdapter {
   private PatientDiagnosisDialog dialog;

   DiagnosisKeyAdapter(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent e) {
      this.dialog.diagnosisTableKeyPressed(e);
   }
}
