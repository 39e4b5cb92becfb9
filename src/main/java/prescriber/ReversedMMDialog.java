/*
 * Shows a window listing a repertory's remedies in a tree and, for the remedies the user picks, a
 * table of symptoms that can be narrowed by search phrases, a minimum grade, a result limit and
 * the equals/not-equals toggles. The constructor builds the toolbars, split pane and status bar,
 * then fills the tree and configures the table. Buttons, keys and tree clicks go through small
 * listener classes to the static handlers, which call updateSelection, setResults, filterResults
 * or refresh. selectedNames and selectedIds hold the current picks; filterResults turns them into
 * filteredResults and rowValues, and setResults then installs a fresh table model and reconfigures
 * the table. threshold, maxResults and both toggles are read again on each filter pass.
 */
package prescriber;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.data.Position;
import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.store.LanguageEntry;
import app.symbols.Candidate;
import app.symbols.Item;
import common.DebugLog;
import common.TextCodec;
import common.dialogs.ResultsTable;
import prescriber.click.ClickListenerFactory;
import prescriber.render.IconTreeCellRenderer;
import prescriber.render.LevelCellRenderer;

public final class ReversedMMDialog extends JFrame
{

  /**
   * Repertory whose remedies fill the tree and whose symptoms fill the table; when it is null,
   * populateTree leaves the tree empty.
   */
  public Repertory repertory = null;
  int sortColumn = -1;
  int anchorRow = -1;
  transient MouseListener treeMouseListener = null;
  private ReversedMMScrollPane resultsPanel = null;
  transient KeyListener tableKeyListener = null;
  private transient ReversedMMColumnHeaderMouseListener headerMouseListener = null;
  private transient MouseListener symptomClickListener = null;
  /**
   * Result limit passed to searchSymptoms. It stays -1 until symptomSizeButtonActionPerformed
   * accepts a positive number.
   */
  int maxResults = -1;
  private RepertoryManager searchIndex = null;
  /**
   * Minimum grade, narrowed to a byte when passed to searchSymptoms; it starts at 0 and is chosen
   * from 0 up to the repertory's grade.
   */
  int threshold = 0;
  /**
   * Position of repertory in the manager's list, or -1 when findIndex finds no equal entry; it is
   * passed to every phrase search.
   */
  private int documentIndex = -1;
  /**
   * Symptoms shown in the table after the last filter pass, sorted at the end of filterResults;
   * with no filter text this can be the first remedy's own search list.
   */
  ArrayList filteredResults = null;
  /**
   * Holds the Display_Additions and Add_Symptom items added at the end of the constructor. Both
   * share menuActionListener, which tells them apart by action command.
   */
  JPopupMenu popupMenu = new JPopupMenu();
  PrescriberView view;
  private int resultCount = 0;
  int defaultWidth = 200;
  public JTable symptomTable = new JTable();
  /**
   * Symptom that showSelectedSymptom opens; when it is null that method only flashes the wait
   * cursor.
   */
  Item selectedRemedy = null;
  JTable headerTable;
  /**
   * selectedNames and selectedIds are parallel: entry i of selectedIds is the remedy index looked
   * up for name i. Every add and remove in this class changes both lists at the same index, and
   * filterResults reads them by the same i.
   */
  ArrayList<String> selectedNames = new ArrayList<String>();
  ArrayList<Integer> selectedIds = new ArrayList<Integer>();
  /**
   * One table per selected remedy, in the same order as selectedIds, mapping a symptom offset to
   * the kind returned by searchSymptoms.
   */
  ArrayList<Hashtable> rowValues = new ArrayList<Hashtable>();
  /**
   * Created with the field so that it exists before the constructor adds the popup items.
   */
  private transient ActionListener menuActionListener = new ReversedMMActionListener(this);
  private JButton addRemedyButton;
  JToggleButton alwaysOnTopButton;
  private JButton deleteRemedyButton;
  JToggleButton equalsButton;
  private JButton generateMMButton;
  JToggleButton notEqualsButton;
  private JButton remedyGradeButton;
  private JLabel remedyLabel;
  JTree remedyTree;
  private JButton searchButton;
  JTextField searchField;
  private JLabel searchLabel;
  private JLabel symptomLabel;
  private JButton symptomSizeButton;
  private JScrollPane treeScrollPane;
  private JToolBar.Separator firstSeparator;
  private JToolBar.Separator secondSeparator;
  private JSplitPane splitPane;
  private JToolBar mainToolBar;
  private JToolBar topToolBar;
  private JPanel statusPanel;

  /**
   * Writes the remedy count and the symptom table's row count into the two status labels, each
   * followed by its caption from the view's string table.
   */
  private void updateStatus()
  {
    // Fill in the status bar
    DecimalFormat myFormatter = new DecimalFormat("###,###");
    // The pattern groups thousands, so 12345 remedies appear as "12,345" and 0 as "0".
    remedyLabel.setText(myFormatter.format(resultCount) + " " + view.resources.strings[127]);
    symptomLabel.setText(myFormatter.format(symptomTable.getRowCount()) + " " + view.resources.strings[446]);
  }

  /**
   * Rebuilds the tree model with one child per remedy entry under a "Results" root, which the tree
   * hides because root visibility is off. It also records resultCount for the status bar.
   */
  private void populateTree()
  {
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("Results");
    // Returns before touching the tree or status, so the null model set in the constructor stays
    // and resultCount stays 0.
    if (repertory == null)
    {
      return;
    }
    ArrayList remedies = repertory.getRemedies().getEntries();
    resultCount = remedies.size();
    for (int i = 0; i < remedies.size(); i++)
    {
      top.add(new DefaultMutableTreeNode(remedies.get(i)));
    }
    // The JTree is built only to obtain a model for the root; remedyTree keeps its listeners and
    // renderer and takes just the model.
    JTree tree = new JTree(top);
    remedyTree.setModel(tree.getModel());
      updateStatus();
    }

  /**
   * Installs the level renderer on the current table model and wraps the table in a new results
   * pane shown in the bottom of the split pane. It runs from the constructor and again after every
   * setResults, because a new model brings new columns.
   */
  private void configureTable()
  {
    // Render the cells with the level renderer
    LevelCellRenderer cellRenderer = new LevelCellRenderer(view.getCaseView(), repertory, selectedIds);
    try
    {
      // Registering the renderer for Integer cells covers columns added later by class; any
      // exception here is only logged.
      symptomTable.setDefaultRenderer(Class.forName("java.lang.Integer"), cellRenderer);
    }
    catch (Exception exception)
    {
      DebugLog.logException(exception);
    }
    // Setting the renderer on each existing column as well makes every column use it, whatever
    // class the model reports for that column.
    for (int i = 0; i < symptomTable.getColumnCount(); i++)
    {
      TableColumn tc;
      tc = symptomTable.getColumnModel().getColumn(i);
      tc.setCellRenderer(cellRenderer);
    }

    // A new pane is made on each call. filterResults later reinstalls the latest one, so the split
    // pane shows the table currently held here.
    resultsPanel = new ReversedMMScrollPane(this, symptomTable, 1);
    // Set up listeners
    ReversedMMColumnHeaderMouseListener mmml = new ReversedMMColumnHeaderMouseListener(this);
    ReversedMMMouseMotionListener mmmml = new ReversedMMMouseMotionListener(this);
    // the table is not editable
    symptomTable.setEnabled(false);
    // The previous header listener is removed before the new one is added and stored, so repeated
    // calls leave one header listener on the symptom table.
    symptomTable.getTableHeader().removeMouseListener(headerMouseListener);
    symptomTable.getTableHeader().addMouseListener(mmml);
    headerTable.getTableHeader().addMouseMotionListener(mmmml);
    headerMouseListener = mmml;
    symptomTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Removing before adding keeps one registration of tableKeyListener however often this runs.
    symptomTable.removeKeyListener(tableKeyListener);
    symptomTable.addKeyListener(tableKeyListener);
    // The divider position is saved and restored around the component swap so the user's split
    // does not jump.
    int resultsPanelDividerLocation = splitPane.getDividerLocation();
    splitPane.setBottomComponent(resultsPanel);
    splitPane.setDividerLocation(resultsPanelDividerLocation);
    // Update the text in the status bar
      updateStatus();
    }

  /**
   * Builds every widget in a fixed order: first layout and resource-map texts, then the data
   * references, then texts from the view's string table, stored font sizes, the tree and table
   * contents, and finally the popup menu. view must be non-null, since its strings and case view
   * are read unconditionally.
   */
  public ReversedMMDialog(Repertory searchRepertory, RepertoryManager manager, PrescriberView source, Icon remedyIcon, Icon symptomIcon, ImageIcon frameIcon)
  {
    mainToolBar = new JToolBar();
    generateMMButton = new JButton();
    addRemedyButton = new JButton();
    deleteRemedyButton = new JButton();
    firstSeparator = new JToolBar.Separator();
    equalsButton = new JToggleButton();
    notEqualsButton = new JToggleButton();
    remedyGradeButton = new JButton();
    symptomSizeButton = new JButton();
    secondSeparator = new JToolBar.Separator();
    searchLabel = new JLabel();
    searchField = new JTextField();
    searchButton = new JButton();
    splitPane = new JSplitPane();
    treeScrollPane = new JScrollPane();
    remedyTree = new JTree();
    statusPanel = new JPanel();
    remedyLabel = new JLabel();
    symptomLabel = new JLabel();
    topToolBar = new JToolBar();
    alwaysOnTopButton = new JToggleButton();

    // Closing disposes only this window.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = ((prescriber.PrescriberApp)org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class)).getContext().getResourceMap(ReversedMMDialog.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    // The window starts on top; alwaysOnTopButton is created selected to match this.
    setAlwaysOnTop(true);
    setName("Form"); // NOI18N

    mainToolBar.setFloatable(false);
    mainToolBar.setRollover(true);
    mainToolBar.setName("jToolBar1"); // NOI18N

    generateMMButton.setIcon(resourceMap.getIcon("GenerateMMButton.icon")); // NOI18N
    generateMMButton.setText(resourceMap.getString("GenerateMMButton.text")); // NOI18N
    generateMMButton.setToolTipText(resourceMap.getString("GenerateMMButton.toolTipText")); // NOI18N
    generateMMButton.setFocusable(false);
    generateMMButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    generateMMButton.setName("GenerateMMButton"); // NOI18N
    generateMMButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    generateMMButton.addActionListener(new ReversedMMGenerateListener(this));
    mainToolBar.add(generateMMButton);

    addRemedyButton.setIcon(resourceMap.getIcon("AddRemedy.icon")); // NOI18N
    addRemedyButton.setFocusable(false);
    addRemedyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    addRemedyButton.setName("AddRemedy"); // NOI18N
    addRemedyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    addRemedyButton.addActionListener(new ReversedMMAddRemedyListener(this));
    mainToolBar.add(addRemedyButton);

    deleteRemedyButton.setIcon(resourceMap.getIcon("DeleteRemedy.icon")); // NOI18N
    deleteRemedyButton.setFocusable(false);
    deleteRemedyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    deleteRemedyButton.setName("DeleteRemedy"); // NOI18N
    deleteRemedyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    deleteRemedyButton.addActionListener(new ReversedMMDeleteRemedyListener(this));
    mainToolBar.add(deleteRemedyButton);

    firstSeparator.setName("jSeparator1"); // NOI18N
    mainToolBar.add(firstSeparator);

    equalsButton.setText(resourceMap.getString("EqualsButton.text")); // NOI18N
    equalsButton.setFocusable(false);
    equalsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    equalsButton.setName("EqualsButton"); // NOI18N
    equalsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    equalsButton.addActionListener(new ReversedMMEqualsListener(this));
    mainToolBar.add(equalsButton);

    notEqualsButton.setText(resourceMap.getString("NotEqualsButton.text")); // NOI18N
    notEqualsButton.setFocusable(false);
    notEqualsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    notEqualsButton.setName("NotEqualsButton"); // NOI18N
    notEqualsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    notEqualsButton.addActionListener(new ReversedMMNotEqualsListener(this));
    mainToolBar.add(notEqualsButton);

    remedyGradeButton.setIcon(resourceMap.getIcon("RemedyGradeButton.icon")); // NOI18N
    remedyGradeButton.setText(resourceMap.getString("RemedyGradeButton.text")); // NOI18N
    remedyGradeButton.setToolTipText(resourceMap.getString("RemedyGradeButton.toolTipText")); // NOI18N
    remedyGradeButton.setFocusable(false);
    remedyGradeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    remedyGradeButton.setName("RemedyGradeButton"); // NOI18N
    remedyGradeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    remedyGradeButton.addActionListener(new ReversedMMRemedyGradeListener(this));
    mainToolBar.add(remedyGradeButton);

    symptomSizeButton.setIcon(resourceMap.getIcon("SymptomSizeButton.icon")); // NOI18N
    symptomSizeButton.setText(resourceMap.getString("SymptomSizeButton.text")); // NOI18N
    symptomSizeButton.setToolTipText(resourceMap.getString("SymptomSizeButton.toolTipText")); // NOI18N
    symptomSizeButton.setFocusable(false);
    symptomSizeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    symptomSizeButton.setName("SymptomSizeButton"); // NOI18N
    symptomSizeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    symptomSizeButton.addActionListener(new ReversedMMSymptomSizeListener(this));
    mainToolBar.add(symptomSizeButton);

    secondSeparator.setName("jSeparator2"); // NOI18N
    mainToolBar.add(secondSeparator);

    searchLabel.setText(resourceMap.getString("SearchLabel.text")); // NOI18N
    searchLabel.setName("SearchLabel"); // NOI18N
    mainToolBar.add(searchLabel);

    searchField.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
    searchField.setMinimumSize(new java.awt.Dimension(150, 27));
    searchField.setName("SearchEdit"); // NOI18N
    searchField.setPreferredSize(new java.awt.Dimension(550, 27));
    searchField.addKeyListener(new ReversedMMKeyReleaseAdapter(this));
    mainToolBar.add(searchField);

    searchButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
    searchButton.setText(resourceMap.getString("SearchButton.text")); // NOI18N
    searchButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText")); // NOI18N
    searchButton.setFocusable(false);
    searchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    searchButton.setName("SearchButton"); // NOI18N
    searchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    searchButton.addActionListener(new ReversedMMSearchListener(this));
    mainToolBar.add(searchButton);

    splitPane.setDividerLocation(160);
    splitPane.setName("jSplitPane1"); // NOI18N

    treeScrollPane.setName("jScrollPane1"); // NOI18N

    // The tree has no model until populateTree runs near the end of the constructor.
    remedyTree.setModel(null);
    remedyTree.setName("RemedyTree"); // NOI18N
    remedyTree.setRootVisible(false);
    remedyTree.addMouseListener(new ReversedMMClickAdapter(this));
    remedyTree.addKeyListener(new ReversedMMKeyAdapter(this));
    treeScrollPane.setViewportView(remedyTree);

    splitPane.setLeftComponent(treeScrollPane);

    statusPanel.setName("statusPanel"); // NOI18N

    remedyLabel.setFont(resourceMap.getFont("RemedyLabel.font")); // NOI18N
    remedyLabel.setForeground(resourceMap.getColor("RemedyLabel.foreground")); // NOI18N
    remedyLabel.setText(resourceMap.getString("RemedyLabel.text")); // NOI18N
    remedyLabel.setName("RemedyLabel"); // NOI18N

    symptomLabel.setFont(resourceMap.getFont("SymptomLabel.font")); // NOI18N
    symptomLabel.setForeground(resourceMap.getColor("SymptomLabel.foreground")); // NOI18N
    symptomLabel.setText(resourceMap.getString("SymptomLabel.text")); // NOI18N
    symptomLabel.setName("SymptomLabel"); // NOI18N

    org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(statusPanel);
    statusPanel.setLayout(statusPanelLayout);
    statusPanelLayout.setHorizontalGroup(
      statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, statusPanelLayout.createSequentialGroup()
        .addContainerGap(789, Short.MAX_VALUE)
        .add(remedyLabel)
        .add(18, 18, 18)
        .add(symptomLabel))
    );
    statusPanelLayout.setVerticalGroup(
      statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
        .add(symptomLabel)
        .add(remedyLabel))
    );

    topToolBar.setFloatable(false);
    topToolBar.setRollover(true);
    topToolBar.setName("jToolBar2"); // NOI18N

    alwaysOnTopButton.setIcon(resourceMap.getIcon("AlwaysOnTopButton.icon")); // NOI18N
    alwaysOnTopButton.setSelected(true);
    alwaysOnTopButton.setText(resourceMap.getString("AlwaysOnTopButton.text")); // NOI18N
    alwaysOnTopButton.setFocusable(false);
    alwaysOnTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    alwaysOnTopButton.setName("AlwaysOnTopButton"); // NOI18N
    alwaysOnTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    alwaysOnTopButton.addActionListener(new ReversedMMAlwaysOnTopListener(this));
    topToolBar.add(alwaysOnTopButton);

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, splitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 954, Short.MAX_VALUE)
      .add(statusPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(mainToolBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 924, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(topToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(topToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(mainToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(splitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(statusPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    // The layout is packed before the icons are set. A failure while setting the frame icon or the
    // tree renderer, for example a null icon, is logged and the rest of the constructor still
    // runs.
    pack();
    try
    {
      this.setIconImage(frameIcon.getImage());
      remedyTree.setCellRenderer(new IconTreeCellRenderer(remedyIcon));
    } catch (Exception exception)
    {
      DebugLog.logException(exception);
    }
    // keep the repertory, its manager and the owning view
    repertory = searchRepertory;
    searchIndex = manager;
    // repertory and searchIndex are assigned just above because findIndex compares the manager's
    // entries against repertory.
    documentIndex = findIndex();
    view = source;
    int largest = 0;
    if (repertory != null)
    {
      ArrayList ba = repertory.getRemedies().getEntries();
      // length of the longest remedy name
      for (int i = 0; i < ba.size(); i++)
      {
        if (ba.get(i) != null)
        {
          if (((LanguageEntry) ba.get(i)).name.length() > largest)
          {
            largest = ((LanguageEntry) ba.get(i)).name.length();
          }
        }
      }
    }
    // Lets the repertory set the search field's text orientation, only when a repertory was
    // supplied.
    if (searchRepertory != null)
    {
      searchRepertory.applyOrientation(searchField);
    }
    // Listeners for the table keys and the tree
    tableKeyListener = new ReversedMMKeyListener(this);
    // Both listeners are created before configureTable runs, so the table receives the real key
    // listener rather than the initial null.
    treeMouseListener = new ReversedMMRowHeaderMouseListener(this);
    // Text in the main frame
    setTitle(view.resources.strings[232]);
    // These texts replace the title and tooltips read from the resource map above, so the view's
    // string table decides what the user sees.
    generateMMButton.setToolTipText(view.resources.strings[535]);
    addRemedyButton.setToolTipText(view.resources.strings[536]);
    deleteRemedyButton.setToolTipText(view.resources.strings[537]);
    remedyGradeButton.setToolTipText(view.resources.strings[538]);
    symptomSizeButton.setToolTipText(view.resources.strings[539]);
    searchLabel.setText(view.resources.strings[120] + "  ");
    searchButton.setToolTipText(view.resources.strings[540]);
    equalsButton.setToolTipText(view.resources.strings[686]);
    notEqualsButton.setToolTipText(view.resources.strings[687]);

    int size;
    // -1 means no size was saved for the tree. Otherwise only the size changes and the name and
    // style are kept; handleTreeFontKey stores the sizes read here.
    if ((size = view.getCaseView().getReversedRemedyTreeFont()) != -1)
    {
      Font oldFont = remedyTree.getFont();
      Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), size);
      remedyTree.setFont(newFont);
    }
    if ((size = view.getCaseView().getReversedResultTableFont()) != -1)
    {
      Font oldFont = symptomTable.getFont();
      Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), size);
      symptomTable.setFont(newFont);
    }

    // The tree is filled before the table is configured so that resultCount is set when the status
    // bar is written.
    populateTree();
    configureTable();
    updateStatus();
    JMenuItem menuItem;
    // Display Remedy Additions menu
    menuItem = new JMenuItem(view.resources.strings[436]);
    // The action command is what menuActionListener uses to tell this item from Add_Symptom.
    menuItem.setActionCommand("Display_Additions");
    menuItem.addActionListener(menuActionListener);
    popupMenu.add(menuItem);
    menuItem = new JMenuItem(view.resources.strings[258]);
    menuItem.setActionCommand("Add_Symptom");
    menuItem.addActionListener(menuActionListener);
    popupMenu.add(menuItem);
  }

  // Retrieve a string of the path
  private static String pathText(TreePath p)
  {
    StringBuilder s = new StringBuilder();
    if (p == null)
    {
      return "";
    }
    // Starts at 1 to skip the root and appends the remaining nodes with no separator. With a
    // single level below the root, the result is the remedy entry's text, which updateSelection
    // compares with selectedNames and passes to findRemedyIndex.
    for (int i = 1; i < p.getPathCount(); i++)
    {
      s.append(p.getPath()[i].toString());
    }
    return s.toString();
  }

  /**
   * Linear scan of the manager's repertories using equals; returns the first match, or -1 when
   * none matches.
   */
  private int findIndex()
  {
    for (int i = 0; i < searchIndex.getRepertoryCount(); i++)
    {
      if (searchIndex.getRepertory(i).equals(repertory))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * For each selected remedy, searches its symptoms and either merges them into filteredResults
   * (no filter text) or collects those matching the filter phrases. Positive phrases, separated by
   * ';', add matches; phrases starting with '-' take matches away again. The tables are then
   * refreshed. rowValues is rebuilt in selection order.
   */
  final void filterResults(String filter)
  {
    // populate the symptom table based on the selected results
    filteredResults = new ArrayList();
    ArrayList toRemove = new ArrayList();
    rowValues.clear();
    Hashtable toCheck = new Hashtable();
    Hashtable levels = null;
    ArrayList positions = null;
    Position pos[] = null;
    Item j = null;
    boolean satisfied = false;
    ArrayList searchWords = null;
    ArrayList matches = null;

    // Restrict the search to the selected remedies when = or != is pressed
    if (equalsButton.isSelected() || notEqualsButton.isSelected())
    {
      // With either toggle on, the search is limited using the selected remedy ids; with both off,
      // null is passed as the list.
      positions = selectedIds;
    }
    // Cycle through the list of selected remedy names
    // extract the ids for each of them
    for (int i = 0; i < selectedNames.size(); i++)
    {
      searchWords = new ArrayList();
      levels = new Hashtable();
      // The equals toggle's state tells searchSymptoms which of the two restricted modes to use.
      pos = repertory.searchSymptoms(((Integer) selectedIds.get(i)).intValue(), (byte) threshold, maxResults, positions, equalsButton.isSelected());
      if (pos == null)
      {
        // A null answer ends the pass at once, so the sort and the table refresh below are skipped
        // and filteredResults keeps only what earlier remedies added.
        return;
      }
      // Put the list of symptoms rated at this level in the hashtable
      for (int k = 0; k < pos.length; k++)
      {
        if (pos[k] == null)
        {
          continue;
        }
        // Symptom offsets that do not resolve to an entry are dropped from both levels and
        // searchWords.
        j = repertory.getSymptoms().entryAt(pos[k].offset);
        if (j == null)
        {
          continue;
        }
        // Keyed by offset, so a symptom that appears twice for one remedy keeps the kind of its
        // last occurrence.
        levels.put(pos[k].offset, pos[k].kind);
        searchWords.add(j);
      }
      // add the entry to the rowvalues vector
      rowValues.add(levels);
      // with a search string, collect the symptoms matching its phrases
      if (filter.trim().equals("") == false)
      {
        // Split on ';' while keeping quoted parts together. For example, "head;-pain" gives the
        // positive phrase head and the negative phrase -pain.
        String[] phrases = TextCodec.splitRespectingQuotes(filter, ';', false);
        // Treat this text as a series of positive phrases separated by semicolons
        for (int k = 0; k < phrases.length; k++)
        {
          // Only non-blank phrases that do not start with '-' after trimming add matches here; all
          // positive phrases for this remedy are applied before any negative one.
          if ((phrases[k].trim().equals("") == false) && (phrases[k].trim().startsWith(String.valueOf('-')) == false))
          {
            matches = new ArrayList();
            matches = searchIndex.searchRepertoryInList(phrases[k], searchWords, documentIndex, view.getCaseView().isSearchInSynonymsR());
            for (int q = 0; q < matches.size(); q++)
            {
              satisfied = false;
              for (int z = 0; z < toRemove.size(); z++)
              {
                // Candidates are deduplicated by position across all remedies, so a symptom
                // matched for two remedies is collected once.
                if (((Candidate) matches.get(q)).getPosition() == ((Candidate) toRemove.get(z)).getPosition())
                {
                  satisfied = true;
                  break;
                }
              }
              if (satisfied == false)
              {
                ((Candidate) matches.get(q)).owner = repertory;
                // Each newly collected candidate is tagged with this dialog's repertory before it
                // is kept.
                toRemove.add(matches.get(q));
              }
            }
          }
        }
        // Phrases starting with '-' remove their matches again
        for (int k = 0; k < phrases.length; k++)
        {
          if ((phrases[k].trim().equals("") == false) && (phrases[k].trim().startsWith(String.valueOf('-')) == true))
          {
            // The '-' is stripped after trimming, so " -pain" searches for "pain".
            phrases[k] = phrases[k].trim().substring(1);
            matches = new ArrayList();
            matches = searchIndex.searchRepertoryInList(phrases[k], searchWords, documentIndex, view.getCaseView().isSearchInSynonymsR());
            for (int q = 0; q < matches.size(); q++)
            {
              for (int z = 0; z < toRemove.size(); z++)
              {
                if (((Candidate) matches.get(q)).getPosition() == ((Candidate) toRemove.get(z)).getPosition())
                {
                  // Removes only the first collected candidate at the same position, which can be
                  // one gathered for an earlier remedy.
                  toRemove.remove(z);
                  break;
                }
              }
            }
          }
        }
      }
      else if (i == 0)
      {
        // With no filter, the first remedy's symptoms seed the result. Its offsets seed the set of
        // ids already present, a copy, so that its grades stay its own.
        filteredResults = searchWords;
        toCheck.putAll(levels);
      } else
      {
        // not the first time
        for (int l = 0; l < searchWords.size(); l++)
        {
          // Later remedies add only symptoms whose position is not yet in toCheck, and record that
          // position, so each appears once in the merged list.
          if ((toCheck.get(((Item) searchWords.get(l)).getPosition())) == null)
          {
            filteredResults.add(searchWords.get(l));
            toCheck.put(((Item) searchWords.get(l)).getPosition(), ((Item) searchWords.get(l)).getPosition());
          }
        }
      }
    }
    // With filter text, filteredResults is still the empty list made at the start, so the
    // collected matches become the whole result.
    if (filter.trim().equals("") == false)
    {
      for (int m = 0; m < toRemove.size(); m++)
      {
        filteredResults.add(toRemove.get(m));
      }

    }
    // Sorted by the elements' natural ordering, so every element must be mutually comparable.
    Collections.sort(filteredResults);
    // refresh the tables
    symptomTable.invalidate();
    headerTable.invalidate();
    symptomTable.repaint();
    headerTable.repaint();
    // Before the first configureTable call there is no pane to reinstall; after that the divider
    // position is kept as in configureTable.
    if (resultsPanel != null)
    {
      int resultsPanelDividerLocation = splitPane.getDividerLocation();
      splitPane.setBottomComponent(resultsPanel);
      splitPane.setDividerLocation(resultsPanelDividerLocation);
    }
  }

  /**
   * same replaces the selection with the tree's selected remedies, otherwise they are added;
   * delete removes them instead. The table is then rebuilt and the symptom click listener replaced
   * so it sees the new ids.
   */
  final void updateSelection(boolean same, boolean delete, String filter)
  {
    // With nothing selected in the tree, a message is shown and the current selection and table
    // are left unchanged.
    if (remedyTree.getSelectionCount() == 0)
    {
      ResultsTable.showMessageDialog(this, view.resources.strings[532]);
      return;
    }
    // Clearing both lists together keeps them parallel.
    if (same)
    {
      selectedNames.clear();
      selectedIds.clear();
    }
    if (delete == false)
    {
      for (int i = 0; i < remedyTree.getSelectionCount(); i++)
      {
        // A name already in selectedNames is skipped, so adding the same remedy twice leaves one
        // entry.
        if (delete || selectedNames.contains(pathText(remedyTree.getSelectionPaths()[i])))
        {
          continue;
        }
        selectedNames.add(pathText(remedyTree.getSelectionPaths()[i]));
        selectedIds.add(Integer.valueOf(repertory.findRemedyIndex(pathText(remedyTree.getSelectionPaths()[i]))));
      }
    } else
    {
      // For each selected tree path the first equal name is removed together with the id at the
      // same index; names not present are ignored.
      for (int i = 0; i < remedyTree.getSelectionCount(); i++)
      {
        for (int j = 0; j < selectedNames.size(); j++)
        {
          if (((String) selectedNames.get(j)).equals(pathText(remedyTree.getSelectionPaths()[i])))
          {
            selectedNames.remove(j);
            selectedIds.remove(j);
            break;
          }
        }
      }
    }
    // A null argument keeps the current names and only refilters and rebuilds the model.
    setResults((ArrayList) null);
    // The old listener is removed before a new one is made from the updated ids, so clicks are
    // handled once and with the current selection.
    symptomTable.removeMouseListener(symptomClickListener);
    symptomClickListener = ClickListenerFactory.createListener(view.resources, symptomTable, headerTable, repertory, selectedIds);
    symptomTable.addMouseListener(symptomClickListener);
  }

  // Add a remedy name to the selection and select it in the remedy tree
  public final void addResult(String name)
  {
    // Adds one name without refiltering: null is ignored and a name already present is not added
    // twice, but in both cases of a non-null name the tree selection moves to it.
    boolean skip = false;
    if (name == null)
    {
      return;
    }
    for (int i = 0; i < selectedNames.size(); i++)
    {
      if (((String) selectedNames.get(i)).equals(name))
      {
        skip = true;
        break;
      }
    }
    if (skip == false)
    {
      selectedNames.add(name);
      selectedIds.add(Integer.valueOf(repertory.findRemedyIndex(name)));
    }
    ResultsTable.selectPath("Results, " + name, remedyTree);
  }

  // Use some search results to populate the second panel
  public final void setResults(ArrayList names)
  {
    // A non-null list becomes selectedNames itself and all ids are looked up again; the tree
    // selection ends on the last name. A null list keeps the current selection.
    if (names != null)
    {
      // A remedy name has been supplied
      selectedNames = names;
      selectedIds.clear();
      for (int i = 0; i < selectedNames.size(); i++)
      {
        selectedIds.add(Integer.valueOf(repertory.findRemedyIndex((String) selectedNames.get(i))));
        if (i == (selectedNames.size() - 1))
        {
          ResultsTable.selectPath("Results, " + names.get(i), remedyTree);
        }
      }
    }
    // The filter runs first so the new table model is created after filteredResults and rowValues
    // are up to date.
    filterResults(searchField.getText());
    symptomTable.setModel(new ReversedMMTableModel(ReversedMMDialog.this));
    symptomTable.invalidate();
    configureTable();
    // Set the window title
    if (selectedNames.size() == 0)
    {
      // The title shows the first remedy, with "..." when more are selected; with none it ends in
      // " - ".
      setTitle(view.resources.strings[232] + " - ");
    } else if (selectedNames.size() == 1)
    {
      setTitle(view.resources.strings[232] + " - " + selectedNames.get(0));
    } else
    {
      setTitle(view.resources.strings[232] + " - " + selectedNames.get(0) + "...");
    }
  }

  /**
   * Filters with the current search text and then rebuilds the model through setResults, which
   * filters again from the same text.
   */
  final void refresh()
  {
    filterResults(searchField.getText());
    setResults((ArrayList) null);
  }

  // Open the selected symptom in the main view
  static void showSelectedSymptom(ReversedMMDialog dialog, int row, int column)
  {
    // The finally block restores the default cursor on every path, including the early return when
    // no symptom is selected.
    try
    {
      dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (dialog.selectedRemedy == null)
      {
        return;
      }
      dialog.view.showSymptomHint(dialog.selectedRemedy, true, false);
    } finally
    {
      dialog.setCursor(Cursor.getDefaultCursor());
    }
  }

  static void generateMMButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    dialog.updateSelection(true, false, null);
  }

  static void addRemedyActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    dialog.updateSelection(false, false, null);
  }

  static void deleteRemedyActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    dialog.updateSelection(false, true, null);
  }

  static void equalsButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    // Selecting one toggle clears the other, so at most one is on; turning one off leaves both
    // off. Either way the table is filtered again.
    if (dialog.equalsButton.isSelected())
    {
      dialog.notEqualsButton.setSelected(false);
    }
    dialog.filterResults(dialog.searchField.getText());
  }

  static void notEqualsButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    if (dialog.notEqualsButton.isSelected())
    {
      dialog.equalsButton.setSelected(false);
    }
    dialog.filterResults(dialog.searchField.getText());
  }

  // Let the user pick the minimum remedy grade
  static void remedyGradeButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    if (dialog.repertory == null)
    {
      return;
    }
    // One choice per grade from 0 up to the repertory's grade; with a grade of 3 the choices are
    // 0, 1, 2 and 3.
    Integer[] grades = new Integer[dialog.repertory.getGrade() + 1];
    for (int i = 0; i < grades.length; i++)
    {
      grades[i] = i;
    }
    try
    {
      // An exception from the dialog or from converting its result is only logged; in that case
      // threshold keeps its previous value.
      dialog.threshold = (Integer) ResultsTable.showSelectValueDialog(dialog, dialog.view.resources.strings[112], grades, Integer.valueOf(dialog.threshold), dialog.view.resources);
      dialog.setResults((ArrayList) null);
      dialog.filterResults(dialog.searchField.getText());
    } catch (Exception exception)
    {
      DebugLog.logException(exception);
    }
  }

  // Let the user enter the maximum number of results
  static void symptomSizeButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    try
    {
      int size;
      // The input box offers 1000 by default. Zero, a negative number or text that is not a whole
      // number shows the same error message and leaves maxResults unchanged.
      if ((size = Integer.parseInt(ResultsTable.showInputValueDialog(dialog, dialog.view.resources.strings[533], "1000", dialog.view.resources))) <= 0)
      {
        ResultsTable.showMessageDialog(dialog, dialog.view.resources.strings[534]);
        return;
      }
      dialog.maxResults = size;
      dialog.setResults((ArrayList) null);
      dialog.filterResults(dialog.searchField.getText());
    } catch (Exception exception)
    {
      ResultsTable.showMessageDialog(dialog, dialog.view.resources.strings[534]);
    }
  }

  static void searchFieldKeyReleased(ReversedMMDialog dialog, KeyEvent event)
  {
    // Only Enter starts a search; other keys in the field do nothing here.
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      dialog.refresh();
    }
  }

  static void searchButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    dialog.refresh();
  }

  // Double click adds the remedy, other buttons open the popup for the selected node
  static void remedyTreeMouseClicked(ReversedMMDialog dialog, MouseEvent event)
  {
    // A left double click adds the tree's selected remedies to the current selection. A single
    // left click is left to the tree itself.
    if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() > 1)
    {
      dialog.updateSelection(false, false, null);
      return;
    }
    if (event.getButton() != MouseEvent.BUTTON1)
    {
      // Other buttons act on the tree's current selection rather than the clicked point; with no
      // selection nothing happens.
      TreePath selectionPath = dialog.remedyTree.getSelectionPath();
      if (selectionPath == null)
      {
        return;
      }
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
      String name = node.getUserObject().toString();
      dialog.view.showContextMenu(event.getX(), event.getY(), name, dialog.remedyTree);
    }
  }

  // Alt+Up and Alt+Down change the font size of the remedy tree
  static void handleTreeFontKey(ReversedMMDialog dialog, KeyEvent event)
  {
    // Each Alt+Up or Alt+Down changes the tree font by one point and saves the new size in the
    // case view, which the constructor reads for the next window.
    if (event.isAltDown())
    {
      if (event.getKeyCode() == KeyEvent.VK_UP)
      {
        ResultsTable.changeFontSize(dialog.remedyTree, 1);
        dialog.view.getCaseView().setReversedRemedyTreeFont(dialog.remedyTree.getFont().getSize());
        return;
      }
      if (event.getKeyCode() == KeyEvent.VK_DOWN)
      {
        ResultsTable.changeFontSize(dialog.remedyTree, -1);
        dialog.view.getCaseView().setReversedRemedyTreeFont(dialog.remedyTree.getFont().getSize());
      }
    }
  }

  // Enter replaces the selection, Insert adds to it, Delete removes from it
  static void handleTreeSelectionKey(ReversedMMDialog dialog, KeyEvent event)
  {
    // Enter replaces the selection, Insert adds to it and Delete removes from it, the same actions
    // as the generate, add and delete buttons.
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      dialog.updateSelection(true, false, null);
      return;
    }
    if (event.getKeyCode() == KeyEvent.VK_INSERT)
    {
      dialog.updateSelection(false, false, null);
      return;
    }
    if (event.getKeyCode() == KeyEvent.VK_DELETE)
    {
      dialog.updateSelection(false, true, null);
    }
  }

  static void alwaysOnTopButtonActionPerformed(ReversedMMDialog dialog, ActionEvent event)
  {
    // The window's on-top state follows the toggle, which starts selected to match the
    // constructor.
    dialog.setAlwaysOnTop(dialog.alwaysOnTopButton.isSelected());
  }
}
