/*
 * Turns header clicks into sort changes. Clicking the current sort column flips the direction,
 * while clicking another column makes it the sort column in ascending order. Either way the
 * diagnosis list is reloaded. Press, release, enter and exit are ignored.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class DiagnosisHeaderMouseListener implements MouseListener {
   private PatientDiagnosisDialog dialog;

   DiagnosisHeaderMouseListener(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final void mouseClicked(MouseEvent me) {
      int col = this.dialog.diagnosisTable.columnAtPoint(me.getPoint());
      if (col == this.dialog.sortColumn) {
         this.dialog.ascending = !this.dialog.ascending;
      } else {
         this.dialog.sortColumn = col;
         this.dialog.ascending = true;
      }

      this.dialog.loadDiagnoses();
   }

   public final void mousePressed(MouseEvent e) {
   }

   public final void mouseReleased(MouseEvent e) {
   }

   public final void mouseEntered(MouseEvent e) {
   }

   public final void mouseExited(MouseEvent e) {
   }
}
