/*
 * Table model that puts a remedy-name column in front of another model's data: column 0 reads the
 * owner's remedies array by row, and column 1 maps to the delegate's column 0. Row count comes
 * from the delegate, no cell is editable and listener registration is ignored, so a table using it
 * gets no change events from this model.
 */
package prescriber;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

//================================================================================
final class RemedyColumnTableModel implements TableModel
{
  //--------------------------------------------------------------------------------
  private ResultsTable owner;
  /**
   * Supplies every column except 0; indices are shifted down by one before use.
   */
  private TableModel delegate;
  //--------------------------------------------------------------------------------
  public RemedyColumnTableModel(ResultsTable owner, TableModel delegate)
  {
    // Set owner
    this.owner=owner;
    this.delegate=delegate;
  }
  //--------------------------------------------------------------------------------
  public final int getRowCount()
  {
    return delegate.getRowCount();
  }
  //--------------------------------------------------------------------------------
  public final int getColumnCount()
  {
    // Fixed at two whatever the delegate holds, so only the delegate's first column is shown.
    return 1+1;
  }
  //--------------------------------------------------------------------------------
  public final String getColumnName(int columnIndex)
  {
    // The remedy column's header comes from the view's string table.
    return columnIndex==0 ? owner.view.resources.strings[139] : delegate.getColumnName(columnIndex-1);
  }
  //--------------------------------------------------------------------------------
  public final Class getColumnClass(int columnIndex)
  {
    return columnIndex==0 ? String.class : delegate.getColumnClass(columnIndex-1);
  }
  //--------------------------------------------------------------------------------
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
  //--------------------------------------------------------------------------------
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    if (columnIndex==0)
    {
      // Rows with no remedy name show as an empty cell.
      if (owner.remedies[rowIndex]==null) return "";

      try
      {
        return " "+owner.remedies[rowIndex];
      }
      catch (Exception ex) { return ""; }
    }

    return delegate.getValueAt(rowIndex, columnIndex-1);
  }
  //--------------------------------------------------------------------------------
  public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    // Writes to column 0 are dropped; others go to the delegate one column lower, e.g. column 1 to
    // delegate column 0.
    if (columnIndex!=0) delegate.setValueAt(aValue, rowIndex, columnIndex-1);
  }
  //--------------------------------------------------------------------------------
  public final void addTableModelListener(TableModelListener l)
  {
  }
  //--------------------------------------------------------------------------------
  public final void removeTableModelListener(TableModelListener l)
  {
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
