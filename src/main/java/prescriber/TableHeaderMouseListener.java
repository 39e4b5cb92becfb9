/*
 * Handles clicks on a results table's header by the name of the column under the pointer. A double
 * left click looks that name up among the children of each DrugGroup in the current symptoms and
 * shows its materia medica; any other button does the same lookup and opens a context menu over
 * the header; a single left click asks the dialog to select that remedy. Every click first
 * activates this column in the dialog.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import app.data.block.SortedItem;
import app.symbols.DrugGroup;

//================================================================================
final class TableHeaderMouseListener implements MouseListener
{
  //--------------------------------------------------------------------------------
  private ResultsTable table;
  //--------------------------------------------------------------------------------
  TableHeaderMouseListener(ResultsTable table)
  {
    this.table=table;
  }
  //--------------------------------------------------------------------------------
  public final void mouseClicked(MouseEvent e)
  {
    table.dialog.activateTable(table.columnIndex);

    // getClickCount above 1 also covers triple clicks; button 1 is the left button.
    if (e.getClickCount()> 1 && e.getButton()==1)
    {
      // Get column name
      String columnName=table.columnNames[table.table.columnAtPoint(e.getPoint())];

      // Current symptoms are fetched from the view's data model on every loop test and access.
      for (int outer=0; outer<table.view.getModel2().getDataModel().getCurrentSymptoms().size(); outer++)
      {
        for (int inner=0; inner<((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.size(); inner++)
        {
          // Matches by exact name; the first match in group order wins and ends the handler.
          if (((SortedItem)((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.get(inner)).info.name.equals(columnName))
          {
            // Found it
            table.view.showMateriaMedica(((SortedItem)((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.get(inner)).info.name);

            return;
          }
        }
      }
    }
    else
    {
      // Any button other than the first lands here whatever its click count.
      if (e.getButton()!=1)
      {
        // Right button pressed

        // Get column name
        String columnName=table.columnNames[table.table.columnAtPoint(e.getPoint())];

        // When no child matches, the loops end and no menu is shown.
        for (int outer=0; outer<table.view.getModel2().getDataModel().getCurrentSymptoms().size(); outer++)
        {
          for (int inner=0; inner<((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.size(); inner++)
          {
            if (((SortedItem)((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.get(inner)).info.name.equals(columnName))
            {
              // Found it
              table.view.showContextMenu(e.getX(), e.getY(), ((SortedItem)((DrugGroup)table.view.getModel2().getDataModel().getCurrentSymptoms().get(outer)).children.get(inner)).info.name, table.table.getTableHeader());

              return;
            }
          }
        }
      }
      else
      {
        // Left button
        if (e.getClickCount()==1 && e.getButton()==1)
        {
          // The dialog receives this table's column index and the clicked header's name.
          table.dialog.selectRemedy(table.columnIndex, table.columnNames[table.table.columnAtPoint(e.getPoint())]);
        }
      }
    }
  }
  //--------------------------------------------------------------------------------
  public final void mousePressed(MouseEvent e) { }
  //--------------------------------------------------------------------------------
  public final void mouseReleased(MouseEvent e) { }
  //--------------------------------------------------------------------------------
  public final void mouseEntered(MouseEvent e) { }
  //--------------------------------------------------------------------------------
  public final void mouseExited(MouseEvent e) { }
  //--------------------------------------------------------------------------------
}
//================================================================================
