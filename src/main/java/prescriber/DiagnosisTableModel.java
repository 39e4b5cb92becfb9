/*
 * Read-only table model that answers from a String grid and header array held here rather than
 * from DefaultTableModel's own storage; the dialog argument is not kept.
 */
package prescriber;

import javax.swing.table.DefaultTableModel;

final class DiagnosisTableModel extends DefaultTableModel {
   private String[][] data;
   private String[] columnNames;

   DiagnosisTableModel(PatientDiagnosisDialog dialog, String[][] d, String[] c) {
      this.data = d;
      this.columnNames = c;
   }

   public final Object getValueAt(int row, int col) {
      return this.data[row][col];
   }

   public final String getColumnName(int col) {
      return this.columnNames[col];
   }

   public final int getColumnCount() {
      // The column count comes from the first row, so a grid with no rows reports no columns at
      // all.
      return this.data.length == 0 ? 0 : this.data[0].length;
   }

   public final int getRowCount() {
      return this.data == null ? 0 : this.data.length;
   }

   public final boolean isCellEditable(int x, int y) {
      return false;
   }
}
