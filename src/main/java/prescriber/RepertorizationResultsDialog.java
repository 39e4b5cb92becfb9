package prescriber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.symbols.DrugGroup;
import common.dialogs.CasePrinter;
import common.dialogs.FileUtils;

/**
 * The full repertorization results: one ResultsTable (symptoms by remedies with grades and the
 * total rows) for every desktop in rows, stacked in one window, with a tree of the shown desktops
 * on the left. Its toolbar, popup menu and mouse listeners are the classes that take it.
 */
public final class RepertorizationResultsDialog extends JFrame {
  public PrescriberView view;
  /** One ResultsTable per shown desktop, in the order of rows. */
  public ArrayList tables = new ArrayList();
  /** The desktops shown. */
  public int[] rows;
  /** The desktop whose table is selected. */
  public int selectedIndex;
  /** Shows the polarity (priority) row of the results. */
  public JCheckBox checkBox;
  private String selectedName = "";
  private boolean dragging = false;
  private int anchorRow = -1;
  private boolean expandAll = false;
  private ArrayList copiedItems = null;
  private JPopupMenu popupMenu;
  private JPanel tablesPanel;
  private JScrollPane tablesScroll;
  private JTree desktopTree;
  private JLabel statusLabel;

  public RepertorizationResultsDialog(int[] ids, PrescriberView view) {
    this.view = view;
    this.rows = ids;
    this.selectedIndex = ids.length > 0 ? ids[0] : -1;
    initComponents();
    buildPopupMenu();
    setTitle(view.windowTitle);
    try {
      setIconImage(view.icon.getImage());
    } catch (Exception ex) {
    }
    refreshResults();
  }

  private void initComponents() {
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.setName("ToolBar"); // NOI18N
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(RepertorizationResultsDialog.class);
    setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
    setName("Form"); // NOI18N

    toolBar.add(toolButton(resourceMap, "SaveButton", new SaveActionListener(this)));
    toolBar.add(toolButton(resourceMap, "PrintButton", new PrintActionListener(this)));
    toolBar.add(toolButton(resourceMap, "ExportButton", new ExportActionListener(this)));
    toolBar.addSeparator();
    toolBar.add(toolButton(resourceMap, "CopyButton", new CopyActionListener(this)));
    toolBar.add(toolButton(resourceMap, "PasteButton", new PasteActionListener(this)));
    toolBar.add(toolButton(resourceMap, "SelectButton", new SelectActionListener(this)));
    toolBar.add(toolButton(resourceMap, "ClearButton", new ClearActionListener(this)));
    toolBar.addSeparator();
    toolBar.add(toolButton(resourceMap, "MoveUpButton", new MoveUpActionListener(this)));
    toolBar.add(toolButton(resourceMap, "MoveDownButton", new MoveDownActionListener(this)));
    toolBar.add(toolButton(resourceMap, "ExpandButton", new ExpandActionListener(this)));
    toolBar.add(toolButton(resourceMap, "CollapseButton", new CollapseActionListener(this)));
    toolBar.add(toolButton(resourceMap, "jButton2", new RepertorizationActionListener(this)));
    toolBar.add(toolButton(resourceMap, "RefreshButton", new RefreshActionListener(this)));
    toolBar.addSeparator();
    checkBox = new JCheckBox();
    checkBox.setText(view.resources.strings[677]);
    checkBox.setName("PolaritiesCheckBox"); // NOI18N
    checkBox.addActionListener(new ToggleActionListener(this));
    toolBar.add(checkBox);
    toolBar.addSeparator();
    toolBar.add(toolButton(resourceMap, "HelpButton", new HelpActionListener(this)));
    toolBar.add(toolButton(resourceMap, "CloseButton", new CloseActionListener(this)));

    tablesPanel = new JPanel();
    tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.Y_AXIS));
    tablesPanel.addMouseListener(new RepertorizationMousePressAdapter(this));
    tablesScroll = new JScrollPane(tablesPanel);

    desktopTree = new JTree(new DefaultMutableTreeNode());
    desktopTree.setRootVisible(false);
    desktopTree.addMouseListener(new TreeMousePressListener(this));

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(desktopTree), tablesScroll);
    splitPane.setDividerLocation(150);

    statusLabel = new JLabel(" ");
    statusLabel.setName("StatusLabel"); // NOI18N

    addKeyListener(new RepertorizationResultsFontKeyListener(this));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    getContentPane().add(statusLabel, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(900, 600));
    pack();
  }

  private JButton toolButton(org.jdesktop.application.ResourceMap resourceMap, String name, java.awt.event.ActionListener listener) {
    JButton button = new JButton();
    button.setIcon(resourceMap.getIcon(name + ".icon")); // NOI18N
    button.setText(resourceMap.getString(name + ".text")); // NOI18N
    button.setToolTipText(resourceMap.getString(name + ".toolTipText")); // NOI18N
    button.setFocusable(false);
    button.setName(name); // NOI18N
    button.addActionListener(listener);
    return button;
  }

  /**
   * The same commands as the main window's symptom popup; CommandDispatchListener runs them on
   * the selected rows of the selected table.
   */
  private void buildPopupMenu() {
    popupMenu = new JPopupMenu();
    CommandDispatchListener listener = new CommandDispatchListener(this);
    String grade = view.resources.strings[431] + " ";
    String[][] items = {
        {view.resources.strings[429], "Delete_symptom"}, {view.resources.strings[430], "Merge_symptoms"}, null,
        {grade + view.getCaseView().getGradeName(4), "4"}, {grade + view.getCaseView().getGradeName(3), "3"},
        {grade + view.getCaseView().getGradeName(2), "2"}, {grade + view.getCaseView().getGradeName(1), "1"},
        {grade + view.getCaseView().getGradeName(0), "0"}, null,
        {view.resources.strings[432], "Copy to desktops"}, {view.resources.strings[433], "Move to desktops"}, null,
        {view.resources.strings[345], "Positive_Filter"}, {view.resources.strings[346], "Negative_Filter"},
        {view.resources.strings[602], view.resources.strings[598]}, {view.resources.strings[660], "reset filters"}, null,
        {view.resources.strings[669], view.resources.strings[669]}, {view.resources.strings[668], view.resources.strings[668]},
        {view.resources.strings[667], view.resources.strings[667]}, {view.resources.strings[670], view.resources.strings[670]}};
    for (int i = 0; i < items.length; i++) {
      if (items[i] == null) {
        popupMenu.addSeparator();
        continue;
      }
      JMenuItem menuItem = new JMenuItem(items[i][0]);
      menuItem.setActionCommand(items[i][1]);
      menuItem.addActionListener(listener);
      popupMenu.add(menuItem);
    }
  }

  // ---------------------------------------------------------------- tables

  /**
   * Builds the table of one desktop from the case model (common.dialogs.ResultsTable): the
   * symptoms are the rows, the remedies the columns, followed by the total rows.
   */
  private ResultsTable buildTable(int desktop) {
    ResultsTable results = new ResultsTable(desktop, this);
    results.view = view;
    common.dialogs.ResultsTable data = new common.dialogs.ResultsTable(results.table, new int[] {desktop},
        view.getModel2(), view.getViewMode(), view.isSearching(), view, null, -1);
    results.columnNames = data.itemNames;
    results.columnValues = data.itemDescriptions;
    results.columnKeys = data.columnNames;
    results.remedies = data.rowCodes;
    results.nodes = data.rowObjects;
    results.count = data.pendingCount;
    results.entries = data.legendItems;
    results.initialized = view.getCaseView().isDisplayValueSummary();
    results.buildScrollPane(results);
    results.getScrollPane().setBorder(BorderFactory.createTitledBorder(view.getRepertoryEntry(desktop)));
    results.table.addMouseListener(new TableMousePressListener(this));
    results.table.addKeyListener(new RepertorizationResultsFontKeyListener(this));
    results.remedyTable.addMouseListener(new ListMousePressListener(this));
    results.remedyTable.addKeyListener(new RepertorizationResultsFontKeyListener(this));
    results.remedyTable.getTableHeader().addMouseListener(new RepertorizationTableHeaderMousePressAdapter(this));
    return results;
  }

  /** Lays the tables out in the order of rows and lists the desktops in the tree. */
  private void buildPanel() {
    tablesPanel.removeAll();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    for (int i = 0; i < tables.size(); i++) {
      ResultsTable results = (ResultsTable) tables.get(i);
      tablesPanel.add(results.getScrollPane());
      root.add(new DefaultMutableTreeNode(view.getRepertoryEntry(results.columnIndex)));
    }
    desktopTree.setModel(new javax.swing.tree.DefaultTreeModel(root));
    updateLayout();
  }

  /** Rebuilds the tables of all shown desktops. */
  public final void refreshResults() {
    tables.clear();
    for (int i = 0; i < rows.length; i++) {
      tables.add(buildTable(rows[i]));
    }
    anchorRow = -1;
    buildPanel();
  }

  /** Rebuilds the table of one desktop; other desktops are left as they are. */
  public final void refreshRow(int desktop) {
    for (int i = 0; i < tables.size(); i++) {
      if (((ResultsTable) tables.get(i)).columnIndex == desktop) {
        tables.set(i, buildTable(desktop));
      }
    }
    anchorRow = -1;
    buildPanel();
  }

  /** Rebuilds every table; with clearSelection the selected remedy is forgotten too. */
  public final void refresh(boolean clearSelection) {
    if (clearSelection) {
      selectedName = "";
    }
    refreshResults();
  }

  /** Reads the results again for the current sort and filter settings. */
  public final void reload() {
    view.refreshView();
    refresh(false);
  }

  /**
   * Sizes the symptom columns and the tables: column 0 (the symptom number) is as wide as the
   * widest number, column 1 keeps leftWidth, and each remedy column fits its header. Collapsed
   * tables are at most 15 rows high; expanded ones show all rows.
   */
  public final void updateLayout() {
    for (int i = 0; i < tables.size(); i++) {
      ResultsTable results = (ResultsTable) tables.get(i);
      FontMetrics fm = results.remedyTable.getFontMetrics(results.remedyTable.getFont());
      results.rowHeight = fm.stringWidth(results.widestRemedy);
      if (expandAll) {
        results.leftWidth = Math.max(results.leftWidth, fm.stringWidth(results.widestValue) + 10);
      }
      TableColumn column = results.remedyTable.getColumnModel().getColumn(0);
      column.setMinWidth(results.rowHeight);
      column.setMaxWidth(results.rowHeight);
      column.setPreferredWidth(results.rowHeight);
      results.remedyTable.getColumnModel().getColumn(1).setPreferredWidth(results.leftWidth);
      int height = results.table.getRowHeight() * (expandAll ? results.table.getRowCount() : Math.min(15, results.table.getRowCount()));
      results.remedyTable.setPreferredScrollableViewportSize(new Dimension(results.rowHeight + results.leftWidth, height));
      FontMetrics hm = results.table.getFontMetrics(results.table.getTableHeader().getFont());
      int width = 0;
      for (int c = 0; c < results.table.getColumnCount(); c++) {
        column = results.table.getColumnModel().getColumn(c);
        column.setPreferredWidth(Math.max(30, hm.stringWidth(String.valueOf(column.getHeaderValue())) + 12));
        width += column.getPreferredWidth();
      }
      results.table.setPreferredScrollableViewportSize(new Dimension(width, height));
      results.getScrollPane().setPreferredSize(null);
      Dimension size = results.getScrollPane().getPreferredSize();
      results.getScrollPane().setMaximumSize(new Dimension(Integer.MAX_VALUE, size.height));
    }
    tablesPanel.revalidate();
    repaint();
  }

  public final void setExpandAll(boolean expandAll) {
    this.expandAll = expandAll;
  }

  public final void setPolarities(boolean polarities) {
    checkBox.setSelected(polarities);
  }

  /** The first showing places the window over the main frame. */
  public final void setFirstDisplay(boolean first) {
    if (first) {
      setLocationRelativeTo(view.getFrame());
    }
  }

  public final void setStatusText(String text) {
    statusLabel.setText(text);
  }

  public final void setDragging(boolean dragging) {
    this.dragging = dragging;
  }

  /** The desktop a drag of rows started from; the drop takes the selection of its table. */
  public final void setAnchorRow(int desktop) {
    anchorRow = desktop;
  }

  /** A drag moves the rows, a Ctrl-drag copies them. */
  public final boolean getMoveFlag() {
    return dragging;
  }

  // ---------------------------------------------------------------- selection

  public final int getSelectedColumn() {
    return selectedIndex;
  }

  public final String getSelectedName() {
    return selectedName;
  }

  public final ResultsTable getSelectedResultsTable(int desktop) {
    for (int i = 0; i < tables.size(); i++) {
      if (((ResultsTable) tables.get(i)).columnIndex == desktop) {
        return (ResultsTable) tables.get(i);
      }
    }
    return null;
  }

  public final ResultsTable getSelectedTable() {
    return getSelectedResultsTable(anchorRow == -1 ? selectedIndex : anchorRow);
  }

  /** Marks the table of the desktop as selected. */
  public final void selectTable(int desktop) {
    selectedIndex = desktop;
    repaint();
  }

  /** Selects the table of the desktop and clears the row selection of all others. */
  public final void activateTable(int desktop) {
    for (int i = 0; i < tables.size(); i++) {
      if (((ResultsTable) tables.get(i)).columnIndex != desktop) {
        ((ResultsTable) tables.get(i)).remedyTable.clearSelection();
      }
    }
    selectTable(desktop);
  }

  /** Selects the remedy (column header) in the table of the desktop. */
  public final void selectRemedy(int desktop, String name) {
    selectedName = name;
    selectTable(desktop);
  }

  public final void selectRow(int row) {
    selectRow(row, expandAll);
  }

  /**
   * Selects one row of the selected table, or with -1 clears the rows of all tables, and lays
   * the tables out expanded or collapsed.
   */
  public final void selectRow(int row, boolean expand) {
    expandAll = expand;
    for (int i = 0; i < tables.size(); i++) {
      ResultsTable results = (ResultsTable) tables.get(i);
      results.remedyTable.clearSelection();
      if (row >= 0 && row < results.remedyTable.getRowCount() && results.columnIndex == selectedIndex) {
        results.remedyTable.setRowSelectionInterval(row, row);
      }
    }
    updateLayout();
  }

  /**
   * The case symptoms (DrugGroups of the table's desktop) behind the selected rows; the total
   * and summary rows have no symptom and are skipped.
   */
  public static ArrayList buildSelectionList(ResultsTable results, PrescriberView view) {
    ArrayList list = new ArrayList();
    if (results == null) {
      return list;
    }
    int[] selected = results.remedyTable.getSelectedRows();
    ArrayList groups = view.getModel2().getDataModel().getCurrentSymptoms();
    for (int i = 0; i < selected.length; i++) {
      if (results.remedies[selected[i]] == null) {
        continue;
      }
      for (int g = 0; g < groups.size(); g++) {
        DrugGroup group = (DrugGroup) groups.get(g);
        if (group.index == results.columnIndex && String.valueOf(group.serial).equals(results.remedies[selected[i]])
            && !list.contains(group)) {
          list.add(group);
          break;
        }
      }
    }
    return list;
  }

  public final void showPopupMenu(int x, int y, JTable table) {
    popupMenu.show(table, x, y);
  }

  /** The grid tables of the shown desktops, in order, for printing. */
  public final ArrayList getResults() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < tables.size(); i++) {
      list.add(((ResultsTable) tables.get(i)).table);
    }
    return list;
  }

  // ---------------------------------------------------------------- editing commands

  public final void deleteSymptoms() {
    ArrayList items = buildSelectionList(getSelectedResultsTable(selectedIndex), view);
    if (items.size() == 0) {
      return;
    }
    view.getModel2().getDataModel().removeSymptoms(items, new int[] {selectedIndex});
    view.refreshView();
    refreshRow(selectedIndex);
  }

  /** Merges the selected symptoms into one new symptom, named by the user, on the same desktop. */
  public final void mergeSymptoms() {
    ArrayList items = buildSelectionList(getSelectedResultsTable(selectedIndex), view);
    if (items.size() < 2) {
      return;
    }
    String name = common.dialogs.ResultsTable.showInputValueDialog(this, view.resources.strings[430], "", view.resources);
    if (name == null || name.trim().equals("")) {
      return;
    }
    DrugGroup merged = view.buildSymptomTree(items, name);
    merged.index = selectedIndex;
    view.getModel2().getDataModel().addGroup(this, merged, new int[] {selectedIndex}, true, true);
    view.refreshView();
    refreshRow(selectedIndex);
  }

  public final void positiveFilter() {
    view.applyItems(buildSelectionList(getSelectedResultsTable(selectedIndex), view), false, true);
    view.refreshView();
    refreshRow(selectedIndex);
  }

  public final void negativeFilter() {
    view.applyItems(buildSelectionList(getSelectedResultsTable(selectedIndex), view), true, false);
    view.refreshView();
    refreshRow(selectedIndex);
  }

  // ---------------------------------------------------------------- toolbar

  void saveAction(ActionEvent evt) {
    view.saveCase();
  }

  void printAction(ActionEvent evt) {
    if (common.Capabilities.isLimited()) {
      common.dialogs.ResultsTable.showMessageDialog(this, view.resources.strings[465] + "\n " + view.resources.strings[466]);
      return;
    }
    String[] labels = new String[rows.length];
    for (int i = 0; i < rows.length; i++) {
      labels[i] = view.getRepertoryEntry(rows[i]);
    }
    CasePrinter.printDocuments("", view.getCaseView().getHeader(), "", getResults(), labels, null, null, view);
  }

  /** Writes every table as tab-separated text (header line, then one line per row). */
  void exportAction(ActionEvent evt) {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < tables.size(); i++) {
      javax.swing.table.TableModel model = ((ResultsTable) tables.get(i)).table.getModel();
      text.append(view.getRepertoryEntry(((ResultsTable) tables.get(i)).columnIndex)).append("\n");
      for (int c = 0; c < model.getColumnCount(); c++) {
        text.append(model.getColumnName(c)).append(c == model.getColumnCount() - 1 ? "\n" : "\t");
      }
      for (int r = 0; r < model.getRowCount(); r++) {
        for (int c = 0; c < model.getColumnCount(); c++) {
          Object value = model.getValueAt(r, c);
          text.append(value == null ? "" : value.toString()).append(c == model.getColumnCount() - 1 ? "\n" : "\t");
        }
      }
      text.append("\n");
    }
    try {
      FileUtils.writeFile(chooser.getSelectedFile().getPath(), text.toString(), true);
    } catch (Exception ex) {
      common.DebugLog.logException(ex);
      common.dialogs.ResultsTable.showMessageDialog(this, ex.getMessage());
    }
  }

  /** Remembers the selected symptoms for pasting onto another desktop. */
  void copyAction(ActionEvent evt) {
    copiedItems = buildSelectionList(getSelectedResultsTable(selectedIndex), view);
  }

  void pasteAction(ActionEvent evt) {
    if (copiedItems == null || copiedItems.size() == 0) {
      return;
    }
    view.editSelection(false, copiedItems, selectedIndex);
    view.refreshView();
    refreshRow(selectedIndex);
  }

  void selectAction(ActionEvent evt) {
    ResultsTable results = getSelectedResultsTable(selectedIndex);
    if (results != null) {
      results.remedyTable.selectAll();
    }
  }

  void clearAction(ActionEvent evt) {
    selectedName = "";
    selectRow(-1);
  }

  /** Moves the selected desktop's table one place up in the window. */
  void moveUpAction(ActionEvent evt) {
    moveTable(-1);
  }

  void moveDownAction(ActionEvent evt) {
    moveTable(1);
  }

  private void moveTable(int step) {
    for (int i = 0; i < rows.length; i++) {
      if (rows[i] == selectedIndex && i + step >= 0 && i + step < rows.length) {
        rows[i] = rows[i + step];
        rows[i + step] = selectedIndex;
        Object table = tables.get(i);
        tables.set(i, tables.get(i + step));
        tables.set(i + step, table);
        buildPanel();
        return;
      }
    }
  }

  void expandAction(ActionEvent evt) {
    selectRow(-1, true);
  }

  void collapseAction(ActionEvent evt) {
    selectRow(-1, false);
  }

  void toggleAction(ActionEvent evt) {
    view.getCaseView().setPolarities(checkBox.isSelected());
    refresh(false);
  }

  void refreshAll(ActionEvent evt) {
    view.refreshView();
    refresh(true);
  }

  /** Chooses the desktops shown in the window. */
  void jButton2ActionPerformed(ActionEvent evt) {
    DesktopsDialog dialog = new DesktopsDialog(this, true, -1, view.resources, view.icon);
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
    if (dialog.confirmed) {
      rows = dialog.selectedDesktops;
      selectedIndex = rows[0];
      refreshResults();
    }
  }

  void helpAction(ActionEvent evt) {
    view.actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Help"));
  }

  void exitAction(ActionEvent evt) {
    setVisible(false);
  }

  // ---------------------------------------------------------------- mouse

  /** A desktop picked in the tree becomes the selected table and is scrolled into view. */
  void treeMousePressed(MouseEvent evt) {
    TreePath path = desktopTree.getPathForLocation(evt.getX(), evt.getY());
    if (path == null || path.getPathCount() < 2) {
      return;
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    ResultsTable results = (ResultsTable) tables.get(node.getParent().getIndex(node));
    activateTable(results.columnIndex);
    tablesPanel.scrollRectToVisible(results.getScrollPane().getBounds());
  }

  /** A press on a remedy grid selects its table; the right button opens the popup menu. */
  void tableMousePressed(MouseEvent evt) {
    ResultsTable results = findTable(evt.getSource());
    if (results == null) {
      return;
    }
    selectTable(results.columnIndex);
    if (evt.getButton() != MouseEvent.BUTTON1) {
      showPopupMenu(evt.getX(), evt.getY(), results.table);
    }
  }

  /** A press on a symptom list selects its table and clears the rows of the others. */
  void listMousePressed(MouseEvent evt) {
    ResultsTable results = findTable(evt.getSource());
    if (results != null) {
      activateTable(results.columnIndex);
    }
  }

  /** A press on the header of a symptom list selects all its symptoms. */
  void jTable1MousePressed(MouseEvent evt) {
    for (int i = 0; i < tables.size(); i++) {
      ResultsTable results = (ResultsTable) tables.get(i);
      if (results.remedyTable.getTableHeader() == evt.getSource()) {
        activateTable(results.columnIndex);
        results.remedyTable.selectAll();
      }
    }
  }

  /** A press beside the tables clears the row selection. */
  void mousePressed(MouseEvent evt) {
    selectRow(-1);
  }

  private ResultsTable findTable(Object source) {
    for (int i = 0; i < tables.size(); i++) {
      ResultsTable results = (ResultsTable) tables.get(i);
      if (results.table == source || results.remedyTable == source) {
        return results;
      }
    }
    return null;
  }
}
