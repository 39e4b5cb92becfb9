/*
 * Keeps the dialog in step with the view's current section index. On activation the add button is
 * enabled only while that index equals this patient's index. On closing the section label is reset
 * to -1 with no text, but only if it still equals it. Other window events are ignored.
 */
package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class DiagnosisWindowListener implements WindowListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisWindowListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void windowOpened(WindowEvent e) {
   }

   public final void windowClosing(WindowEvent e) {
      if (this.dialog.prescriberView.getSectionIndex() == this.dialog.patient.index) {
         this.dialog.prescriberView.setSectionLabel(-1, null);
      }

   }

   public final void windowClosed(WindowEvent e) {
   }

   public final void windowIconified(WindowEvent e) {
   }

   public final void windowDeiconified(WindowEvent e) {
   }

   public final void windowActivated(WindowEvent e) {
      this.dialog.addButton.setEnabled(this.dialog.prescriberView.getSectionIndex() == this.dialog.patient.index);
   }

   public final void windowDeactivated(WindowEvent e) {
   }
}
