/*
 * Mouse listener on a remedy table that tells the owning dialog to activate its column on every
 * click, press and release, and on a release with any button other than the first opens the
 * dialog's popup menu over the row under the pointer.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//================================================================================
final class ResultsTableMouseListener implements MouseListener
{
  //--------------------------------------------------------------------------------
  private ResultsTable table;
  //--------------------------------------------------------------------------------
  ResultsTableMouseListener(ResultsTable table)
  {
    this.table=table;
  }
  //--------------------------------------------------------------------------------
  public final void mouseClicked(MouseEvent e)
  {
    table.dialog.activateTable(table.columnIndex);
  }
  //--------------------------------------------------------------------------------
  public final void mousePressed(MouseEvent e)
  {
    table.dialog.activateTable(table.columnIndex);
  }
  //--------------------------------------------------------------------------------
  public final void mouseReleased(MouseEvent e)
  {
    table.dialog.activateTable(table.columnIndex);

    if (e.getButton()!=1)
    {
      // A row already in the selection keeps the whole selection, so a popup can act on several
      // rows; otherwise the selection becomes just that row.
      if (table.remedyTable.isRowSelected(table.remedyTable.rowAtPoint(e.getPoint()))==false)
      {
        table.remedyTable.clearSelection();

        table.remedyTable.getSelectionModel().setSelectionInterval
        (
          table.remedyTable.rowAtPoint(e.getPoint()),
          table.remedyTable.rowAtPoint(e.getPoint())
        );
      }

      // Event coordinates are relative to remedyTable, which is passed along with them.
      table.dialog.showPopupMenu(e.getX(), e.getY(), table.remedyTable);
    }
  }
  //--------------------------------------------------------------------------------
  public final void mouseEntered(MouseEvent e)
  {
  }
  //--------------------------------------------------------------------------------
  public final void mouseExited(MouseEvent e)
  {
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
