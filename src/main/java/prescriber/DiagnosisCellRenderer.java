/*
 * Paints diagnosis table cells left-aligned with black text on a row colour chosen from the
 * diagnosis entry behind each row, while the first selected row keeps the default selection
 * colours. A view row is mapped to its entry through getDiagnosisIndex, then looked up in the
 * patient's diagnosis list.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.archive.FileEntry;

public final class DiagnosisCellRenderer extends DefaultTableCellRenderer {
   private PatientDiagnosisDialog dialog;

   public DiagnosisCellRenderer(PatientDiagnosisDialog dialog) {
      this.dialog = dialog;
   }

   public final Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
      Component comp = super.getTableCellRendererComponent(t, v, s, f, r, c);
      // Alignment 2 is SwingConstants.LEFT.
      this.setHorizontalAlignment(2);
      // The selected row returns before any colour is set, so the superclass selection colours
      // stay.
      if (t.getSelectedRow() == r) {
         return comp;
      } else {
         // Rows whose entry has a non-blank folder get a light green background.
         if (((FileEntry) this.dialog.prescriberView.getModel2().getWindow().getDiagnoses(this.dialog.patient.index).get(this.dialog.getDiagnosisIndex(r))).folder != null && !((FileEntry) this.dialog.prescriberView.getModel2().getWindow().getDiagnoses(this.dialog.patient.index).get(this.dialog.getDiagnosisIndex(r))).folder.trim().equals("")) {
            comp.setBackground(new Color(225, 255, 225));
         } else {
            comp.setBackground(Color.white);
         }

         comp.setForeground(Color.black);
         return comp;
      }
   }
}
