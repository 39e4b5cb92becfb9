/*
 * On every selection change, adjusting or final, passes the selected row to selectRow, or -1 when
 * no row is selected.
 */
package prescriber;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PMSSelectionListener implements ListSelectionListener
{
  PMSSelectionListener(PMSDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void valueChanged(ListSelectionEvent e)
  {
    dialog.selectRow(dialog.patientTable.getSelectedRow());
  }

  private PMSDialog dialog;
}
