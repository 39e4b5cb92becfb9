/*
 * Holds one column of repertorization results: a grid of grades in table and a row-header table of
 * remedies, plus the state their renderers and listeners read. buildScrollPane wires them up once
 * remedyTable and remedies have been assigned: it installs renderers, wraps remedyTable's model so
 * a remedy name column comes first, records the longest value and remedy strings, and attaches
 * mouse listeners that report back to the owning dialog.
 */
package prescriber;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.data.Repertory;

//================================================================================
final class ResultsTable
{
  //--------------------------------------------------------------------------------
  public ArrayList entries=new ArrayList();
  public JTable table=new JTable();
  public int count=0;
  public String[] columnNames;
  public String[] columnValues;
  public String[] columnKeys;
  public Repertory[] nodes;
  public JTable remedyTable;
  public  JTable secondaryTable;
  public PrescriberView view;
  public boolean initialized=false;
  public boolean expanded=false;
  public String searchText="";
  public int leftWidth=220;
  public int rowHeight=50;
  public String widestValue="";
  public String widestRemedy="";
  /**
   * Indexed by remedy table row; null entries show as blank cells.
   */
  public String[] remedies;
  public int selectedIndex=-1;
  private JScrollPane scrollPane;
  public int getColumnIndex()
  {
    return columnIndex;
  }
 //--------------------------------------------------------------------------------
  int columnIndex;
  /**
   * Owning dialog; listeners call it with columnIndex to activate this table or select a remedy.
   */
  RepertorizationResultsDialog dialog;
  //--------------------------------------------------------------------------------
  public final JScrollPane getScrollPane()
  {
    return scrollPane;
  }
  //--------------------------------------------------------------------------------
  public ResultsTable(int columnIndex, RepertorizationResultsDialog dialog)
  {
    this.columnIndex=columnIndex;
    this.dialog=dialog;
  }
  //--------------------------------------------------------------------------------
  public final JScrollPane buildScrollPane(ResultsTable results)
  {
    ResultCellRenderer renderer=new ResultCellRenderer(this, searchText, table);
    table.getTableHeader().setDefaultRenderer(renderer);

    GradeCellRenderer grader=new GradeCellRenderer(this, columnIndex);

    try
    {
      table.setDefaultRenderer(Class.forName("java.lang.Integer"), grader);
    }
    catch (Exception ex)
    {
    }

    // Setting grader on each column makes it apply regardless of column class, not only to Integer
    // columns.
    for (int loop=0; loop<table.getColumnCount(); loop++)
    {
      TableColumn column=table.getColumnModel().getColumn(loop);
      column.setCellRenderer(grader);
    }

    scrollPane=new RowHeaderScrollPane(this, table, 1, columnIndex, results);

    // Define remedy table
    RemedyColumnTableModel model=new RemedyColumnTableModel(this, remedyTable.getModel());
    // From here on the remedy table's column 0 is the remedy name and column 1 its original first
    // column.
    remedyTable.setModel(model);

    String largest="";
    widestValue="";

    for (int loop=0; loop<remedyTable.getRowCount(); loop++)
    {
      // Reads column 1, the original first column; the first longest value wins ties, e.g. lengths
      // 3, 5, 5 keep the first 5.
      String tempValue=remedyTable.getModel().getValueAt(loop, 1).toString();

      if (tempValue.length()>largest.length())
      {
        largest=tempValue;
        widestValue=largest;
      }
    }

    largest="";
    widestRemedy="";

    for (int loop=0; loop<remedies.length; loop++)
    {
      String tempValue=remedies[loop];

      if (tempValue!=null)
      {
        if (tempValue.length()>largest.length())
        {
          largest=tempValue;
          widestRemedy=largest;
        }
      }
    }

    // The widest remedy sample always ends in three zeros, so it is "000" even when every remedy
    // is null.
    widestRemedy+="000";

    SelectedColumnCellRenderer selected=new SelectedColumnCellRenderer(this, columnIndex);

    try
    {
      remedyTable.setDefaultRenderer(Class.forName("java.lang.Integer"), selected);
    }
    catch (Exception ex)
    {
    }

    for (int loop=0; loop<remedyTable.getColumnCount(); loop++)
    {
      TableColumn column=remedyTable.getColumnModel().getColumn(loop);
      column.setCellRenderer(selected);
    }

    // Assign listener
    ResultsTableMouseListener listener=new ResultsTableMouseListener(this);
    // Clicks on remedies go to ResultsTableMouseListener, which activates this column in the
    // dialog.
    remedyTable.addMouseListener(listener);

    TableHeaderMouseListener headerListener=new TableHeaderMouseListener(this);

    // Add listeners
    SymptomHeaderClickListener mouse=new SymptomHeaderClickListener(this);
    ColumnResizeDragListener drag=new ColumnResizeDragListener(this);
    HeaderTooltipMotionListener motion=new HeaderTooltipMotionListener(this);

    table.addMouseMotionListener(motion);
    table.addMouseListener(mouse);
    table.setEnabled(false);

    table.getTableHeader().addMouseListener(headerListener);
    table.getTableHeader().addMouseMotionListener(motion);
    // Header clicks map columnAtPoint straight into columnNames, which only holds while columns
    // stay in their model order.
    table.getTableHeader().setReorderingAllowed(false);

    // The resize drag listener is attached to the remedy table's header only.
    remedyTable.getTableHeader().addMouseMotionListener(drag);

    return scrollPane;
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
