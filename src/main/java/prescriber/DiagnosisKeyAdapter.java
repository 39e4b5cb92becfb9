package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key presses to PatientDiagnosisDialog.handleKey.
 */
final class DiagnosisKeyAdapter extends KeyAdapter {
   private PatientDiagnosisDialog dialog;

   DiagnosisKeyAdapter(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent e) {
      PatientDiagnosisDialog.handleKey(this.dialog, e);
   }
}
