/*
 * Re-sorts the patient table on click. Clicking the current sort column flips its direction, and
 * any other column becomes the sort column in ascending order. The table is then reloaded through
 * a new PatientTableLoader.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class PMSMouseListener implements MouseListener
{
  PMSMouseListener(PMSDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void mouseClicked(MouseEvent e)
  {
    int column = dialog.patientTable.columnAtPoint(e.getPoint());
    // Example: two clicks on column 2 first set it ascending, then descending.
    if(column == dialog.sortColumn)
      dialog.sortDescending = !dialog.sortDescending;
    else
    {
      dialog.sortDescending = false;
      dialog.sortColumn = column;
    }
    PatientTableLoader loader;
    // Search arguments apply only when the search button is selected and the field is not blank;
    // otherwise the loader gets -1 and null.
    if(dialog.searchButton.isSelected() && !dialog.searchField.getText().trim().equals(""))
    {
      loader = new PatientTableLoader(dialog, dialog.searchInCombo.getSelectedIndex(), dialog.searchField.getText());
    }
    else
    {
      loader = new PatientTableLoader(dialog, -1, null);
    }
    loader.refreshTable();
  }

  public final void mousePressed(MouseEvent mouseevent)
  {
  }

  public final void mouseReleased(MouseEvent mouseevent)
  {
  }

  public final void mouseEntered(MouseEvent mouseevent)
  {
  }

  public final void mouseExited(MouseEvent mouseevent)
  {
  }

  private PMSDialog dialog;
}
