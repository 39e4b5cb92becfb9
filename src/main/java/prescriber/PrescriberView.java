/*
 * Builds and drives the main application window: it holds the menus, toolbars, popups, trees,
 * timers and listeners, and reads from a shared RepertoryManager (controller) and common.Settings
 * (settings). Visible text comes from resources.strings by fixed index, so the window relies on
 * resources being loaded before any menu or label is built. The hint window draws one symptom in
 * an off-screen image to measure it, then sizes and centres a SymptomTreeHintForm to fit. Other
 * methods turn the recent-file list into menu items, show or hide editing and export commands
 * based on the current repertory and settings, build right-click menus whose action commands start
 * with a one-character code, and hand lookups and result loading to worker objects.
 */
package prescriber;

import app.data.ItemRef;
import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.block.Chapter;
import app.data.block.SortedItem;
import app.reader.ReaderPanel;
import app.symbols.Candidate;
import app.symbols.DrugGroup;
import app.symbols.Item;
import common.Capabilities;
import common.DebugLog;
import common.IconLibrary;
import common.LabeledText;
import common.ProgressThread;
import common.Refreshable;
import common.Settings;
import common.StringPair;
import common.TextCodec;
import common.UiStrings;
import common.WordDictionary;
import common.dialogs.FileUtils;
import common.dialogs.RepertorizationManager;
import common.dialogs.ResultsTable;
import app.reader.Annotation;
import app.reader.ContentPack;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ActionMap;
import app.data.ItemRef;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.jdesktop.application.Application.ExitListener;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import prescriber.click.ClickListenerFactory;


/**
 * Main frame view; the warnings are suppressed because the raw ArrayList fields and some
 * deprecated Swing calls are used throughout.
 */
@SuppressWarnings({"rawtypes", "deprecation"})
public final class PrescriberView extends FrameView implements common.Refreshable {
  // Decoded once per instance when the view is built; the text is not readable in the source, so
  // its value should not be assumed anywhere.
  private String label = common.IconLibrary.decodeText("#7#88#78#37#$3#@@#$$6#$$5#78#89");
  // Static, so every PrescriberView shares this one decoded value.
  public static String cipherKey = common.IconLibrary.decodeText("#@6#88#78#37#$3#@@#$$6#$$5#78#89");
  public final static String doCommand = common.IconLibrary.decodeText("#$@0#$@3#9$#$07#79#89#$06#6@#$0@#67#73#79#68#89#79");
  // Separate busy flags; each is set and read by different callers and none is cleared by the
  // methods here.
  public boolean busy3 = false;
  private static int defaultWidth = 150;
  String sectionName = "SYNOPSIS";
  boolean busy = false;
  public ArrayList items = new ArrayList();
  common.Settings settings;
  public JTree treeView = null;
  // Three codecs, each built from n + formatCode(n, false) + n for n = 1, 2 and 3; getRubricList
  // hands them out by that same n.
  private common.TextCodec cipher = new common.TextCodec(1 + common.UiStrings.formatCode(1, false) + 1);
  private common.TextCodec buffer = new common.TextCodec(2 + common.UiStrings.formatCode(2, false) + 2);
  private common.TextCodec spareCipher = new common.TextCodec(3 + common.UiStrings.formatCode(3, false) + 3);
  public common.UiStrings resources = null;
  public ImageIcon icon = null;
  // Its style marks the inner nodes of the materia medica browser tree.
  public Font nodeFont = null;
  private JScrollPane scrollPane = null;
  // Two independent history lists; historyIndex (-1 when nothing is selected) indexes history, not
  // history2.
  public ArrayList history2 = new ArrayList();
  private ArrayList pathList = null;
  private String currentFile = null;
  SymptomTreeHintForm symptomHintForm = null;
  public PatientSingleDiagnosisDialog diagnosisDialog = null;
  ArrayList cachedList = null;
  String lastQuery = null;
  ArrayList bookmarks = new ArrayList();
  boolean autoExpand = true;
  public boolean showingHint = false;
  public JTree resultTree = new JTree();
  public JEditorPane editorPane = new JEditorPane();
  private ArrayList openDialogs = new ArrayList();
  NagScreen nagScreen = null;
  // -1 means no row is selected.
  public int selectedIndex = -1;
  common.WordDictionary caseContext = null;
  int[] clipboard = null;
  boolean busy2 = false;
  PMSDialog pmsDialog = null;
  // -1 means no section filter; setSectionLabel uses the same value to hide the section label and
  // its clear button.
  private int sectionIndex = -1;
  private ArrayList recentList = null;
  JPopupMenu itemPopup = new JPopupMenu();
  LicenseManager licenseChecker = null;
  private int fontStep = 0;
  private ArrayList pendingItems = null;
  boolean copyPending = false;
  // Symptom groups taken from repertoryTree by the last Ctrl+C / Ctrl+X (null = nothing to paste).
  ArrayList copiedGroups = null;
  private PrescriberTreeCellRenderer panelModel;
  ArrayList history = new ArrayList();
  int historyIndex = -1;
  int lastColumn2 = -1;
  public PrintDialog printDialog = null;
  public String windowTitle = "OpenRep Synopsis";
  
  String licenseFileName = common.IconLibrary.decodeText("#89#$$4#67#$@5#79#68#$09#$@3#4#94#8@#94");
  final String aboutText = common.IconLibrary.decodeText("#88#$@3#9$#$07#79#89#$06#65#70#67#73#79#68#89#79#4#94#8@#94");
  
  // Acts as a run-once guard for initBottomPane: 0 until the bottom pane has been built, then 1.
  private int clickCount = 0;
  boolean dragging = false;
  private int pageCount = 0;
  private int charCount = 0;
  // viewMode and viewMode2 are separate; getViewMode and setViewMode work only on viewMode2.
  public int viewMode = 1;
  
  // Returned unchanged by getSearchTerm.
  String basePath = null;
  public ReversedMMDialog reversedDialog;
  private String appMode = "pms";
  
  // Reset to null by clearSearchKey.
  String currentId = null;
  // A reference to this view that inner code can pass on, for example to
  // PrescriptionPanel.createPanel and drawEntry in showSymptomHint.
  PrescriberView self = this;
  public int viewMode2 = 2;
  // Read and written through isSearching and setSearching.
  public boolean loaded;
  RepertorizationResultsDialog resultsDialog;
  
  public CommentDialog commentDialog;
  JPopupMenu symptomPopup;
  JPopupMenu additionPopup;
  private JPopupMenu contextPopup;
  JPopupMenu treePopup;
  public JPopupMenu popupMenu;
  
  RepertoryManager controller;
  
  private ArrayList filteredList;
  // After loadSelection this refers to the same list object as the loader's matches, so changes
  // the loader makes are visible here.
  private ArrayList redoStack;
  
  common.IconLibrary imageLoader;
  
  ArrayList cachedSymptoms;
  ArrayList cachedRemedies;
  
  Timer autoSaveTimer;
  Timer blinkTimer;
  Timer refreshTimer;
  Timer delayTimer;
  Timer blinkTimer2;
  
  private Point dragStart;
  int lastRow;
  int lastColumn;
  // Cleared by loadSelection before every new load.
  public ArrayList clipboardItems;
  
  DictionaryDialog dictionaryDialog;
  
  PrescriptionPanel exportHelper;
  
  private TreeWillExpandListener expandListener;
  private TreeSelectionListener selectionListener;
  private MouseMotionListener motionListener;

  private MouseListener mouseListener;
  private KeyListener keyListener;
  private MouseListener headerMouseListener;
  
  /* File Filters and Actions */
  FileFilter caseFileFilter;
  FileFilter saveFilter;
  private ActionListener fileMenuListener;
  private ActionListener timerListener;
  private ActionListener dialogListener;
  ActionListener actionListener;
  private ActionListener contextListener;
  private ActionListener popupListener;
  
  private ExitListener exitHandler;
  
  private JMenuItem exportMenuItem;
  private JMenuItem addNoteMenuItem;
  private JButton addSymptomButton;
  private JButton addSymptomToolButton;
  private JMenuItem addSymptomMenuItem;
  private JMenuItem addNewSymptomMenuItem;
  private JButton closePatientButton;
  private JMenuItem closePatientMenuItem;
  private JMenuItem filterLevel3MenuItem;
  private JMenuItem closeMenuItem;
  private JToggleButton boldToggle;
  JToggleButton highlightButton;
  private JToggleButton collapseButton;
  JToggleButton spareToggleD;
  private JMenuItem appendMenuItem;
  private JMenuItem closeFileMenuItem;
  private JMenuItem consoleMenuItem;
  JLabel closeLabel;
  private JButton copyButton;
  private JButton deleteSymptomToolButton;
  private JMenuItem copyMenuItem;
  private JMenuItem deleteSymptomMenuItemB;
  private JMenuItem desktop1MenuItem;
  private JMenuItem desktop2MenuItem;
  private JMenuItem desktop3MenuItem;
  private JMenuItem desktop4MenuItem;
  private JMenuItem desktop5MenuItem;
  JToggleButton sectionButton1;
  JToggleButton categoryButton0;
  JToggleButton categoryButton1;
  JToggleButton categoryButton2;
  JToggleButton categoryButton3;
  JToggleButton categoryButton4;
  private JLabel footerLabel;
  private JPanel colorPanel;
  JCheckBoxMenuItem flagItem;
  private JButton backupToolButton;
  private JMenuItem aboutMenuItem;
  private JMenuItem repertorizeMenuItem;
  private JMenuItem displayAdditionsMenuItem;
  private JMenu exportMenu;
  private JMenuItem editMultipleMenuItem;
  private JButton extraButton;
  private JMenuItem remedyAdditionsMenuItem;
  private JToggleButton favoriteToggle;
  private JMenuItem clearMenuItem;
  private JMenuItem exportChangesMenuItem;
  JToggleButton familiesToggle;
  private JButton nextButton;
  private JMenuItem previewMenuItem;
  JButton backButton;
  private JMenuItem helpMenuItem;
  private JMenuItem firstMenuItem;
  private JMenuItem importAllRepsMenuItem;
  private JMenuItem importMMMenuItem;
  private JMenuItem downMenuItem;
  private JMenuItem importRemediesMenuItem;
  private JMenuItem importChangesMenuItem;
  private JMenuItem duplicateMenuItem;
  private JMenuItem deleteMenuItem;
  private JButton deleteButton;
  private JButton editButton;
  private JMenuBar menuBar;
  private JSplitPane mainSplitPane;
  private JButton addButton;
  private JMenuItem mmBrowserMenuItemB;
  private JMenuItem commentMenuItem;
  private JButton infoButton;
  private JMenuItem historyMenuItem;
  private JMenuItem newRepertoryMenuItem;
  private JButton newRepertoryButton;
  private JButton fitButton;
  private JMenuItem nextSearchMenuItem;
  private JMenuItem filterLevel0MenuItem;
  private JMenu notesMenu;
  private JButton openButton;
  private JMenuItem findNextMenuItem;
  private JButton pmsAddPatientButton;
  private JMenuItem backupPMSMenuItem;
  private JButton clearButton;
  private JMenuItem resultsMenuItem;
  private JMenu windowMenu;
  private JMenuItem tileMenuItem;
  private JMenuItem cascadeMenuItem;
  private JLabel sectionLabel;
  private JMenuItem minimizeMenuItem;
  private JButton maximizeButton;
  private JMenuItem restoreMenuItem;
  private JButton minimizeButton;
  JMenuItem firstContextItem;
  JMenuItem recentItem2;
  JMenuItem recentItem3;
  JMenuItem fourthContextItem;
  JMenuItem fifthContextItem;
  private JMenuItem recentItemsMenuItem;
  public JLabel titleLabel;
  JTable resultTable;
  JTree repertoryTree;
  JLabel countLabel2;
  private JMenuItem languageMenuItem;
  JToggleButton compactToggle;
  JCheckBoxMenuItem checkItemD;
  private JButton applyButton;
  private JButton cancelButton;
  private JMenuItem confirmMenuItem;
  JToggleButton detailToggle;
  JComboBox documentCombo;
  JCheckBoxMenuItem optionItemE;
  private JMenuItem reverseMenuItem;
  JTree diagnosisTree;
  private JButton okButton;
  private JMenuItem dismissMenuItem;
  private JMenuItem closeDialogMenuItem;
  private JButton skipButton;
  private JMenuItem acceptMenuItem;
  private JTree notesTree;
  private JMenuItem exportPdfMenuItem;
  private JMenuItem exportTextMenuItem;
  private JButton submitButton;
  JToggleButton compareToggle;
  private JMenuItem renameMenuItem;
  private JButton dropButton;
  private JMenuItem closeMenuItem2;
  public JTextField searchField;
  private JButton closeButton;
  private JButton downButton;
  JToggleButton liveToggle;
  private JMenuItem removeMenuItem;
  public JToggleButton mergeToggle;
  public JLabel countLabel;
  private JMenuItem watchMenuItem;
  private JMenu editMenu;
  private JMenuItem undoAllMenuItem;
  JButton selectButton;
  private JMenuItem groupMenuItem;
  private JMenu fileMenu;
  JMenu helpMenu;
  private JMenuItem aboutHelpMenuItem;
  private JMenu insertMenu;
  private JMenu formatMenu;
  private JMenuItem tipsMenuItem;
  private JMenu recentMenu;
  private JMenu favoritesMenu;
  private JMenuItem pinMenuItem;
  private JMenu historyMenu;
  private JPanel topPanel;
  private JPanel bottomPanel;
  private JPanel leftPanel;
  private JPanel rightPanel;
  private JScrollPane rubricScrollPane;
  private JScrollPane symptomScrollPane;
  private JScrollPane resultScrollPane;
  private JScrollPane noteScrollPane;
  private JScrollPane hintScrollPane;
  private JSeparator fileSeparator;
  private JSeparator editSeparator;
  private JSeparator viewSeparator;
  private JSeparator toolSeparator;
  private JToolBar.Separator toolbarGap;
  private JSeparator helpSeparator;
  private JSeparator searchSeparator;
  private JSeparator patientSeparator;
  private JSeparator printSeparator;
  private JToolBar.Separator toolbarGapLeft;
  private JToolBar.Separator toolbarGapRight;
  private JSeparator windowSeparator;
  private JSeparator rubricSeparator;
  private JToolBar.Separator toolbarGapCenter;
  private JSeparator exportSeparator;
  private JSeparator historySeparator;
  private JSeparator filterSeparator;
  private JSeparator firstSeparator;
  private JSeparator noteSeparator;
  private JSeparator resultSeparator;
  private JPopupMenu.Separator popupSeparator1;
  private JPopupMenu.Separator popupSeparator2;
  private JToolBar.Separator toolbarGapEnd;
  private JPopupMenu.Separator popupSeparator3;
  private JPopupMenu.Separator popupSeparator4;
  private JToolBar.Separator toolbarGapExtra;
  private JToolBar.Separator toolbarGapSpare;
  private JToolBar.Separator separator;
  private JSeparator dialogSeparator;
  private JPopupMenu.Separator popupSeparator5;
  private JSeparator dialogSeparator2;
  private JToolBar.Separator toolbarGapFinal;
  private JSplitPane bottomSplit;
  JSplitPane contentSplit;
  private JSplitPane bottomSplitPane;
  private JTable detailTable;
  
  private JToolBar mainToolBar;
  private JToolBar editToolBar;
  private JToolBar secondaryToolBar;
  private JToolBar searchToolBar;
  private JToolBar statusToolBar;
  private JToolBar formatToolBar;
  JPanel contentPanel;
  private JMenu optionsMenu;
  private JMenuItem copyAllMenuItem;
  private JMenuItem pasteSpecialMenuItem;
  private JMenuItem clipboardMenuItem;
  private JMenuItem toggleMenuItem;
  private JMenu debugMenu;
  private JMenuItem traceMenuItem;
  private JMenuItem logMenuItem;
  JLabel messageLabel;
  private JMenu languageMenu;

  
// Synchronized so that two calls cannot build hint forms at the same time. A null object only
// hides any open hint. Otherwise the symptom is wrapped as a one-element candidate list, drawn
// into throwaway images at growing sizes until drawEntry reports a positive height, and the form
// is sized to that height and centred on the screen midpoint, which is read once at entry.
public final synchronized void showSymptomHint(Object qeobj, boolean hintFlag, boolean hintFlag2) {
    int middleX = Toolkit.getDefaultToolkit().getScreenSize().width / 2;
    int middleY = Toolkit.getDefaultToolkit().getScreenSize().height / 2;
   
    // Hide-only path: the idle state is reset as well, so a hidden hint does not keep running its
    // idle handling.
    if(qeobj == null) {
        if(symptomHintForm != null) {
            symptomHintForm.resetIdle();
            symptomHintForm.setVisible(false);
        }
        return;
    }
    
    // Any earlier hint is hidden before a new form replaces it; the old form is not reused.
    if(symptomHintForm != null) {
        symptomHintForm.resetIdle();
        symptomHintForm.setVisible(false);
    }
    
    PrescriptionPanel panel = PrescriptionPanel.createPanel(self);
    ArrayList s = new ArrayList();
    // An Item is shown as its own extended form.
    if(qeobj instanceof Item) {
        s.add(((Item)qeobj).toExtended());
    }
    else if(qeobj instanceof DrugGroup) {
        DrugGroup group = (DrugGroup)qeobj;
        Repertory r = group.getOwner();
        if(r == null) {
            return;
        }
        Item tempItem = r.getSymptoms().entryAt(group.serial).copy();
        tempItem.name = group.prefix;
        tempItem.owner = group.getOwner();
        if(tempItem == null) {
            return;
        }
        s.add(tempItem.toExtended());
    }
    
    // The panel renders only what is in this list, so the measuring loop below draws s.get(0).
    panel.setSelection(s, false);
    
    panel.hideHeader(false);
    panel.setLeftMargin(5);
    panel.setTopMargin(2);
    panel.setPanelColor(new Color(255, 255, 225));
    
    symptomHintForm = new SymptomTreeHintForm(panel, true);
    panel.setHintForm(this.symptomHintForm);
    
    IntPair results = null;
    Dimension requestedSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2);
    
    // Grow the drawing area until the entry reports a height that fits, up to eight tries.
    for(int j = 0; (results == null || results.first < 0) && j < 8; j++) {
        // Worked case on a 1920x1080 screen: the first try is 960x540. Each failed try adds 200
        // wide and 50 high, capped at 1870 by 1030: 1160x590, 1360x640, 1560x690, 1760x740, then
        // 1870x790 and higher. After eight failures the last size is kept. A reported height of
        // 300 on the first try gives a 960x305 area.
        BufferedImage image = new BufferedImage((int)requestedSize.getWidth(), (int)requestedSize.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = image.getGraphics();
        results = panel.drawEntry(self.getFrame(), graphics, 0, 0, new Rectangle(0, 0, (int)requestedSize.getWidth(), (int)requestedSize.getHeight()), (Candidate)s.get(0), null, false, 0, false, 0);
        // Only a positive height ends the search. A result of exactly 0 also stops the loop,
        // because the loop condition only continues on negative values, but it leaves the size
        // unchanged.
        if(results.first > 0) {
            requestedSize.height = results.first + 5;
            break;
        }
        requestedSize.width = requestedSize.width + 200;
        requestedSize.height = requestedSize.height + 50;
        // The caps keep the measuring image and the final hint inside a 50-pixel margin of the
        // screen.
        if(requestedSize.width > Toolkit.getDefaultToolkit().getScreenSize().width - 50) {
            requestedSize.width = Toolkit.getDefaultToolkit().getScreenSize().width - 50;
        }
        if(requestedSize.height > Toolkit.getDefaultToolkit().getScreenSize().height - 50) {
            requestedSize.height = Toolkit.getDefaultToolkit().getScreenSize().height - 50;
        }
    }
    
    // Adds the panel's top margin above and below; with the margin of 2 set earlier, the height
    // grows by 4.
    requestedSize.height += panel.getTopMargin() * 2;
    symptomHintForm.setVisible(true);
    Dimension dimension2 = new Dimension(requestedSize.width + 10, requestedSize.height + 10);
    Dimension dimension3 = dimension2;
    dimension3.width += 15;
    dimension3.height += 40;
    symptomHintForm.setPreferredSize(dimension2);
    symptomHintForm.setSize(dimension2);
    // Centres on the screen midpoint computed at entry, using the form size just set.
    symptomHintForm.setLocation(middleX - dimension2.width / 2, middleY - dimension2.height / 2);
    // The panel is laid out for the measured size before it is placed in the form, so the first
    // paint uses the final layout.
    panel.layoutRects((int)requestedSize.getWidth(), (int)requestedSize.getHeight());
    panel.repaint();
    panel.setSize(requestedSize);
    panel.setPreferredSize(requestedSize);
    // Clears any earlier content so the form holds only this panel.
    symptomHintForm.getContentPane().removeAll();
    symptomHintForm.getContentPane().add(panel);
    symptomHintForm.setBackground(new Color(255, 255, 225));
    symptomHintForm.getContentPane().setBackground(new Color(255, 255, 225));
    symptomHintForm.getContentPane().validate();
    symptomHintForm.getContentPane().repaint();
    panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

// Returns the tree cell renderer kept in panelModel; nothing in these methods assigns it, so it
// can be null.
public final PrescriberTreeCellRenderer getRepertoryModel() {
    return panelModel;
}

// Passing -1 hides both the section label and the clear button. Any other index shows them. A null
// s keeps the previous text; otherwise the text becomes resources.strings[622] + ": " + s.
public final void setSectionLabel(int i, String s) {
    sectionIndex = i;
    sectionLabel.setVisible(i != -1);
    clearButton.setVisible(i != -1);
    if(s != null) {
        sectionLabel.setText(new StringBuilder().append(resources.strings[622]).append(": ").append(s).toString());
    }
}

public final int getSectionIndex() {
    return sectionIndex;
}

public final String getSearchTerm() {
    return basePath;
}

// Replaces the bottom of contentSplit with a scrollable resultTree the first time it is called;
// later calls return at once because clickCount is already 1.
private void initBottomPane() {
    if(clickCount > 0) {
        return;
    }
    clickCount = 1;
    // The divider position is saved first and restored after setBottomComponent, so swapping the
    // component does not move the divider.
    int i = contentSplit.getDividerLocation();
    resultTree.setDragEnabled(true);
    resultTree.setRootVisible(false);
    scrollPane = new JScrollPane(resultTree);
    // Any adjustment listeners already on the new vertical scrollbar are removed, so
    // ScrollAdjustmentListener is the only one reacting to scrolling.
    AdjustmentListener[] alist = scrollPane.getVerticalScrollBar().getAdjustmentListeners();
    if(alist != null) {
        for(int j = 0; j < alist.length; j++) {
            scrollPane.getVerticalScrollBar().removeAdjustmentListener(alist[j]);
        }
        
    }
    scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener(this));
    contentSplit.setBottomComponent(scrollPane);
    contentSplit.setDividerLocation(i);
}

// Maps 1, 2 and 3 to the three codecs built in the field initialisers; any other value, for
// example 0 or 4, returns null.
public final common.TextCodec getRubricList(int i) {
    if(i == 1)
        return cipher;
    if(i == 2)
        return buffer;
    if(i == 3)
        return spareCipher;
    else
        return null;
}

// Rebuilds itemPopup from scratch on each call. The first item's command carries the index, for
// example i = 3 gives "Remove ROF#3"; the second always sends "Remove ROF#X". Both are handled by
// actionListener.
private void buildRemoveMenu(int i) {
    itemPopup = new JPopupMenu();
    JMenuItem item = new JMenuItem(resources.strings[354]);
    item.setActionCommand("Remove ROF#" + i);
    item.addActionListener(actionListener);
    itemPopup.add(item);
    itemPopup.addSeparator();
    JMenuItem item2 = new JMenuItem(resources.strings[355]);
    item2.setActionCommand("Remove ROF#X");
    item2.addActionListener(actionListener);
    itemPopup.add(item2);
}

// Only resets currentId to null.
public final void clearSearchKey(String s) {
    currentId = null;
}

// Fills the five recent-file menu items, in order, from the non-empty entries of the settings
// list. Each item shows the name FileUtils.getBaseName returns. Entries are compared with equals,
// so the list must not hold null entries.
public final void updateTitleLabels() {
    String recentFiles[] = settings.getRecentlyOpenedFiles();
    // Counts from -1: -1 means nothing has been shown yet, and after filling the k-th item it
    // holds k - 1. Entries after the fifth non-empty one are ignored.
    byte shown = -1;
    for(int i = 0; i < recentFiles.length; i++) {
        // Empty strings are slots with no file and are skipped, so later files move up.
        if(!recentFiles[i].equals("")) {
            if(shown == -1) {
                firstContextItem.setText(common.dialogs.FileUtils.getBaseName(recentFiles[i]));
                firstContextItem.setVisible(true);
                shown++;
            } else if(shown == 0) {
                recentItem2.setText(common.dialogs.FileUtils.getBaseName(recentFiles[i]));
                recentItem2.setVisible(true);
                shown++;
            } else if(shown == 1) {
                recentItem3.setText(common.dialogs.FileUtils.getBaseName(recentFiles[i]));
                recentItem3.setVisible(true);
                shown++;
            } else if(shown == 2) {
                fourthContextItem.setText(common.dialogs.FileUtils.getBaseName(recentFiles[i]));
                fourthContextItem.setVisible(true);
                shown++;
            } else if(shown == 3) {
                fifthContextItem.setText(common.dialogs.FileUtils.getBaseName(recentFiles[i]));
                fifthContextItem.setVisible(true);
                shown++;
            }
        }
    }
    
    // The separator appears only when at least one file is listed.
    resultSeparator.setVisible(shown != -1);
    // Hides the items that were not filled. Example: entries "a/x", "" and "b/y" fill the first
    // two items and leave shown at 1, so j runs from 1 to 3 and hides recentItem3,
    // fourthContextItem and fifthContextItem. With no files, j starts at -1 and hides all five.
    // After five files the loop does not run.
    for(int j = shown; j < 4; j++) {
        if(j == -1) {
            firstContextItem.setVisible(false);
        }
        if(j == 0) {
            recentItem2.setVisible(false);
        }
        if(j == 1) {
            recentItem3.setVisible(false);
        }
        if(j == 2) {
            fourthContextItem.setVisible(false);
        }
        if(j == 3) {
            fifthContextItem.setVisible(false);
        }
    }
}

// Reads viewMode2, not viewMode.
public final int getViewMode() {
    return viewMode2;
}

public final void setViewMode(int i) {
    viewMode2 = i;
}

// The current repertory is marked busy before the thread starts, so the flag is already set when
// the thread first runs. Nothing here clears it.
public final void runLookup(String s) {
    controller.getCurrentRepertory().setBusy(true);
    ViewActionThread thread = new ViewActionThread(this, s);
    thread.start();
}

// Delegates to the controller's data model by index.
public final String getRepertoryEntry(int i) {
    return controller.getDataModel().getEntry(i);
}

// Returns the loaded flag, which serves as the searching state.
public final boolean isSearching() {
    return loaded;
}

public final void setSearching(boolean searching) {
    loaded = searching;
}

// Drops clipboardItems, then builds a SearchResultsLoader for the given indices. The loader's
// match list is kept as redoStack before refresh() is called, so redoStack sees whatever refresh
// places in that list.
public final void loadSelection(int indices[]) {
    clipboardItems = null;
    SearchResultsLoader newThread = new SearchResultsLoader(this, indices);
    this.redoStack = newThread.matches;
    newThread.refresh();
}

// Shows or hides the editing, import, export and history commands according to the current
// repertory's partial-match flag, and the grade-related items according to
// settings.isUseSymptomGrades().
public final void updateMenuVisibility() {
    try {
        boolean partialMatch = controller.getCurrentRepertory().getPartialMatch();
        editSeparator.setVisible(partialMatch);
        viewSeparator.setVisible(partialMatch);
        favoriteToggle.setVisible(partialMatch);
        addNewSymptomMenuItem.setVisible(partialMatch);
        deleteSymptomMenuItemB.setVisible(partialMatch);
        remedyAdditionsMenuItem.setVisible(partialMatch);
        editMultipleMenuItem.setVisible(partialMatch);
        exportTextMenuItem.setVisible(partialMatch);
        exportPdfMenuItem.setVisible(partialMatch);
        
        reverseMenuItem.setVisible(partialMatch);
        
        exportChangesMenuItem.setVisible(partialMatch);
        importChangesMenuItem.setVisible(partialMatch);
        importRemediesMenuItem.setVisible(partialMatch);
        historyMenuItem.setVisible(partialMatch);
        infoButton.setVisible(partialMatch);
        exportSeparator.setVisible(partialMatch);
        patientSeparator.setVisible(partialMatch);
        
        // These three buttons are only ever hidden here, never shown, so showing them again is
        // left to other code.
        if(extraButton.isVisible() && !partialMatch) {
            extraButton.setVisible(partialMatch);
        }
        if(copyButton.isVisible() && !partialMatch) {
            copyButton.setVisible(partialMatch);
        }
        if(addSymptomButton.isVisible() && !partialMatch) {
            addSymptomButton.setVisible(partialMatch);
        }
        
        clearMenuItem.setVisible(settings.isUseSymptomGrades());
        duplicateMenuItem.setVisible(settings.isUseSymptomGrades());
        filterLevel3MenuItem.setVisible(settings.isUseSymptomGrades());
        groupMenuItem.setVisible(settings.isUseSymptomGrades());
        filterLevel0MenuItem.setVisible(settings.isUseSymptomGrades());
        printSeparator.setVisible(settings.isUseSymptomGrades());
        
    }
    catch(Exception exception) {
    }
}

public final common.IconLibrary getProcessor() {
    return imageLoader;
}

// Builds a fresh right-click menu for name s and shows it at (i, j) within component. Each item's
// action command is one digit followed by data: 0 to 3 go to contextListener, and 4 to 6 go to
// actionListener.
public final void showContextMenu(int i, int j, String s, Component component) {
    try {
        // The previous popup is hidden and dropped so only one context menu is open at a time.
        if(contextPopup != null) {
            contextPopup.setVisible(false);
            contextPopup = null;
        }
        contextPopup = new JPopupMenu();
        JMenuItem item = new JMenuItem(resources.strings[361]);
        // For s = "Arn" the commands become "0Arn", "1Arn", and so on; handlers read the first
        // character to pick the action.
        item.setActionCommand("0" + s);
        item.addActionListener(contextListener);
        contextPopup.add(item);
        JMenuItem item2 = new JMenuItem(resources.strings[362]);
        item2.setActionCommand("1" + s);
        item2.addActionListener(contextListener);
        // The second item is disabled unless the controller recognises s as a source name.
        if(!controller.containsSourceName(s)) {
            item2.setEnabled(false);
        }
        contextPopup.add(item2);
        contextPopup.addSeparator();
        JMenuItem item4;
        // Only one of items 2 and 3 is offered, chosen by the double-click remedy-name setting; a
        // value of 1 gives item 2.
        if(settings.getDoubleclickRemedyName() == 1) {
            item4 = new JMenuItem(resources.strings[363]);
            item4.setActionCommand("2" + s);
            item4.addActionListener(contextListener);
        } else {
            item4 = new JMenuItem(resources.strings[364]);
            item4.setActionCommand("3" + s);
            item4.addActionListener(contextListener);
        }
        contextPopup.add(item4);
        // The selected repertory is looked up again at each use.
        if(controller.getSelectedRepertory(getFrame()) != null) {
            contextPopup.addSeparator();
            JMenuItem item6 = new JMenuItem(resources.strings[365]);
            item6.setActionCommand("4" + s);
            item6.addActionListener(actionListener);
            contextPopup.add(item6);
        }
        ArrayList subRubrics = new ArrayList();
        // Matching ignores case: a symptom belongs under s when its lowercased name begins with
        // the lowercased s followed by ", ".
        String lowerName = s.toLowerCase();
        if(controller.getSelectedRepertory(getFrame()) != null) {
            ArrayList symptoms = controller.getSelectedRepertory(getFrame()).getSymptoms().activeEntries();
            for(int k = 0; k < symptoms.size(); k++) {
                // Null entries in the symptom list are skipped.
                if(symptoms.get(k) != null && ((Item)symptoms.get(k)).name.toLowerCase().startsWith(lowerName + ", ")) {
                    subRubrics.add(((Item)symptoms.get(k)).name);
                }
            }
        }
        // Sorted in natural String order, so uppercase names come before lowercase ones.
        Collections.sort(subRubrics);
        if(subRubrics.size() != 0) {
            JMenu menu = new JMenu(resources.strings[366]);
            contextPopup.add(menu);
            for(int l = 0; l < subRubrics.size(); l++) {
                // The menu shows only the part after the prefix. For s = "Head", the symptom
                // "Head, pain" appears as "pain", because the first 4 + 2 = 6 characters are cut
                // off. Its command "5Head, pain" keeps the full original name.
                JMenuItem item7 = new JMenuItem(((String)subRubrics.get(l)).substring(lowerName.length() + 2));
                item7.setActionCommand("5" + (String)subRubrics.get(l));
                item7.addActionListener(actionListener);
                menu.add(item7);
            }
        }
        String remedyData;
        // Remedy data is looked up by the lowercased name; when present, the item's command packs
        // the name and the data as "6" + name + "|" + data.
        if((remedyData = controller.getRemedyData(lowerName)) != null) {
            contextPopup.addSeparator();
            JMenuItem item8 = new JMenuItem(resources.strings[367]);
            item8.setActionCommand("6" + lowerName + "|" + remedyData);
            item8.addActionListener(actionListener);
            contextPopup.add(item8);
        }
    }
    finally {
        // Placed in finally so that the items added before a failure are still shown; the
        // exception itself still propagates to the caller.
        if(contextPopup != null) {
            contextPopup.show(component, i, j);
        }
    }
}

    /**
     * Opens the remedy named by name in one of two viewers, chosen by the double-click setting:
     * when it is 0 the remedy goes into the ReversedMMDialog, which is reused while it is visible;
     * otherwise it opens in a new MMBrowser, but only if the controller knows the source name.
     */
    public final void showMateriaMedica(String name) {
        if (this.settings.getDoubleclickRemedyName() == 0) {
            try {
                if (this.symptomHintForm != null) {
                    this.symptomHintForm.setVisible(false);
                }
                // Cursor 3 is the wait cursor and cursor 0 is the default. Each finally block puts
                // the default back, so an exception never leaves the frame showing the wait
                // cursor.
                PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(3));
                ImageIcon icon = null;
                ImageIcon b = null;
                // If an icon fails to load, it stays null and the dialog is still built without
                // it.
                try {
                    icon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafIcon()));
                    b = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafRefIcon()));
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                if (this.reversedDialog != null && this.reversedDialog.isVisible()) {
                    this.reversedDialog.toFront();
                } else {
                    this.reversedDialog = new ReversedMMDialog(this.controller.getCurrentRepertory(), this.controller, this.self, icon, b, this.icon);
                }
            } finally {
                PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(0));
                this.repertoryTree.setCursor(Cursor.getPredefinedCursor(0));
            }
            try {
                PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(3));
                // A dialog that is not yet visible gets a fresh one-item list. A visible one has
                // the name appended, and setResults(null) then refreshes the list it already has.
                if (!this.reversedDialog.isVisible()) {
                    ArrayList newList = new ArrayList();
                    newList.add(name);
                    this.reversedDialog.setResults(newList);
                    this.reversedDialog.setVisible(true);
                } else {
                    this.reversedDialog.addResult(name);
                    this.reversedDialog.setResults((ArrayList) null);
                }
            } finally {
                PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(0));
            }
            return;
        }
        MMBrowser mMBrowser = null;
        try {
            PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(3));
            // The early return still runs the finally block, and because mMBrowser is still null
            // there, no browser is shown.
            if (!this.controller.containsSourceName(name)) {
                PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(0));
                ResultsTable.showMessageDialog(getFrame(), this.resources.strings[368]);
                return;
            }
            getFrame();
            mMBrowser = new MMBrowser(this.controller.getMateriaMedica(), this.self, this.imageLoader, true, false);
            mMBrowser.selectRemedy(name);
        } finally {
            PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getPredefinedCursor(0));
            if (mMBrowser != null) {
                mMBrowser.setVisible(true);
            }
        }
    }

    public final RepertoryManager getModel2() {
        return this.controller;
    }

    public final void registerDialog(PatientSingleDiagnosisDialog dialog) {
        this.openDialogs.add(dialog);
    }

    /**
     * Hides the PMS dialogs, then for each registered diagnosis dialog saves its case tab, closes
     * the tab and closes the dialog. The save must come before closeTab because both look the tab
     * up by case name. Afterwards the registry is empty.
     */
    public final void saveOpenDialogs() {
        if (this.pmsDialog != null) {
            this.pmsDialog.hideDialogs();
        }
        for (int i = 0; i < this.openDialogs.size(); i++) {
            try {
                this.controller.getDataModel().saveTab(getFrame(), this.controller.getDataModel().findTab(((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).getRemedyName()));
                this.controller.getDataModel().closeTab(this.controller.getDataModel().findTab(((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).getRemedyName()));
                ((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).closeDialog();
            } catch (Exception e) {
                // If saving or closing fails, a dialog that is still visible is marked discarded
                // and hidden instead of closed, so the loop goes on with the remaining dialogs.
                if (((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).isVisible()) {
                    ((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).setDiscarded(true);
                    ((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).setVisible(false);
                }
            }
        }
        this.openDialogs.clear();
    }

    /**
     * Opens the case file as a new tab. On failure it shows message 371 and returns false with the
     * view left as it was. On success it refreshes the view, the selection and the title.
     */
    public final boolean openCase(String fileName, String refreshTree, boolean refreshStatus) {
        if (this.diagnosisDialog != null && this.diagnosisDialog.isVisible()) {
            this.diagnosisDialog.setVisible(false);
        }
        ArrayList f = new ArrayList();
        // The two flags are passed through to openTab unchanged.
        if (!this.controller.getDataModel().openTab(fileName, refreshStatus, refreshTree)) {
            ResultsTable.showMessageDialog(getFrame(), this.resources.strings[371]);
            return false;
        }
        refreshView();
        loadSelection(getSelectedCategories());
        updateTitle();
        return true;
    }

    /**
     * Saves the current tab under name, together with the five repertory entries at indexes 0 to
     * 4. On failure it shows message 373 and returns false.
     */
    public final boolean applyCaseData(String name) {
        String[] data = new String[5];
        for (int i = 0; i < data.length; i++) {
            data[i] = getRepertoryEntry(i);
        }
        if (!this.controller.getDataModel().saveCurrentTab(getFrame(), name, data)) {
            ResultsTable.showMessageDialog(getFrame(), this.resources.strings[373]);
            return false;
        }
        return true;
    }

    /**
     * Passes symptoms to the data model's removeSymptoms for the selected categories. It uses the
     * given list when there is one; otherwise it uses the DrugGroup objects behind the nodes
     * currently selected in the repertory tree.
     */
    public final void addSymptoms(ArrayList selectedSymptoms, boolean removeFlag) {
        this.symptomPopup.setVisible(false);
        if (selectedSymptoms != null) {
            this.controller.getDataModel().removeSymptoms(selectedSymptoms, getSelectedCategories());
            refreshView();
            loadSelection(getSelectedCategories());
            this.controller.loadSymptomTree();
            return;
        }
        ArrayList list = new ArrayList();
        // Each selected path's last node must hold a DrugGroup as its user object; the cast is not
        // guarded.
        for (int i = 0; i < this.repertoryTree.getSelectionPaths().length; i++) {
            list.add((DrugGroup) ((DefaultMutableTreeNode) this.repertoryTree.getSelectionPaths()[i].getLastPathComponent()).getUserObject());
        }
        // An empty selection returns before the model or the tree is touched.
        if (list.size() == 0) {
            return;
        }
        this.controller.getDataModel().removeSymptoms(list, getSelectedCategories());
        this.controller.loadSymptomTree();
        refreshView();
        loadSelection(getSelectedCategories());
    }

    /**
     * Saves the current case. If the case has no file name yet, the user is asked for one first; a
     * name without an .xml ending gets one, so "case1" becomes "case1.xml", while "A.XML" is kept
     * as it is because the check ignores case.
     */
    public final boolean saveCase() {
        if (this.controller.getDataModel().getCurrentName() == null) {
            final JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileFilter(this.caseFileFilter);
            jFileChooser.setCurrentDirectory(new File(this.basePath + "cases"));
            // Return value 1 from showSaveDialog is the cancel option. A cancelled dialog makes
            // the method return true without saving.
            boolean z = jFileChooser.showSaveDialog(this.contentPanel) == 1;
            if (jFileChooser.getSelectedFile() != null && !FileUtils.checkWritable(getFrame(), jFileChooser.getSelectedFile().getPath(), this.resources)) {
                return false;
            }
            if (z) {
                return true;
            }
            this.settings.setRepertorizationFolder(FileUtils.nearestDirectory(jFileChooser.getSelectedFile().getPath()));
            String str = jFileChooser.getSelectedFile().getPath();
            if (!str.toLowerCase().endsWith(".xml")) {
                str = str + ".xml";
            }
            this.controller.getDataModel().setCurrentTabName(str);
            this.settings.addRecentlyOpenedFile(str);
            updateTitleLabels();
        }
        // If the name is still null, as it can be after the chooser branch, there is nothing to
        // save to.
        if (this.controller.getDataModel().getCurrentName() == null) {
            return false;
        }
        String[] data = new String[5];
        for (int i = 0; i < data.length; i++) {
            data[i] = getRepertoryEntry(i);
        }
        refreshView();
        if (!this.controller.getDataModel().saveCurrentTab(getFrame(), null, data)) {
            // Clearing the tab name after a failed save makes the next saveCase call open the file
            // chooser again.
            this.controller.getDataModel().setCurrentTabName(null);
            ResultsTable.showMessageDialog(getFrame(), this.resources.strings[373]);
            return false;
        }
        updateTitle();
        this.messageLabel.setText(this.resources.strings[374]);
        return true;
    }

    /**
     * Runs a search of the current repertory, with caseName or with null, while showing the wait
     * cursor and message 372. It then reports message 426 for an empty result, or message 425 for
     * a non-empty one and restarts auto-save. The old auto-save timer is stopped and cleared
     * before the search begins.
     */
    public final void searchSymptoms(String caseName) {
        try {
            if (this.autoSaveTimer != null) {
                this.autoSaveTimer.stop();
            }
            this.autoSaveTimer = null;
            this.contentPanel.setCursor(Cursor.getPredefinedCursor(3));
            this.messageLabel.setText(this.resources.strings[372]);
            this.contentPanel.invalidate();
            this.messageLabel.invalidate();
            ArrayList result;
            if (caseName == null) {
                result = this.controller.searchCurrentRepertory((String) null);
            } else {
                result = this.controller.searchCurrentRepertory(caseName);
            }
            this.contentPanel.setCursor(Cursor.getPredefinedCursor(0));
            this.messageLabel.setText("");
            if (result.size() == 0) {
                ResultsTable.showMessageDialog(getFrame(), this.resources.strings[426]);
            } else {
                ResultsTable.showMessageDialog(getFrame(), this.resources.strings[425]);
                startAutoSave();
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Merges the children of several DrugGroups into one new DrugGroup titled combinedName.
     * Children are matched by info.showIndex, and a match keeps the larger weight. For example,
     * groups holding x (weight 2) and then x (weight 3) and y (weight 1) merge into x (weight 3)
     * and y (weight 1), in order of first appearance.
     */
    public final DrugGroup buildSymptomTree(ArrayList remedies, String combinedName) {
        DrugGroup result = new DrugGroup(null);
        for (int i = 0; i < remedies.size(); i++) {
            DrugGroup d = (DrugGroup) remedies.get(i);
            this.controller.getDataModel().setCombinedName(d, combinedName);
            // The result's depth ends up as the greatest depth among the input groups.
            if (result.depth < d.depth) {
                result.depth = d.depth;
            }
            // These header fields are set again on every pass, with the same values each time.
            // With an empty remedies list they are never set at all.
            result.setOwner(null);
            result.serial = -1;
            result.flags = 1;
            result.title = combinedName;
            result.tooltip = "";
            for (int j = 0; j < d.children.size(); j++) {
                boolean b = false;
                int k = 0;
                // Linear search of the children merged so far, so merging costs about n times m
                // comparisons.
                while (true) {
                    if (k >= result.children.size()) {
                        break;
                    }
                    if (!((SortedItem) result.children.get(k)).info.name.equals(((SortedItem) d.children.get(j)).info.name)) {
                        k++;
                    } else {
                        b = true;
                        if (((SortedItem) result.children.get(k)).weight < ((SortedItem) d.children.get(j)).weight) {
                            ((SortedItem) result.children.get(k)).weight = ((SortedItem) d.children.get(j)).weight;
                        }
                        break;
                    }
                }
                // A child with a new showIndex is copied field by field, with kind set to 0, so
                // the merged tree never shares SortedItem objects with the input groups.
                if (!b) {
                    SortedItem si = new SortedItem();
                    si.weight = ((SortedItem) d.children.get(j)).weight;
                    si.name = ((SortedItem) d.children.get(j)).name;
                    si.info.fullName = ((SortedItem) d.children.get(j)).info.fullName;
                    si.info.name = ((SortedItem) d.children.get(j)).info.name;
                    si.info.index = ((SortedItem) d.children.get(j)).info.index;
                    si.info.enabled = ((SortedItem) d.children.get(j)).info.enabled;
                    si.info.sortKey = ((SortedItem) d.children.get(j)).info.sortKey;
                    si.kind = 0;
                    result.children.add(si);
                    // The result's index becomes the index of the last input group that
                    // contributed a new child.
                    result.index = d.index;
                }
            }
        }
        return result;
    }

    /**
     * Depth-first search for the node whose Item has position id. The node passed in is checked
     * first, then each child in order, then each child's subtree, and the first match is returned;
     * a leaf with no match returns null.
     */
    public final DefaultMutableTreeNode findNodeById(DefaultMutableTreeNode node, int id) {
        Item item = null;
        // If the node passed in holds something other than an Item, the ClassCastException is
        // swallowed and only its children are searched. Child nodes must hold Items, because their
        // cast is not guarded.
        try {
            item = (Item) node.getUserObject();
        } catch (Exception e) {
        }
        if (item != null && item.getPosition() == id) {
            return node;
        }
        if (node.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode d = (DefaultMutableTreeNode) node.getChildAt(i);
            Item info = (Item) d.getUserObject();
            if (info.getPosition() == id) {
                return d;
            }
            if (d.getChildCount() != 0) {
                DefaultMutableTreeNode found = findNodeById(d, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the distinct category indexes of the case's current symptoms, in order of first
     * appearance. For example, symptoms with indexes 2, 0 and 2 give [2, 0].
     */
    public final int[] getCaseCategories() {
        ArrayList categories = new ArrayList();
        for (int i = 0; i < this.controller.getDataModel().getCurrentSymptoms().size(); i++) {
            if (!categories.contains(Integer.valueOf(((DrugGroup) this.controller.getDataModel().getCurrentSymptoms().get(i)).index))) {
                categories.add(Integer.valueOf(((DrugGroup) this.controller.getDataModel().getCurrentSymptoms().get(i)).index));
            }
        }
        int[] result = new int[categories.size()];
        for (int i2 = 0; i2 < categories.size(); i2++) {
            result[i2] = ((Integer) categories.get(i2)).intValue();
        }
        return result;
    }

    /**
     * Selects exactly the buttons whose indexes appear in flags. Values outside 0 to 4 are
     * ignored, and duplicates change nothing.
     */
    public final void setCategoryButtons(int[] flags) {
        this.categoryButton0.setSelected(false);
        this.categoryButton1.setSelected(false);
        this.categoryButton2.setSelected(false);
        this.categoryButton3.setSelected(false);
        this.categoryButton4.setSelected(false);
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 0) {
                this.categoryButton0.setSelected(true);
            }
            if (flags[i] == 1) {
                this.categoryButton1.setSelected(true);
            }
            if (flags[i] == 2) {
                this.categoryButton2.setSelected(true);
            }
            if (flags[i] == 3) {
                this.categoryButton3.setSelected(true);
            }
            if (flags[i] == 4) {
                this.categoryButton4.setSelected(true);
            }
        }
    }

    // Collects the indexes of the selected category buttons, in button order.
    public final int[] getSelectedCategories() {
        // The array size comes from countActiveFilters, which must equal the number of selected
        // buttons. For example, with buttons 1 and 3 selected, a size of 2 gives [1, 3].
        int[] result = new int[countActiveFilters()];
        int counter = 0;
        if (this.categoryButton0.isSelected()) {
            counter = 0 + 1;
            result[0] = 0;
        }
        if (this.categoryButton1.isSelected()) {
            result[counter++] = 1;
        }
        if (this.categoryButton2.isSelected()) {
            result[counter++] = 2;
        }
        if (this.categoryButton3.isSelected()) {
            result[counter++] = 3;
        }
        if (this.categoryButton4.isSelected()) {
            // The last button needs no increment because no slot follows it.
            result[counter] = 4;
        }
        return result;
    }

    public final void undo() {
        this.controller.refreshSymptomTree();
        refreshView();
        loadSelection(getSelectedCategories());
    }

    public final void redo() {
        this.controller.updateSymptomTree();
        refreshView();
        loadSelection(getSelectedCategories());
    }

    /**
     * Removes the repertory at index, rebuilds the result tree and shows the results again. A
     * positive result sets busy to true, a negative one sets it to false, and 0 leaves busy
     * unchanged.
     */
    public final void openDiagnosis(int index) {
        this.controller.removeRepertory(getFrame(), index);
        rebuildResultTree();
        int res = showResults(this.resultTree, this.editorPane, null, null, false, this.countLabel, this.titleLabel, this.viewMode, null, this.controller.getCurrentRepertory());
        if (res > 0) {
            this.busy = true;
        } else if (res < 0) {
            this.busy = false;
        }
    }

    /**
     * Reloads capabilities, then starts a timer of 300000 ms (five minutes) that calls
     * dialogListener. Because the first delay is the same length, the first call also comes after
     * five minutes, not at once.
     */
    private void startAutoSaveTimer() {
        Capabilities.reset();
        Capabilities.check();
        this.blinkTimer = new Timer(300000, this.dialogListener);
        this.blinkTimer.setInitialDelay(300000);
        this.blinkTimer.start();
    }

    // Keeps asking until a license file is found, also looking on every drive root.
    public final void checkLicense() {
        // The current timer is dropped here, and a new one is created only when a license entry is
        // found.
        this.blinkTimer.stop();
        this.blinkTimer = null;
        while (true) {
            try {
                this.licenseChecker.refreshLicense();
            } catch (Exception e) {
            }
            ArrayList lines = UiStrings.findEntry(this.licenseChecker, this.currentFile, null);
            if (lines != null && lines.size() != 0) {
                startAutoSaveTimer();
                return;
            }
            int answer = ResultsTable.showConfirmDialog(getFrame(), this.resources.strings[689], this.resources);
            // Answers 1 and 2 end the process with halt, which runs no shutdown hooks. Any other
            // answer leads to a search of the drive roots.
            if (answer == 2 || answer == 1) {
                Runtime.getRuntime().halt(1);
            }
            File[] roots = File.listRoots();
            for (int i = 0; i < roots.length; i++) {
                try {
                    ArrayList lines2 = UiStrings.findEntry(this.licenseChecker, roots[i].getCanonicalPath() + this.licenseFileName, null);
                    // A root's file is taken only if its entry count equals items.size(). The loop
                    // then starts again and reads that file through currentFile. If no root
                    // matches, the user is asked again.
                    if (lines2 != null && this.items.size() == lines2.size()) {
                        this.currentFile = roots[i].getCanonicalPath() + this.licenseFileName;
                        break;
                    }
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Handles the debug console commands. The dump, recodemm and recoderep checks do not return,
     * so the later checks are still tested. The ?, gc and mem commands return at once.
     */
    public final void runConsoleCommand(String command, ConsoleDialog cd) {
        String command2 = command.trim();
        if (command2.equals("dump")) {
            this.controller.getCurrentRepertory().getSymptoms().writeEntries("c:\\aaa\\test.txt");
        }
        if (command2.startsWith("recodemm")) {
            try {
                for (int i = 0; i < this.items.size(); i++) {
                    if (((String) this.items.get(i)).startsWith("" + cipherKey.charAt(1))) {
                        this.items.get(i);
                        break;
                    }
                }
                String key2 = cipherKey;
                if (key2 != null) {
                    // Re-encodes every materia medica file with the current key.
                    for (int i2 = 0; i2 < this.controller.getMateriaMedica().size(); i2++) {
                        for (int j = 0; j < ((ContentPack) this.controller.getMateriaMedica().get(i2)).getRecords().size(); j++) {
                            System.out.println(((Annotation) ((ContentPack) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name);
                            try {
                                String[] decoded = FileUtils.decodeFile(((Annotation) ((ContentPack) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name, this);
                                TextCodec tc = new TextCodec(key2);
                                String data = tc.encrypt(decoded[0]);
                                FileUtils.writeFile(((Annotation) ((ContentPack) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name, key2.charAt(0) + data, true);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Sets a fixed author string on the current repertory and saves it back to its own data
        // path, without a progress display.
        if (command2.equals("recoderep")) {
            this.controller.getCurrentRepertory().setAuthor("Hg%Dg'~fD2");
            this.controller.getCurrentRepertory().verifyFiles(this.controller.getCurrentRepertory().getFilePath(), (ProgressThread) null);
        }
        if (command2.startsWith("?")) {
            // substring(2) drops the question mark and the one character after it, so "? abc"
            // gives "abc". The text is shown encoded and then decoded again, as a round-trip
            // check.
            String command3 = command2.substring(2);
            String enc = IconLibrary.encodeText(command3);
            ResultsTable.appendLine(cd.output, enc);
            String enc2 = IconLibrary.decodeText(enc);
            ResultsTable.appendLine(cd.output, enc2);
            return;
        }
        if (command2.equalsIgnoreCase("gc")) {
            System.gc();
            return;
        }
        if (command2.equalsIgnoreCase("mem")) {
            // Allocated memory is total minus free. For example, 256 MB total and 100 MB free
            // shows 156 MB allocated.
            ResultsTable.appendLine(cd.output, (((("Total memory   : " + Runtime.getRuntime().totalMemory() + "\n") + "Free memory    : " + Runtime.getRuntime().freeMemory() + "\n") + "Allocated      : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "\n") + "Maximum memory : " + Runtime.getRuntime().maxMemory()) + " />");
            return;
        }
        // Builds the index of every loaded materia medica in turn, printing progress as "j / last
        // index" together with each book's author and name.
        if (command2.equals("parseallmm")) {
            ResultsTable.appendLine(cd.output, "Parsing " + this.controller.getMateriaMedica().size() + " materia medicas  />");
            for (int j2 = 0; j2 < this.controller.getMateriaMedica().size(); j2++) {
                ((ContentPack) this.controller.getMateriaMedica().get(j2)).buildIndex(this.self, new ProgressThread(-1, PrescriberApp.getApplication().getMainFrame()), null);
                System.out.println("" + j2 + " / " + (this.controller.getMateriaMedica().size() - 1));
                System.out.println(((ContentPack) this.controller.getMateriaMedica().get(j2)).getAuthor() + " - " + ((ContentPack) this.controller.getMateriaMedica().get(j2)).getName());
            }
            ResultsTable.appendLine(cd.output, "Done  />");
        }
    }

    public final void clearCategoryButtons() {
        this.categoryButton0.setSelected(false);
        this.categoryButton1.setSelected(false);
        this.categoryButton2.setSelected(false);
        this.categoryButton3.setSelected(false);
        this.categoryButton4.setSelected(false);
    }

    /**
     * Adds a repertory for prefix and returns the error from addRepertory, or null when it
     * succeeds. The result tree is rebuilt only when there is no error.
     */
    public final String lookupTerm(String prefix) {
        String error = this.controller.addRepertory(prefix, this.basePath);
        if (error == null) {
            rebuildResultTree();
        }
        // The last repertory is selected even after an error. In that case it is whichever
        // repertory was already last.
        this.controller.selectRepertory(getFrame(), this.controller.getRepertoryCount() - 1);
        if (this.exportHelper != null) {
            toggleFindPanel();
        }
        int res = showResults(this.resultTree, this.editorPane, null, null, false, this.countLabel, this.titleLabel, this.viewMode, null, this.controller.getCurrentRepertory());
        if (res > 0) {
            this.busy = true;
        } else if (res < 0) {
            this.busy = false;
        }
        // The families toggle appears only while an active repertory exists.
        this.familiesToggle.setVisible(this.controller.getActiveRepertory(getFrame()) != null);
        return error;
    }

    /**
     * Always asks for a file and then saves the case there with its current flags and note
     * cleared. Unlike saveCase, the chosen path is used as it is, with no .xml ending added, and
     * the new tab name stays in place even if the save fails.
     */
    public final void saveCaseAs() {
        final JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setFileFilter(this.caseFileFilter);
        jFileChooser.setCurrentDirectory(new File(this.basePath + "cases"));
        boolean z = jFileChooser.showSaveDialog(this.contentPanel) == 1;
        if (jFileChooser.getSelectedFile() != null && !FileUtils.checkWritable(getFrame(), jFileChooser.getSelectedFile().getPath(), this.resources)) {
            return;
        }
        if (z) {
            return;
        }
        // The tab name is set before the save is tried, so it is already the new path when
        // saveCurrentTab runs.
        this.controller.getDataModel().setCurrentTabName(jFileChooser.getSelectedFile().getPath());
        this.settings.setRepertorizationFolder(FileUtils.nearestDirectory(jFileChooser.getSelectedFile().getPath()));
        if (this.controller.getDataModel().getCurrentName() == null) {
            return;
        }
        String[] data = new String[5];
        for (int i = 0; i < data.length; i++) {
            data[i] = getRepertoryEntry(i);
        }
        this.controller.getDataModel().setReadOnly(false);
        this.controller.getDataModel().setCurrentNote((String) null);
        if (!this.controller.getDataModel().saveCurrentTab(getFrame(), null, data)) {
            ResultsTable.showMessageDialog(getFrame(), this.resources.strings[373]);
        } else {
            this.settings.addRecentlyOpenedFile(jFileChooser.getSelectedFile().getPath());
            updateTitleLabels();
        }
        updateTitle();
    }

    public final String translate(String path) {
        String msg = this.controller.importMateriaMedica(path);
        return msg;
    }

    /**
     * Switches to a category by starting an ImportRepertoryTask for it. If the current repertory
     * has unsaved changes, the user is asked first: answer 2 cancels, answer 0 runs a search
     * first, and any other answer continues without one.
     */
    public final void switchCategory(int category) {
        if (this.controller.getCurrentRepertory() != null && this.controller.getCurrentRepertory().isModified()) {
            int res = ResultsTable.showConfirmDialog(getFrame(), this.resources.strings[375], this.resources);
            if (res == 2) {
                return;
            }
            if (res == 0) {
                searchSymptoms(null);
            }
            // After the user's choice, the changes are cleared so the prompt does not appear
            // again, and the auto-save timer reference is dropped.
            this.controller.getCurrentRepertory().clearModified();
            this.autoSaveTimer = null;
        }
        TimedSearchThread task = new TimedSearchThread(this);
        task.selection = category;
        task.start();
    }

    public final Settings getCaseView() {
        return this.settings;
    }

    /**
     * Loads a case from path, or asks for a file with a chooser when path is null. On every early
     * exit, the diagnosis dialog is shown again if this call had hidden it.
     */
    public final void openCase(String path) {
        // In limited mode a message from resources is shown and nothing is loaded or hidden.
        if (Capabilities.isLimited()) {
            JFrame frame = getFrame();
            UiStrings ui = resources;
            int index = 376;
            UiStrings uiRef = ui;
            ResultsTable.showMessageDialog(frame, ui.strings[index]);
            return;
        }
        // Used as a boolean: it is 1 only when this call hid a visible diagnosis dialog, so that
        // every return path can restore it.
        int wasVisible = 0;
        if (diagnosisDialog != null && diagnosisDialog.isVisible()) {
            diagnosisDialog.setVisible(false);
            wasVisible = 1;
        }
        // Records whether the path came from the chooser. Only such paths are added to the
        // recently opened files, and only then are the title labels updated.
        int isNew = path == null ? 1 : 0;
        if (path == null) {
            JFileChooser chooser;
            (chooser = new JFileChooser()).setFileFilter(caseFileFilter);
            chooser.setCurrentDirectory(new File(basePath + "cases"));
            int showOpenDialog = chooser.showOpenDialog(contentPanel);
            // The writability check runs before the cancel check, so a file that was selected but
            // fails FileUtils.checkWritable aborts the open even if the dialog reported approval.
            if (chooser.getSelectedFile() != null
                    && !FileUtils.checkWritable(getFrame(), chooser.getSelectedFile().getPath(), resources)) {
                if (wasVisible != 0) {
                    diagnosisDialog.setVisible(true);
                }
                return;
            }
            // A return value of 1 is JFileChooser.CANCEL_OPTION, so cancelling restores the dialog
            // and leaves the current case untouched.
            if (showOpenDialog == 1) {
                if (wasVisible != 0) {
                    diagnosisDialog.setVisible(true);
                }
                return;
            }
            path = chooser.getSelectedFile().getPath();
        }
        if (path == null) {
            if (wasVisible != 0) {
                diagnosisDialog.setVisible(true);
            }
            return;
        }
        JLabel messageLabel = this.messageLabel;
        UiStrings ui1 = resources;
        int index1 = 378;
        UiStrings ui1Ref = ui1;
        // The status text is set before the load, which may take time, and is replaced with
        // another message after a successful load.
        messageLabel.setText(ui1.strings[index1]);
        new ArrayList<>();
        // A false result from load leaves the view as it was. An error message is shown and the
        // hidden dialog is restored instead.
        if (!controller.getDataModel().openTab(path, false, null)) {
            JFrame frame = getFrame();
            UiStrings ui2 = resources;
            int index2 = 379;
            UiStrings ui2Ref = ui2;
            ResultsTable.showMessageDialog(frame, ui2.strings[index2]);
            if (wasVisible != 0) {
                diagnosisDialog.setVisible(true);
            }
            return;
        }
        refreshView();
        if (isNew != 0) {
            PrescriberView view = this;
            settings.addRecentlyOpenedFile(path);
            updateTitleLabels();
        }
        JLabel messageLabel1 = this.messageLabel;
        UiStrings ui3 = resources;
        int index3 = 380;
        UiStrings ui3Ref = ui3;
        messageLabel1.setText(ui3.strings[index3]);
        Settings settings = this.settings;
        // The selection is reloaded for the currently selected categories only after refreshView
        // has rebuilt the view for the new case.
        loadSelection(getSelectedCategories());
        updateTitle();
        // The diagnosis dialog opens by itself only when the loaded case has a non-blank
        // diagnosis. A diagnosis of "  " trims to "" and does not open it.
        if (controller.getDataModel().getCaseInfo() != null && controller.getDataModel().getCaseInfo().type != null
                && !controller.getDataModel().getCaseInfo().type.trim().equals("")) {
            showDiagnosisDialog();
        }
    }

    // The search scope (viewMode: 0 current, 1 all, 2 selected repertories); getViewMode() reads
    // the results sort mode viewMode2.
    public final int getViewMode2() {
        return viewMode;
    }

    /**
     * Rebuilds the notes menu from scratch: a fixed add-note entry, a separator, then one entry
     * per StringPair in controller.notes.
     */
    public final void rebuildNotesMenu() {
        notesMenu.removeAll();
        UiStrings ui = resources;
        int index = 381;
        UiStrings uiRef = ui;
        JMenuItem item;
        (item = new JMenuItem(ui.strings[index])).addActionListener(actionListener);
        item.setActionCommand("Add_New_Note");
        item.setIcon(getResourceMap().getIcon("AddNewNoteMainMenuItem.icon"));
        notesMenu.add(item);
        notesMenu.addSeparator();
        for (int i = 0; i < controller.notes.size(); i++) {
            JMenuItem item2;
            (item2 = new JMenuItem(((StringPair) controller.notes.get(i)).key)).addActionListener(actionListener);
            // The "#" prefix lets the shared actionListener tell a note entry from "Add_New_Note".
            // A note keyed "Fever" gets the command "#Fever", and duplicate keys produce entries
            // with the same command.
            item2.setActionCommand("#" + ((StringPair) controller.notes.get(i)).key);
            notesMenu.add(item2);
        }
    }

    /**
     * With a header of "Case 1" the title becomes "OpenRep Synopsis - Case 1". A null or empty
     * header leaves just windowTitle.
     */
    public final void updateFrameTitle() {
        if (settings.getHeader() != null && !settings.getHeader().equals("")) {
            getFrame().setTitle(windowTitle + " - " + settings.getHeader());
            return;
        }
        getFrame().setTitle(windowTitle);
    }

    public final void clearToggles() {
        compareToggle.setSelected(false);
        mergeToggle.setSelected(false);
    }

    /**
     * Returns how many of the five category toggles are pressed, from 0 to 5.
     */
    public final int countActiveFilters() {
        int count = 0;
        if (categoryButton0.isSelected()) {
            count++;
        }
        if (categoryButton1.isSelected()) {
            count++;
        }
        if (categoryButton2.isSelected()) {
            count++;
        }
        if (categoryButton3.isSelected()) {
            count++;
        }
        if (categoryButton4.isSelected()) {
            count++;
        }
        return count;
    }

    /**
     * The PMS dialog is created once, on the first call, and reused afterwards. If addPatient
     * returns -1 nothing else happens. Otherwise the section label is set for the new row, and the
     * row's diagnosis is opened when openAfter is true.
     */
    public final void showPmsDialog(boolean openAfter) {
        if (pmsDialog == null) {
            pmsDialog = new PMSDialog(PrescriberApp.getApplication().getMainFrame(), false, self, false);
        }
        int row;
        if ((row = pmsDialog.addPatient(false)) == -1) {
            return;
        }
        PrescriberView view = this;
        setSectionLabel(row, controller.getWindow().getPatientLabel(row));
        if (openAfter) {
            pmsDialog.openDiagnosis(row);
        }
    }

    /**
     * Requires getCaseInfo() to be non-null, because its fields are read without a check. Any
     * visible dialog is hidden first and a new one is built each time, so edits held only in the
     * old dialog are dropped.
     */
    public final void showDiagnosisDialog() {
        if (diagnosisDialog != null && diagnosisDialog.isVisible()) {
            diagnosisDialog.setVisible(false);
        }
        PrescriberView self = this.self;
        PrescriberView view = this;
        String diagnosis = controller.getDataModel().getCaseInfo().type;
        PrescriberView view1 = this;
        String remedy = controller.getDataModel().getCaseInfo().path;
        PrescriberView view2 = this;
        // Always negative for an index of -1 or more: current index 0 gives -2, and index 3 gives
        // -5.
        int offset = -1 * (controller.getDataModel().getCurrentIndex() + 2);
        PrescriberView view3 = this;
        String patientName = controller.getDataModel().getCaseInfo().name;
        PrescriberView view4 = this;
        String notes = controller.getDataModel().getCaseInfo().owner;
        PrescriberView view5 = this;
        diagnosisDialog = new PatientSingleDiagnosisDialog(self, diagnosis, remedy, null, offset, false, patientName,
                notes, controller.getDataModel().getCaseInfo().folder, -1);
        // Builds one title per file in the data model, in file order, so the list can be indexed
        // by the current index below.
        ArrayList list = new ArrayList<>();
        int unnamed = 0;
        for (int i = 0; i < controller.getDataModel().getFiles().size(); i++) {
            String title = null;
            if (controller.getDataModel().getCaseName(i) != null) {
                title = controller.getDataModel().getCaseName(i);
            } else {
                try {
                    // Any exception from getBaseName is ignored, which leaves title null so that
                    // the numbered default below is used.
                    title = FileUtils.getBaseName((String) controller.getDataModel().getFiles().get(i));
                } catch (Exception ex) {
                }
                // Cases without a name get a numbered default title
                if (title == null || title.trim().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    UiStrings ui = resources;
                    int index = 617;
                    UiStrings uiRef = ui;
                    // The counter grows only for cases that fall back to the default, so the first
                    // and second unnamed cases get 1 and 2 even if named cases lie between them.
                    title = builder.append(ui.strings[index]).append(" ").append(++unnamed).toString();
                }
            }
            list.add(title);
        }
        // The current index must be below the number of files, or get throws.
        diagnosisDialog.setTitle((String) list.get(controller.getDataModel().getCurrentIndex()));
        diagnosisDialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
        // The dialog is registered with the data model before it is shown, and the view title is
        // updated last.
        controller.getDataModel().setDiagnosisDialog(diagnosisDialog);
        diagnosisDialog.setVisible(true);
        updateTitle();
    }

    /**
     * The results dialog is created once and gets the categories selected at that first call.
     * Later calls reuse it and only refresh its results and polarities.
     */
    public final void showRepertorizationResults() {
        boolean created = resultsDialog == null;
        if (resultsDialog == null) {
            resultsDialog = new RepertorizationResultsDialog(getSelectedCategories(), self);
        }
        resultsDialog.refreshResults();
        resultsDialog.setPolarities(settings.isPolarities());
        resultsDialog.setVisible(true);
        // True only on the call that created the dialog, after which the selection and state are
        // reset on every call.
        resultsDialog.setFirstDisplay(created);
        resultsDialog.selectRow(-1);
        resultsDialog.setState(0);
    }

    /**
     * Width 150 when the main split pane is shown, 0 when it is hidden. The value must be set
     * before resizeDivider runs.
     */
    public final void updateTreePaneLayout() {
        if (!settings.isMainSplitPanelHide()) {
            defaultWidth = 150;
        } else {
            defaultWidth = 0;
        }
        resizeDivider();
    }

    /**
     * When shown, the top split opens at 200 pixels with a draggable 6-pixel divider. When hidden,
     * it is collapsed to 0 and disabled, with no divider, so it cannot be dragged open.
     */
    public final void updateTopSplit() {
        if (!settings.isRepertorySplitPanelHide()) {
            contentSplit.setDividerLocation(200);
            contentSplit.setEnabled(true);
            contentSplit.setDividerSize(6);
            return;
        }
        contentSplit.setDividerLocation(0);
        contentSplit.setEnabled(false);
        contentSplit.setDividerSize(0);
    }

    /**
     * Showing the bottom pane reattaches bottomPanel at half height and hides the cancel button.
     * Hiding it removes the bottom component and shows the cancel button in its place.
     */
    public final void updateBottomSplit() {
        if (!settings.isDesktopSplitPanelHide()) {
            bottomSplit.setEnabled(true);
            // Swing applies a proportional divider location only when the split pane already has a
            // size, so 0.5 has no effect before the pane is laid out.
            bottomSplit.setDividerLocation(0.5);
            bottomSplit.setDividerSize(6);
            cancelButton.setVisible(false);
            bottomSplit.repaint();
            bottomSplit.setBottomComponent(bottomPanel);
            return;
        }
        bottomSplit.setEnabled(false);
        bottomSplit.setDividerSize(0);
        cancelButton.setVisible(true);
        bottomSplit.setBottomComponent(null);
    }

    /**
     * Opens the shared dictionary dialog, creating it on first use. It is centred on the main
     * frame only when it is not already visible, so an open dialog keeps its position.
     */
    public final void showDictionary(String word) {
        int i1 = -1;
        int i2 = -1;
        String query = word;
        PrescriberView view = this;
        if (dictionaryDialog == null) {
            view.dictionaryDialog = new DictionaryDialog(view.self);
        }
        if (!view.dictionaryDialog.isVisible()) {
            view.dictionaryDialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
        } else {
            if (view.dictionaryDialog.getWidth() - 1 > Toolkit.getDefaultToolkit().getScreenSize().width - 15) {
                view.dictionaryDialog.getWidth();
            }
            if (view.dictionaryDialog.getHeight() - 1 > Toolkit.getDefaultToolkit().getScreenSize().height - 15) {
                view.dictionaryDialog.getHeight();
            }
        }
        // A non-null word starts a search, while null clears the dialog of any earlier query.
        if (query != null) {
            view.dictionaryDialog.search(query);
        } else {
            view.dictionaryDialog.clear();
        }
        view.dictionaryDialog.setVisible(true);
        view.dictionaryDialog.setVisible(true);
    }

    public final boolean isDictionaryVisible() {
        if (dictionaryDialog != null && dictionaryDialog.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds both context menus and marks in bold the entries that match the state of the
     * selected repertory nodes. When noModes is true, the grade entries are left out.
     */
    public final void buildPopupMenus(boolean noModes) {
        boolean expanded = false;
        boolean selected = false;
        boolean enabled = false;
        int flag0 = 0;
        int flag1 = 0;
        int flag2 = 0;
        int flag3 = 0;
        int flag4 = 0;
        int hasTooltip = 0;
        try {
            // JTree.getSelectionPaths returns null when nothing is selected. The outer catch then
            // logs the exception and leaves every marker unset, so no entry is made bold.
            for (int k = 0; k < repertoryTree.getSelectionPaths().length; k++) {
                try {
                    DefaultMutableTreeNode lastPathComponent;
                    DrugGroup userObject;
                    // expanded, selected, enabled and hasTooltip are overwritten on each pass and
                    // so reflect only the last selected node. flag0 to flag4 build up over all
                    // nodes, so any node with that flags value sets its marker.
                    expanded = (userObject = (DrugGroup) (lastPathComponent = (DefaultMutableTreeNode) repertoryTree
                            .getSelectionPaths()[k].getLastPathComponent()).getUserObject()).expanded;
                    selected = userObject.selected;
                    enabled = userObject.enabled;
                    hasTooltip = userObject.tooltip != null ? 1 : 0;
                    if (userObject.flags == 0) {
                        flag0 = 1;
                    }
                    if (userObject.flags == 1) {
                        flag1 = 1;
                    }
                    if (userObject.flags == 2) {
                        flag2 = 1;
                    }
                    if (userObject.flags == 3) {
                        flag3 = 1;
                    }
                    if (userObject.flags == 4) {
                        flag4 = 1;
                    }
                } catch (Exception e1) {
                    Exception ex = e1;
                    DebugLog.logException(e1);
                }
            }
        } catch (Exception e1) {
            Exception ex = e1;
            DebugLog.logException(e1);
        }
        // Both menus are replaced on each call, so menus built earlier are not updated.
        symptomPopup = new JPopupMenu();
        additionPopup = new JPopupMenu();
        UiStrings ui = resources;
        int index = 429;
        UiStrings uiRef = ui;
        JMenuItem deleteItem;
        (deleteItem = new JMenuItem(ui.strings[index])).setActionCommand("Delete_symptom");
        deleteItem.addActionListener(popupListener);
        symptomPopup.add(deleteItem);
        // The merge entry appears only when the current repertory reports partial matching. It
        // uses actionListener rather than popupListener.
        if (controller.getCurrentRepertory().getPartialMatch()) {
            symptomPopup.addSeparator();
            UiStrings uiMerge = resources;
            int indexMerge = 430;
            UiStrings uiMergeRef = uiMerge;
            JMenuItem mergeItem = new JMenuItem(uiMerge.strings[indexMerge]);
            // The flag value doubles as the font style. A value of 1 equals Font.BOLD, so a
            // matching entry is drawn in bold.
            if (hasTooltip != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                mergeItem.setFont(new Font(mergeItem.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), mergeItem.getFont().getSize()));
            }
            mergeItem.setActionCommand("Merge_symptoms");
            mergeItem.addActionListener(actionListener);
            symptomPopup.add(mergeItem);
        }
        symptomPopup.addSeparator();
        // Five grade entries run from grade 4 down to 0, with shortcuts ALT+1 to ALT+5. Each one's
        // action command is the grade as text, so grade 4 is labelled with the prefix,
        // getGradeName(4) and " - ALT+1", and sends "4". An entry is bold when any selected node
        // has that flags value.
        if (!noModes && settings.isUseSymptomGrades()) {
            StringBuilder builder = new StringBuilder();
            UiStrings uiMode4 = resources;
            int indexMode4 = 431;
            UiStrings uiMode4Ref = uiMode4;
            StringBuilder builder1 = builder.append(uiMode4.strings[indexMode4]).append(" ");
            PrescriberView view = this;
            JMenuItem modeItem4;
            (modeItem4 = new JMenuItem(builder1.append(settings.getGradeName(4)).append(" - ALT+1").toString()))
                    .setActionCommand(String.valueOf(4));
            if (flag4 != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                modeItem4.setFont(new Font(modeItem4.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), modeItem4.getFont().getSize()));
            }
            modeItem4.addActionListener(popupListener);
            symptomPopup.add(modeItem4);
            StringBuilder builder2 = new StringBuilder();
            UiStrings uiMode3 = resources;
            int indexMode3 = 431;
            UiStrings uiMode3Ref = uiMode3;
            StringBuilder builder3 = builder2.append(uiMode3.strings[indexMode3]).append(" ");
            PrescriberView view1 = this;
            JMenuItem modeItem3;
            (modeItem3 = new JMenuItem(builder3.append(settings.getGradeName(3)).append(" - ALT+2").toString()))
                    .setActionCommand(String.valueOf(3));
            if (flag3 != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                modeItem3.setFont(new Font(modeItem3.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), modeItem3.getFont().getSize()));
            }
            modeItem3.addActionListener(popupListener);
            symptomPopup.add(modeItem3);
            StringBuilder builder4 = new StringBuilder();
            UiStrings uiMode2 = resources;
            int indexMode2 = 431;
            UiStrings uiMode2Ref = uiMode2;
            StringBuilder builder5 = builder4.append(uiMode2.strings[indexMode2]).append(" ");
            PrescriberView view2 = this;
            JMenuItem modeItem2;
            (modeItem2 = new JMenuItem(builder5.append(settings.getGradeName(2)).append(" - ALT+3").toString()))
                    .setActionCommand(String.valueOf(2));
            if (flag2 != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                modeItem2.setFont(new Font(modeItem2.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), modeItem2.getFont().getSize()));
            }
            modeItem2.addActionListener(popupListener);
            symptomPopup.add(modeItem2);
            StringBuilder builder6 = new StringBuilder();
            UiStrings uiMode1 = resources;
            int indexMode1 = 431;
            UiStrings uiMode1Ref = uiMode1;
            StringBuilder builder7 = builder6.append(uiMode1.strings[indexMode1]).append(" ");
            PrescriberView view3 = this;
            JMenuItem modeItem1;
            (modeItem1 = new JMenuItem(builder7.append(settings.getGradeName(1)).append(" - ALT+4").toString()))
                    .setActionCommand(String.valueOf(1));
            if (flag1 != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                modeItem1.setFont(new Font(modeItem1.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), modeItem1.getFont().getSize()));
            }
            modeItem1.addActionListener(popupListener);
            symptomPopup.add(modeItem1);
            StringBuilder builder8 = new StringBuilder();
            UiStrings uiMode0 = resources;
            int indexMode0 = 431;
            UiStrings uiMode0Ref = uiMode0;
            StringBuilder builder9 = builder8.append(uiMode0.strings[indexMode0]).append(" ");
            PrescriberView view4 = this;
            JMenuItem modeItem0;
            (modeItem0 = new JMenuItem(builder9.append(settings.getGradeName(0)).append(" - ALT+5").toString()))
                    .setActionCommand(String.valueOf(0));
            if (flag0 != 0 && resources.getBoldItalicAllowedFlag() == 1) {
                modeItem0.setFont(new Font(modeItem0.getFont().getFontName(),
                        resources.getBoldItalicAllowedFlag(), modeItem0.getFont().getSize()));
            }
            modeItem0.addActionListener(popupListener);
            symptomPopup.add(modeItem0);
            symptomPopup.addSeparator();
        }
        UiStrings uiCopy = resources;
        int indexCopy = 432;
        UiStrings uiCopyRef = uiCopy;
        JMenuItem copyItem;
        (copyItem = new JMenuItem(uiCopy.strings[indexCopy])).setActionCommand("Copy to desktops");
        copyItem.addActionListener(popupListener);
        symptomPopup.add(copyItem);
        UiStrings uiMove = resources;
        int indexMove = 433;
        UiStrings uiMoveRef = uiMove;
        JMenuItem moveItem;
        (moveItem = new JMenuItem(uiMove.strings[indexMove])).setActionCommand("Move to desktops");
        moveItem.addActionListener(popupListener);
        symptomPopup.add(moveItem);
        symptomPopup.addSeparator();
        UiStrings uiPositive = resources;
        int indexPositive = 345;
        UiStrings uiPositiveRef = uiPositive;
        JMenuItem positiveItem = new JMenuItem(uiPositive.strings[indexPositive]);
        // The positive, negative and filter entries are made bold from the last selected node's
        // expanded, selected and enabled values in turn.
        if (expanded && resources.getBoldItalicAllowedFlag() == 1) {
            positiveItem.setFont(new Font(positiveItem.getFont().getFontName(),
                    resources.getBoldItalicAllowedFlag(), positiveItem.getFont().getSize()));
        }
        positiveItem.setActionCommand("Positive_Filter");
        positiveItem.addActionListener(popupListener);
        symptomPopup.add(positiveItem);
        UiStrings uiNegative = resources;
        int indexNegative = 346;
        UiStrings uiNegativeRef = uiNegative;
        JMenuItem negativeItem = new JMenuItem(uiNegative.strings[indexNegative]);
        if (selected && resources.getBoldItalicAllowedFlag() == 1) {
            negativeItem.setFont(new Font(negativeItem.getFont().getFontName(),
                    resources.getBoldItalicAllowedFlag(), negativeItem.getFont().getSize()));
        }
        negativeItem.setActionCommand("Negative_Filter");
        negativeItem.addActionListener(popupListener);
        symptomPopup.add(negativeItem);
        symptomPopup.addSeparator();
        UiStrings uiFilter = resources;
        int indexFilter = 602;
        UiStrings uiFilterRef = uiFilter;
        JMenuItem filterItem = new JMenuItem(uiFilter.strings[indexFilter]);
        if (enabled && resources.getBoldItalicAllowedFlag() == 1) {
            filterItem.setFont(new Font(filterItem.getFont().getFontName(),
                    resources.getBoldItalicAllowedFlag(), filterItem.getFont().getSize()));
        }
        UiStrings uiFilterCmd = resources;
        int indexFilterCmd = 598;
        UiStrings uiFilterCmdRef = uiFilterCmd;
        // This command comes from a resources string rather than a literal, so the listener must
        // compare it with the same localized string.
        filterItem.setActionCommand(uiFilterCmd.strings[indexFilterCmd]);
        filterItem.addActionListener(popupListener);
        symptomPopup.add(filterItem);
        symptomPopup.addSeparator();
        UiStrings uiReset = resources;
        int indexReset = 660;
        UiStrings uiResetRef = uiReset;
        JMenuItem resetFilterItem;
        (resetFilterItem = new JMenuItem(uiReset.strings[indexReset])).setActionCommand("reset filters");
        resetFilterItem.addActionListener(popupListener);
        symptomPopup.add(resetFilterItem);
        UiStrings uiAddSymptom = resources;
        int indexAddSymptom = 435;
        UiStrings uiAddSymptomRef = uiAddSymptom;
        JMenuItem addSymptomItem;
        (addSymptomItem = new JMenuItem(uiAddSymptom.strings[indexAddSymptom])).setActionCommand("Add_Symptom");
        addSymptomItem.addActionListener(popupListener);
        // The second popup holds the add-symptom, additions and comment entries.
        additionPopup.add(addSymptomItem);
        additionPopup.addSeparator();
        UiStrings uiAdditions = resources;
        int indexAdditions = 436;
        UiStrings uiAdditionsRef = uiAdditions;
        JMenuItem additionsItem;
        (additionsItem = new JMenuItem(uiAdditions.strings[indexAdditions])).setActionCommand("Display_Additions");
        additionsItem.addActionListener(popupListener);
        additionPopup.add(additionsItem);
        additionPopup.addSeparator();
        UiStrings uiComment = resources;
        int indexComment = 437;
        UiStrings uiCommentRef = uiComment;
        JMenuItem addCommentItem;
        (addCommentItem = new JMenuItem(uiComment.strings[indexComment])).setActionCommand("Add Comment");
        // The comment entry goes to actionListener, like the merge entry, while the other popup
        // entries go to popupListener.
        addCommentItem.addActionListener(actionListener);
        additionPopup.add(addCommentItem);
        // Comments can only be added to items of the current repertory
        try {
            // With no selection in resultTree, or a node whose object is not an Item, the
            // exception is swallowed and the comment entry stays enabled.
            DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode) resultTree.getSelectionPath()
                    .getLastPathComponent();
            Object placeholder = null;
            try {
                Item userObject;
                if (!(userObject = (Item) lastPathComponent.getUserObject()).owner
                        .equals(controller.getCurrentRepertory())) {
                    addCommentItem.setEnabled(false);
                }
                return;
            } catch (Exception e1) {
            }
            return;
        } catch (Exception e1) {
            return;
        }
    }

    /**
     * Adds items to the case, then reloads the symptom tree so it shows them. A null list means
     * the items come from the selected repertory nodes.
     */
    public final void applyItems(ArrayList list, boolean firstFlag, boolean secondFlag) {
        if (list == null) {
            int[] selected = getSelectedCategories();
            ArrayList selectedItems = new ArrayList<>();
            for (int i1 = 0; i1 < repertoryTree.getSelectionCount(); i1++) {
                DefaultMutableTreeNode lastPathComponent;
                DrugGroup userObject = (DrugGroup) (lastPathComponent = (DefaultMutableTreeNode) repertoryTree
                        .getSelectionPaths()[i1].getLastPathComponent()).getUserObject();
                for (int i2 = 0; i2 < selected.length; i2++) {
                    // A node is collected once for each selected category equal to its index. With
                    // categories {0, 2}, a node with index 2 is added once, and a category listed
                    // twice would add it twice.
                    if (userObject.index == selected[i2] && userObject.title.equals(userObject.title)) {
                        selectedItems.add(userObject);
                    }
                }
            }
            // The two flags are passed through to addItems unchanged.
            controller.getDataModel().addItems(selectedItems, firstFlag, secondFlag);
        } else {
            controller.getDataModel().addItems(list, firstFlag, secondFlag);
        }
        controller.loadSymptomTree();
    }

    /**
     * Same as applyItems, but calls the addItems overload that takes one flag.
     */
    public final void applyItemsSimple(ArrayList list, boolean flag) {
        if (list == null) {
            int[] selected = getSelectedCategories();
            ArrayList selectedItems = new ArrayList<>();
            for (int i1 = 0; i1 < repertoryTree.getSelectionCount(); i1++) {
                DefaultMutableTreeNode lastPathComponent;
                DrugGroup userObject = (DrugGroup) (lastPathComponent = (DefaultMutableTreeNode) repertoryTree
                        .getSelectionPaths()[i1].getLastPathComponent()).getUserObject();
                for (int i2 = 0; i2 < selected.length; i2++) {
                    if (userObject.index == selected[i2] && userObject.title.equals(userObject.title)) {
                        selectedItems.add(userObject);
                    }
                }
            }
            controller.getDataModel().addItems(selectedItems, flag);
        } else {
            controller.getDataModel().addItems(list, flag);
        }
        controller.loadSymptomTree();
    }

    /**
     * Returns a one-element list holding the remedy group for item, built with includeAll false.
     */
    public static ArrayList buildSection(JFrame frame, Item item, RepertoryManager manager) {
        PrescriberView view;
        Settings settings = (view = manager.getView()).settings;
        return collectSelectionNodes(frame, item, manager, false);
    }

    // Builds a single group for the item whose children are its remedies in sorted order
    private static ArrayList collectSelectionNodes(JFrame frame, Item item, RepertoryManager manager,
            boolean includeAll) {
        try {
            // The group returned below. It is filled from the item and gets the item's remedies as
            // children.
            DrugGroup group = new DrugGroup(null);
            ArrayList list;
            byte grade;
            // An item from a repertory other than the current one is read from its owner. If the
            // owner is not loading, checkRemedies runs first, and afterwards the owner is reset
            // unless it is the selected or active repertory for the frame.
            if (!manager.getCurrentRepertory().equals(item.owner)) {
                Repertory repertory;
                if (!(repertory = item.owner).isLoading()) {
                    repertory.checkRemedies();
                    list = repertory.getRemedySymptoms().listEntries(item.getPosition());
                    if (manager.getSelectedRepertory(frame) != repertory
                            && manager.getActiveRepertory(frame) != repertory) {
                        repertory.reset();
                    }
                } else {
                    list = repertory.getRemedySymptoms().listEntries(item.getPosition());
                }
                // The depth comes from the owning repertory's grade, or from the current
                // repertory's grade in the other branch.
                grade = repertory.getGrade();
            } else {
                if (manager.getCurrentRepertory() == null) {
                    return null;
                }
                list = manager.getCurrentRepertory().getRemedySymptoms().listEntries(item.getPosition());
                grade = manager.getCurrentRepertory().getGrade();
            }
            group.depth = (byte) grade;
            group.setOwner(item.owner);
            group.prefix = item.name;
            group.selected = false;
            group.expanded = false;
            // Every group built here starts collapsed and unselected with flags 1. buildPopupMenus
            // therefore marks the grade-1 entry for such a node.
            group.flags = 1;
            group.serial = item.getPosition();
            group.key = item.text;
            group.mode = item.mode;
            group.title = item.name;
            ArrayList list1 = new ArrayList<>();
            for (int i1 = 0; i1 < list.size(); i1++) {
                // Builds a "(weight) name" label for each remedy. Weight 3 and name "Abc" give
                // "(3) Abc".
                list1.add("(" + ((SortedItem) list.get(i1)).weight + ") " + ((SortedItem) list.get(i1)).info.name);
            }
            ArrayList list2 = Repertory.sortGroups(list1);
            int i1 = 0;
            // Walks the labels in the order sortGroups returns. For each one, it moves the first
            // remedy with the same label into the group's children and removes it from list. The
            // removal makes two remedies with equal labels match in turn rather than the same one
            // twice. A label with no match is skipped.
            while (i1 < list2.size()) {
                int i2 = 0;
                while (true) {
                    if (i2 < list.size()) {
                        String entry;
                        if (!(entry = "(" + ((SortedItem) list.get(i2)).weight + ") "
                                + ((SortedItem) list.get(i2)).info.name).equals(list2.get(i1))) {
                            i2++;
                            continue;
                        }
                        group.children.add(list.get(i2));
                        list.remove(i2);
                    }
                    i1++;
                    break;
                }
            }
            ArrayList result;
            (result = new ArrayList<>()).add(group);
            return result;
        } catch (Throwable e1) {
            throw e1;
        }
    }

  /**
   * Copies the entries of a group and puts them back in sorted order
   *
   * @param item The group to sort
   * @return A list holding only the group
   */
  private static ArrayList regroupItems(DrugGroup item) {
    // Each child is copied into a new SortedItem; info and options are object references, so the
    // copies share them with the originals, while name is set to the weight as text.
    ArrayList children = new ArrayList();
    SortedItem sortedItem;
    for (int i = 0; i < item.children.size(); i++) {
      sortedItem = new SortedItem();
      sortedItem.weight = ((SortedItem) item.children.get(i)).weight;
      sortedItem.name = String.valueOf(((SortedItem) item.children.
                                        get(i)).weight);
      sortedItem.info = ( (SortedItem) item.children.get(i)).info;
      sortedItem.options = ( (SortedItem) item.children.get(i)).options;
      sortedItem.kind = ( (SortedItem) item.children.get(i)).kind;
      children.add(sortedItem);
    }
    // Sort keys join weight and tooltip, so an entry of weight 3 with tooltip "Head" gets the key
    // "(3) Head".
    ArrayList unsortedChildren = new ArrayList();
    for (int i = 0; i < children.size(); i++) {
      unsortedChildren.add("(" +
                           ( (SortedItem) children.get(i)).weight + ") " +
                           ( (SortedItem) children.get(i)).info.name);
    }
    ArrayList sortedChildren = Repertory.sortGroups(unsortedChildren);
    // The group is emptied before refilling, so afterwards it holds only the copies and never the
    // original entries.
    item.children.clear();
    for (int i = 0; i < sortedChildren.size(); i++) {
      // Each sorted key takes the first copy with the same key and removes it from the working
      // list; two entries sharing weight and tooltip are therefore both kept, one per matching
      // key, and a copy whose key is absent from the sorted list is dropped.
      for (int j = 0; j < children.size(); j++) {
        if ( ("(" +
             ( (SortedItem) children.get(j)).weight + ") " +
             ( (SortedItem) children.get(j)).info.name).equals(sortedChildren.
            get(i))) {
          item.children.add( (SortedItem) children.get(j));
          children.remove(j);
          break;
        }
      }
    }
    // Wrapped in a one-element list, the same shape buildSection returns.
    ArrayList result = new ArrayList();
    result.add(item);
    return result;
  }

  /**
   * @return 0
   */
  public static int defaultIndex() {
    return 0;
  }

  /**
   * Callback for the tree
   * 
   * @param resultTree Reference to the current tree
   */
  public final void openSelectedNode(JTree resultTree) {
    // The wait cursor is set before anything else; the finally block restores the default cursor
    // on every path, including the early return when nothing is selected.
    try {
      PrescriberApp.getApplication().getMainFrame().setCursor(
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (resultTree.getSelectionCount() == 0) {
        return;
      }
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) resultTree.
          getSelectionPath().getLastPathComponent();
      // The selected node's user object must be an Item, or the cast throws.
      Item selectedItem = (Item) currentNode.getUserObject();
      // Only the first element of the list returned by buildSection is shown.
      Object item = buildSection(getFrame(),
                                     selectedItem,
                                     controller).get(0);
      showSymptomHint(item, true, false);
    } finally {
      PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Copies the selected groups, and the group linked to each, to desktops. The target desktops
   * are chosen through a dialog unless a section is given. The originals may be kept or removed
   * 
   * @param remove Remove the original
   * @param selection Reference to the current selection, maybe <CODE>null</CODE>
   * @param selectedSection The target desktop, or -1 to ask
   */
  public final void editSelection(boolean remove, ArrayList selection,
                                  int selectedSection) {
    // With no explicit list the repertory tree's selection is used; an empty selection in either
    // case returns before any dialog is built.
    if (selection == null) {
      if (repertoryTree.getSelectionCount() == 0) { // Nothing is selected
        return;
      }
    } else if (selection != null) {
      if (selection.size() == 0) {
        return;
      }
    }
    // The dialog is built from the first selected category even when it will not be shown.
    DesktopsDialog dialog = new DesktopsDialog(getFrame(), true,
                                               getSelectedCategories()[0],
                                               resources, icon);
    dialog.setLocationRelativeTo(getFrame());
    // With -1 the user picks the desktops, and the prompt text differs between moving (string 439)
    // and copying (string 440); cancelling returns with nothing changed. Any other value
    // preselects that single desktop and the dialog stays hidden.
    if (selectedSection == -1) {
      if (remove) {
        dialog.promptLabel.setText(resources.strings[439] +
                          ":");
      } else {
        dialog.promptLabel.setText(resources.strings[440] +
                          ":");
      }
      dialog.setVisible(true);
      if (!dialog.confirmed) {
        return;
      }
    } else {
      dialog.selectedDesktops = new int[1];
      dialog.selectedDesktops[0] = selectedSection;
    }
    int cnt = repertoryTree.getSelectionCount();
    if (selection != null) {
      cnt = selection.size();
    }
    DrugGroup selectedRepertory;
    // Walks the selection from its last element to its first.
    for (int i = cnt - 1; i >= 0; i--) {
      DrugGroup selectedFolder = null;
      if (selection == null) {
        selectedFolder = (DrugGroup) ( (DefaultMutableTreeNode)
                                      repertoryTree.
                                      getSelectionPaths()
                                      [i].getLastPathComponent()).
            getUserObject();
      } else {
        selectedFolder = (DrugGroup) selection.
            get(i);
      }
      // The linked group is looked up before anything is copied or removed, and copied to the same
      // desktops.
      selectedRepertory = controller.getDataModel().
          findLinked(selectedFolder);
      controller.getDataModel().copyToDesktops(getFrame(), selectedFolder,
                                               dialog.selectedDesktops,
                                               true, false);
      if (selectedRepertory != null) {
        controller.getDataModel().copyToDesktops(getFrame(),
                                                 selectedRepertory, dialog.selectedDesktops,
                                                 true, false);
      }
      // Removal happens only after both copies are made, so the data is still in place while it is
      // copied.
      if (remove) { /* Remove the group and its linked group from the current desktop */
        controller.getDataModel().remove(selectedFolder);
        if (selectedRepertory != null) {
          controller.getDataModel().remove(selectedRepertory);
        }
      }
    }
    // The manager is refreshed once, after every group has been handled.
    controller.loadSymptomTree();
  }

  /**
   * Sets the flags of every group in the list
   * 
   * @param selected The groups
   * @param maxWeight The value stored in each group
   */
  public static void applyType(ArrayList selected, byte maxWeight) {
    // Every element must be a DrugGroup; each gets the same flags value.
    for (int i = 0; i < selected.size(); i++) {
      ( (DrugGroup) selected.get(i)).flags = maxWeight;
    }
  }

  /**
   * Creates the timer that fires every 15 minutes
   */
  public final void startAutoSave() {
    // 900000 ms is 15 × 60 × 1000, that is 15 minutes between ticks.
    autoSaveTimer = new Timer(900000, fileMenuListener);
  }

  /**
   * Refreshes the title and shows the preview buttons
   * @param start Unused
   */
  public final void showButtons(boolean start) {
    // updateTitle hides these controls while diagnosisDialog is visible; the two lines after it
    // make them visible whatever it decided.
    updateTitle();
    previewMenuItem.setVisible(true);
    nextButton.setVisible(true);
  }

  /**
   * Shows the name of the current diagnosis, marked with * when modified, in the label
   * and in the tooltip of the next button
   */
  public final void updateTitle() {
    // Counts documents without a title or usable file name, so the first is labelled string 617
    // followed by 1 and the second by 2; because the loop stops at the current document, the
    // number counts only unnamed documents up to and including the current one.
    int untitled = 0;
    String title = null;

    for (int i = 0; i < controller.getDataModel().getFiles().size(); i++) {
      title = null;

      if (controller.getDataModel().getCaseName(i) != null) {
        title = controller.getDataModel().getCaseName(i);
      } else {
        // A failure while reading the base name is ignored; the title stays null and is treated as
        // untitled.
        try {
          title = FileUtils.
              getBaseName( (String) controller.getDataModel().getFiles().get(i));
        } catch (Exception e) {
        }

        if (title == null ||
            title.trim().equals("") ) {
          untitled++;
          title = resources.strings[617] + " " +
              untitled;
        }
      }

      // A modified document gets " *" appended, whichever way its title was found.
      if (controller.getDataModel().isModified(i)) {
        title += " *";
      }

      // Stopping here leaves title holding the current document's label for the code below.
      if (i == controller.getDataModel().getCurrentIndex()) {
        break;
      }
    }

    nextButton.setToolTipText(resources.strings[251] +
                              " [" + title + "]");
    closeLabel.setText(title);

    // While the diagnosis dialog is open, the preview menu item and the next button are hidden.
    if (diagnosisDialog != null && diagnosisDialog.isVisible()) {
      previewMenuItem.setVisible(false);
      nextButton.setVisible(false);
    } else {
      previewMenuItem.setVisible(true);
      nextButton.setVisible(true);
    }
  }

  /**
   * Adds or hides individual toolbar elements
   */
  public final void updateToolbar() {

    // Only show these elements if several repertories are listed
    if (controller != null &&
        documentCombo.getItemCount() > 1) {
      documentCombo.setVisible(true);
      closeMenuItem2.setVisible(true);
      renameMenuItem.setVisible(true);
      removeMenuItem.setVisible(true);
      firstSeparator.setVisible(true);
      noteSeparator.setVisible(true);

    } else {
      // A missing controller, or a combo with one entry or none, hides the same six elements.
      documentCombo.setVisible(false);
      closeMenuItem2.setVisible(false);
      renameMenuItem.setVisible(false);
      removeMenuItem.setVisible(false);
      firstSeparator.setVisible(false);
      noteSeparator.setVisible(false);
    }
  }

  /**
   * Initialise the repertory manager, then installs the repertories found in the
   * "default_rep" folder and reopens the manager if any was installed
   */
  private void reloadDocument() {
    try {
      // The manager is built from the "rep.rdx" and "mm.rdx" files and "pms_patients.xml" under
      // basePath.
      controller = new RepertoryManager(basePath + "rep" +
                                         "." + "rdx",
                                         basePath + "mm" + "." +
                                         "rdx", basePath,
                                         resources, self,
                                         basePath + "pms_patients.xml", appMode);
      // The repertory named in the settings becomes current; if it is not found, the first
      // repertory (index 0) is used.
      int defaultRepertoryIndex = controller.indexOfRepertory(settings.
          getDefaultRepertory());

      if (defaultRepertoryIndex == -1) {
        defaultRepertoryIndex = 0;
      }
      ReaderPanel.now();
      controller.selectRepertory(getFrame(), defaultRepertoryIndex);
      ReaderPanel.now();
    } finally {
      // 0: not asked yet, 1: replace the existing repertories, 2: keep them
      int choice = 0;
      // Counts the folders moved into basePath; any non-zero count forces a reload of the manager
      // below.
      byte load = 0;
      File customFileLocation = new File(basePath + "default_rep");
      boolean reload = false;
      // The families toggle is shown only while the manager reports an active repertory.
      familiesToggle.setVisible(controller.getActiveRepertory(getFrame()) != null);
      try {
        boolean replaceAll = false;

        // For each folder in the default repertory directory
        if (customFileLocation.exists()) {
          // files stays null when "default_rep" is not a directory, and listFiles also returns
          // null on an I/O error; either way nothing is installed.
          File[] files = null;
          if (customFileLocation.isDirectory()) {
            files = customFileLocation.listFiles();
          }
          if (files != null) {
            for (int j = 0; j < files.length; j++) {
              // The last path component, so the incoming folder keeps its name once moved into
              // basePath.
              String subDirName = files[j].getAbsolutePath().substring(files[j].
                  getAbsolutePath().
                  lastIndexOf(File.separatorChar) +
                  1);

              // On the first name clash the user is asked once: answer 0 sets choice 1 (merge and
              // replace for all later clashes too), any other answer sets choice 2 (keep existing
              // folders for all later clashes).
              if (new File(basePath + subDirName).exists()) {
                if (choice == 0) {
                  int answer = ResultsTable.showConfirmDialog(getFrame(),
                                                               resources.strings[442] +
                                                               "\n" +
                                                               resources.strings[443],
                                                               resources);
                  if (answer != 0) {
                    choice = 2;
                  } else {
                    choice = 1;
                    replaceAll = true;
                  }
                }
                // The first ".rd" file in each folder is loaded; the existing repertory's symptoms
                // are merged into the incoming one, which is saved, then the existing folder is
                // deleted and the incoming folder takes its place.
                if (choice == 1) {
                  File dest = new File(basePath + subDirName);
                  File install = files[j];
                  String installFile = null;
                  String destFile = null;
                  for (int k = 0; k < dest.listFiles().length; k++) {
                    if (dest.listFiles()[k].toString().
                        toLowerCase().endsWith(".rd")) {
                      destFile = dest.listFiles()[k].toString();
                      break;
                    }
                  }
                  for (int k = 0; k < install.listFiles().length; k++) {
                    if (install.listFiles()[k].toString().
                        toLowerCase().endsWith(".rd")) {
                      installFile = install.listFiles()[k].toString();
                      break;
                    }
                  }
                  Repertory mergeRepertory, installedRepertory;
                  mergeRepertory = new Repertory(destFile, Capabilities.isEnabled(),
                                                 self.resources, items);
                  installedRepertory = new Repertory(installFile, Capabilities.isEnabled(),
                                                     self.resources, items);
                  mergeRepertory.getSymptoms().load(false, null);
                  installedRepertory.getSymptoms().load(true, null);
                  // Carry the existing repertory's data over into the installed one
                  installedRepertory.getSymptoms().copyLabels(mergeRepertory);
                  installedRepertory.getSymptoms().writeBinary(null);
                  FileUtils.
                           deleteRecursively(new File(basePath + subDirName));
                  files[j].renameTo(new File(basePath + subDirName));
                  load++;
                  // Skips the deletion below, which applies only when existing folders are kept.
                  continue;
                }
                // With choice 2 the incoming folder is deleted, so the existing repertory stays
                // untouched.
                FileUtils.deleteRecursively(files[j]);
              } else {
                // No folder of that name exists yet, so the incoming folder is simply moved in.
                files[j].renameTo(new File(basePath + subDirName));
                load++;
              }
            }
          }
        }
        // The count message appears only after a merge-and-replace answer; for example, two
        // installs show string 444, then 2, then string 445. Any install triggers the reload.
        if (load != 0) {
          if (replaceAll) {
            ResultsTable.showMessageDialog(getFrame(),
                                            resources.strings[444] + " " +
                                            load + " " +
                                            resources.strings[445]);
          }
          reload = true;
        }
      } finally {
        // The manager is rebuilt so it sees the new folders, then the tree is rebuilt and the
        // default repertory is selected again.
        if (reload) {
          controller = new RepertoryManager(basePath + "rep" + "." + "rdx", basePath
                                            + "mm"
                                            + "." + "rdx",
                                            basePath, resources, self, basePath + "pms_patients.xml",
                                            appMode);
          rebuildResultTree();
          int defaultRepertoryIndex = controller.indexOfRepertory(settings.getDefaultRepertory()
                                                                  );
          if (defaultRepertoryIndex == -1) {
            defaultRepertoryIndex = 0;
          }
          ReaderPanel.now();
          controller.selectRepertory(getFrame(), defaultRepertoryIndex);
          if (exportHelper != null) {
            toggleFindPanel();
          }
        }
        // The current repertory is shown on every start, reload or not.
        int shown = showResults(resultTree, editorPane, null, null, false,
                                countLabel, titleLabel,
                                viewMode, null, controller.getCurrentRepertory());
        if (shown > 0) {
          busy = true;
        } else if (shown < 0) {
          busy = false;
        }
        ReaderPanel.now();

        // Runs after every pass, reload or not, so the toggle and toolbar match the manager that
        // is now current.
        familiesToggle.setVisible(controller.getActiveRepertory(getFrame()) != null);

        updateToolbar();
      }
    }
  }

  /**
   * Shows statistics
   * 
   * @param pages Label for the number of pages
   * @param chars Label for the number of characters
   */
  private void updateCounts(JLabel pages, JLabel chars) {
    try {
      // "###,###" groups thousands, so 1234567 is shown as 1,234,567 with the locale's grouping
      // separator.
      DecimalFormat formatter = new DecimalFormat("###,###");
      pages.setText(formatter.format(pageCount) + " " +
                     resources.strings[446]);
      chars.setText(formatter.format(charCount) + " " +
                     resources.strings[447]);
    } catch (Exception e) {
    }
  }

  /**
   * Enables and disables some view commands
   * 
   * @param enable Enable the commands
   */
  public final void setToggleEnabled(boolean enable) {
    // Toggles are deselected before being disabled, so a disabled toggle is never left selected.
    if (!enable) {
      boldToggle.setSelected(false);
      collapseButton.setSelected(false);
    }
    boldToggle.setEnabled(enable);
    collapseButton.setEnabled(enable);
  }

  /**
   * Adds the child symptoms of a symptom under the given node, recursively
   * 
   * @param remedy Position of the parent symptom
   * @param selectedRepertory Index of the repertory
   * @param recursionDepth Current nesting level
   * @param parentNode Node receiving the children
   */
  private void addChildNodes(int remedy, int selectedRepertory,
                             int recursionDepth,
                             DefaultMutableTreeNode parentNode) {
    DefaultMutableTreeNode childNode = null;
    // rebuildResultTree starts this at depth 2; with a maximum of 4, calls at depths 2, 3 and 4
    // add children and a call at depth 5 returns, giving three levels below a root symptom.
    if (recursionDepth > settings.getRepertoryTreeBranchLimit()) { // Avoid excessive nested displays
      return;
    }

    ArrayList symptoms = controller.getRepertory(selectedRepertory).
        getSymptoms().
        childrenOf(remedy);
    // With hideLevelsWithChapters on, one child whose chapter has entries is enough to drop the
    // whole level.
    boolean hasChapters = false;
    if (settings.isExpandOnlyEmptyBranches()) {
      for (int i = 0; i < symptoms.size(); i++) {
        Chapter section = controller.getRepertory(selectedRepertory)
                .getRemedySymptoms().getSlot(((Item)symptoms.get(i)).getPosition());
        if (section != null && section.entries != null && section.entries.size() != 0) {
          hasChapters = true;
          break;
        }
      }
    }

    // Skip the whole level when one of its symptoms has remedy entries
    if (!hasChapters) {
      // Sorts the list returned by getChildren in place, using Item's natural order.
      Collections.sort(symptoms);
      for (int i = 0; i < symptoms.size(); i++) {

        // Skip symptoms with remedy entries if so configured
        Chapter section;
        // A symptom skipped here also loses its descendants, because the recursion below never
        // runs for it.
        if (settings.isStopOnNonEmptyBranches() && (section = (Chapter) controller.getRepertory(
            selectedRepertory).getRemedySymptoms().getSlot( ( (Item) symptoms.get(i)).getPosition())) != null
            && section.entries != null && section.entries.size() != 0) {
          continue;
        }
        ItemRef object = new ItemRef();
        object.text = ( (Item) symptoms.get(i)).text;
        object.source = controller.getRepertory(selectedRepertory);
        object.tooltip = ( (Item) symptoms.get(i)).name;
        object.icon = null;
        childNode = new DefaultMutableTreeNode(object);
        // Children are filled in before the node is attached to its parent.
        addChildNodes(( (Item) symptoms.get(i)).getPosition(), selectedRepertory,
                      recursionDepth + 1, childNode);
        parentNode.add(childNode);
      }
    }
  }

  /**
   * Adds the symptoms linked to a symptom under the given node, recursively
   * 
   * @param itemNo The reference of the current symptom
   * @param symptoms The given symptoms
   * @param resultTree Node where the entries are to be stored
   * @param repertory The repertory of the symptoms
   */
  private void addLinkedNodes(int itemNo, ArrayList symptoms,
                              DefaultMutableTreeNode resultTree,
                              Repertory repertory) {
    DefaultMutableTreeNode childNode = null;
    for (int i = 0; i < symptoms.size(); i++) {
      // A symptom whose parentIndex equals the parent's position is treated as that parent's
      // child; there is no depth limit, so the links must form a tree.
      if ( ( (Item) symptoms.get(i)).parentIndex == itemNo) {
        ItemRef object = new ItemRef();
        object.text = ( (Item) symptoms.get(i)).text;
        object.tooltip = ( (Item) symptoms.get(i)).name;
        object.source = repertory;
        object.icon = null;
        childNode = new DefaultMutableTreeNode(object);
        addLinkedNodes(( (Item) symptoms.get(i)).getPosition(), symptoms, childNode,
                       repertory);
        resultTree.add(childNode);
      }
    }
  }

  /**
   * Refills the repertory combo box and rebuilds the tree of the current repertory
   */
  public final void rebuildResultTree() {
    DefaultMutableTreeNode top = null;
    DefaultMutableTreeNode currentNode = null;
    boolean weighted = false;
    try {
      busy3 = true;
      // After removeAllItems the count is 0, so the combo is refilled whenever the manager holds
      // at least one repertory.
      documentCombo.removeAllItems();
      if (controller.getRepertoryCount() != documentCombo.
          getItemCount()) {
        for (int j = 0; j < controller.getRepertoryCount(); j++) {
          documentCombo.addItem(controller.getRepertory(j).
                                getRepertoryName());
        }
      }
      try {
        // An exception while reselecting is ignored, for example when the combo ended up empty.
        if (documentCombo.getSelectedIndex() != controller.getCurrentIndex()) {
          documentCombo.setSelectedIndex(controller.getCurrentIndex());
        }
      } catch (Exception e) {
      }
    } finally {
      busy3 = false;
    }
    updateToolbar();
    // Compare, merge and close are offered only when there are at least two repertories.
    compareToggle.setVisible(controller.getRepertoryCount() >= 2);
    mergeToggle.setVisible(controller.getRepertoryCount() >= 2);
    closeButton.setVisible(controller.getRepertoryCount() >= 2);
    top = new DefaultMutableTreeNode("Results");
    ArrayList repertoryNames = new ArrayList();
    // Only the current repertory's name is collected, so only repertories with that name get a
    // subtree; if the lookup throws, the tree holds just its root.
    try {
      repertoryNames.add(controller.getCurrentRepertory().getRepertoryName());
    } catch (Exception e) {
    }
    Collections.sort(repertoryNames);
    ItemRef object = null;
    for (int i = 0; i < repertoryNames.size(); i++) {
      for (int j = 0; j < controller.getRepertoryCount(); j++) {
        if (controller.getRepertory(j) == null) {
          continue;
        }
        if (controller.getRepertory(j).getRepertoryName().equals(repertoryNames.get(i))) {
          // Indicators are updated only on repertories that are ready; one that is not ready gets
          // a placeholder child labelled with string 713.
          if (controller.getRepertory(j).isReady()) {
            controller.getRepertory(j).getSymptoms().loadMainSymbols();
          }
          object = new ItemRef();
          object.text = null;
          object.source = controller.getRepertory(j);
          object.icon = null;
          DefaultMutableTreeNode subTop = new DefaultMutableTreeNode(object);
          if (!controller.getRepertory(j).isReady()) {
            object = new ItemRef();
            object.text = resources.strings[713];
            object.source = controller.getRepertory(j);
            object.icon = new LabeledText();
            object.icon.selected = true;
            object.icon.description = null;
            object.icon.title = resources.strings[713];
            subTop.add(new DefaultMutableTreeNode(object));
          }
          ArrayList symptoms = controller.getRepertory(j).getSymptoms().getMainList();
          // Stays true while no root symptom is linked to another one
          weighted = true;
          ArrayList sortableItems = new ArrayList();
          try {
            // Each root name is resolved to its Item; a parentIndex other than -1 marks a symptom
            // linked to a parent and switches to the linked layout.
            for (int k = 0; k < symptoms.size(); k++) {
              Item selectedFolder = controller.getRepertory(j).getSymptoms().entryAt(
                  controller.getRepertory(j).getSymptoms().indexOf((String) symptoms.get(k)));
              if (selectedFolder != null) {
                sortableItems.add(selectedFolder);
                if (selectedFolder.parentIndex != -1) {
                  weighted = false;
                }
              }
            }
            // symptoms is rewritten in the sorted Item order, so symptoms.get(k) names
            // sortableItems.get(k) in the linked branch below.
            Collections.sort(sortableItems);
            symptoms.clear();
            for (int k = 0; k < sortableItems.size(); k++) {
              symptoms.add( ( (Item) sortableItems.get(k)).name);
            }
          } catch (Exception e) {
          }
          // Selected info entries are placed before the symptoms; unselected ones are appended
          // after them further down.
          for (int k = 0; k < controller.getRepertory(j).getInfoEntries().
               size(); k++) {
            if ( ( (LabeledText) controller.getRepertory(j).
                  getInfoEntries().get(k)).selected) {
              object = new ItemRef();
              object.text = ( (LabeledText) controller.getRepertory(j).
                              getInfoEntries().get(k)).title;
              object.tooltip = ( (LabeledText) controller.getRepertory(j).
                                 getInfoEntries().get(k)).description;
              object.source = controller.getRepertory(j);
              object.icon = (LabeledText) controller.getRepertory(j).getInfoEntries().get(k);
              subTop.add(new DefaultMutableTreeNode(object));
            }
          }
          // With no links the root names are listed flat, and children are added only when the
          // current repertory's getReverseAlpha is true.
          if (weighted) {
            if (symptoms != null && symptoms.size() != 0) {
              for (int k = 0; k < symptoms.size(); k++) {
                object = new ItemRef();
                object.text = (String) symptoms.get(k);
                object.tooltip = (String) symptoms.get(k);
                object.source = controller.getRepertory(j);
                object.icon = null;
                currentNode = new DefaultMutableTreeNode(object);
                if (controller.getCurrentRepertory().getReverseAlpha()) {
                  addChildNodes(controller.getRepertory(j).getSymptoms().
                                indexOf( (String) symptoms.
                                  get(k)),
                                j, 2, currentNode);
                }
                subTop.add(currentNode);
              }
            }
          } else {
            // With links, only symptoms of parentIndex -1 become top nodes, and their descendants
            // are attached by addLinkedNodes.
            for (int k = 0; k < sortableItems.size(); k++) {
              if ( ( (Item) sortableItems.get(k)).parentIndex == -1) {
                object = new ItemRef();
                object.text = (String) symptoms.get(k);
                object.tooltip = (String) symptoms.get(k);
                object.source = controller.getRepertory(j);
                object.icon = null;
                DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(object);
                addLinkedNodes(((Item)sortableItems.get(k)).getPosition(), sortableItems, rootNode,
                               controller.getRepertory(j));
                subTop.add(rootNode);
              }
            }
          }
          top.add(subTop);
          for (int k = 0; k < controller.getRepertory(j).getInfoEntries().
               size(); k++) {
            if ( ! ( (LabeledText) controller.getRepertory(j).
                  getInfoEntries().get(k)).selected) {
              object = new ItemRef();
              object.text = ( (LabeledText) controller.getRepertory(j).
                              getInfoEntries().get(k)).title;
              object.tooltip = ( (LabeledText) controller.getRepertory(j).
                                 getInfoEntries().get(k)).description;
              object.source = controller.getRepertory(j);
              object.icon = (LabeledText) controller.getRepertory(j).getInfoEntries().get(k);
              subTop.add(new DefaultMutableTreeNode(object));
            }
          }
        }
      }
    }
    // A temporary JTree supplies a model for the root node, and diagnosisTree shows it.
    JTree resultTree = new JTree(top);
    diagnosisTree.setModel(resultTree.getModel());
    // The model is set before this check, so the tree is replaced even when there is no current
    // repertory; only orientation and expansion are skipped.
    if (controller == null ||
        controller.getCurrentRepertory() == null) {
      return;
    }
    // Text direction follows the current repertory's right-to-left flag.
    if (controller.getCurrentRepertory().getRightToLeft()) {
      diagnosisTree.setComponentOrientation(ComponentOrientation.
                                            RIGHT_TO_LEFT);
    } else {
      diagnosisTree.setComponentOrientation(ComponentOrientation.
                                            LEFT_TO_RIGHT);
    }
    ResultsTable.expandAll(diagnosisTree, true);
  }

	public final void resetSearch() {
		// Model, symptom tree, redo stack and expansion list are cleared before refreshView, so
		// the footer and group tree are rebuilt from an empty model.
		this.controller.getDataModel().reset();
		this.controller.clearSymptomTree();
		if(redoStack!=null) {
			redoStack.clear();
		}
		this.filteredList.clear();
		this.refreshView();
		// Emptied by borrowing the model of a new JTable, which has no rows or columns.
		JTable blankTable=new JTable();
		this.resultTable.setModel(blankTable.getModel());
		this.searchField.setText("");
		int result;
		
		// busy becomes true for a positive result and false for a negative one; a result of zero
		// leaves it as it was.
		if((result = showResults(resultTree,editorPane,null,null,true,countLabel,titleLabel,this.viewMode, null, controller.getCurrentRepertory()))>0) {
			this.busy=true;
        } else if(result<0) {
			this.busy=false;
        }
		if(resultsDialog!=null) {
			resultsDialog.setVisible(false);
		}
		// Dropping the reference makes the next results request create a new dialog.
		resultsDialog=null;
	}

    /**
     * Returns the DrugGroup stored in the path's last node, or null for a null path or when the
     * user object cannot be cast, since the cast failure is caught.
     */
    private static app.symbols.DrugGroup getBeanOfPath(TreePath path)
    {
        if (path == null) {
            return null;
        }
        
        // Given the current path, get the last component and cast it to DefaultMutableTreeNode.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        try {
            return (app.symbols.DrugGroup) node.getUserObject();
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Tries the node's user object first as an Item and returns its name, then as a DrugGroup and
     * returns its title; a null path, or a user object that is null or fits neither type, gives
     * null because both failures are caught.
     */
    public static String getPathText(TreePath path) {
        if (path == null) {
            return null;
        }
        
        // Given the current path, get the last component and cast it to DefaultMutableTreeNode.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        try {
            app.symbols.Item item = (app.symbols.Item) node.getUserObject();
            return item.name;
        } catch (Exception e) {
            try {
                app.symbols.DrugGroup bean = (app.symbols.DrugGroup) node.getUserObject();
                return bean.title;
            } catch (Exception ex) {
                return null;
            }
        }
    }

	/**
	 * With addAll false it fills two levels below top: the children, plus each child's own
	 * children through the recursive call with addAll true, which stops there. Because indexer is
	 * recorded before anything is added, a second call for the same index returns at once, even
	 * when it comes through the recursion.
	 */
	private void addChildNodes(
			int indexer,
			DefaultMutableTreeNode top, 
			boolean addAll, 
			app.data.Repertory repertory
			){
		
        // indexer is boxed to Integer, so contains and add compare by value.
        if(filteredList.contains(indexer)) {
        	return;
        }
        
        filteredList.add(indexer);
        if(repertory==null) { return; }
        ArrayList toAdd = repertory.getSymptoms().childrenOf(indexer);
        // An index with no children stays recorded in filteredList, so it is never looked up
        // again.
        if(toAdd.size()==0) { return; }
        
        // The elements must be mutually comparable, so the Item ordering decides the display
        // order.
        Collections.sort(toAdd);
        
        for(int i=0;i<toAdd.size();i++){
        	((app.symbols.Item)toAdd.get(i)).owner=repertory;
            if(repertory.getReferenceList().countReferences(((app.symbols.Item)toAdd.get(i)).getPosition())==1) { repertory.getRemedySymptoms().getSlot(((app.symbols.Item)toAdd.get(i)).getPosition()); }
            // Hidden items get no node; the cross-reference copies below are marked hidden, so
            // they are never expanded, here or in onTreeExpanded.
            if(((app.symbols.Item)toAdd.get(i)).hidden) { continue; }

            DefaultMutableTreeNode child = new DefaultMutableTreeNode(toAdd.get(i));

            // Handle cross references
            if(repertory==null) { return; }
            // When cross references are shown, each referenced item becomes a leaf under child,
            // carrying display text from ReaderPanel.applyReplacements; copies with count 0 are
            // left out.
            if(settings.getDisplayCrossReferences() && repertory.getReferenceList().countReferences(((app.symbols.Item)toAdd.get(i)).getPosition())!=0) {
                for(int j=0;j<repertory.getReferenceList().getReferences(((app.symbols.Item)toAdd.get(i)).getPosition()).length;j++) {
                    app.symbols.Item obj = repertory.getSymptoms().entryAt(repertory.getReferenceList().getReferences(((app.symbols.Item)toAdd.get(i)).getPosition())[j]);

                    if(obj!=null) {
                        // Working on a copy keeps the item held in the symptom store unchanged by
                        // the hidden, text and owner changes.
                        obj = obj.copy();
                        obj.hidden=true;
                        obj.text=app.reader.ReaderPanel.applyReplacements(repertory, obj.name);
                        obj.owner=repertory;
                        if(obj.count==0) { continue; }
                    }
                    // A reference that is not found still adds a node with a null user object,
                    // which onTreeExpanded skips.
                    child.add(new DefaultMutableTreeNode(obj));
                }
            }

            if(!addAll) {
                // The child's symptom index is found again by name through indexOf.
                addChildNodes(repertory.getSymptoms().indexOf(((app.symbols.Item)toAdd.get(i)).name),child,true, repertory);
            }
            top.add(child);
        }
    }

    /**
     * Moves fontStep by one in the direction of step's sign, then gives every character in pane
     * the default style size plus fontStep; step 0 only reapplies the current offset. If the
     * default size is 12, two calls with step 1 leave fontStep at 2 and the text at size 14.
     */
    private void adjustFontSize(JTextPane pane,int step) {
        StyledDocument doc = pane.getStyledDocument();

        //  Get the font size for the default style
        Style defStyle = StyleContext.getDefaultStyleContext().getStyle(
            StyleContext.DEFAULT_STYLE);
        int size2 = StyleConstants.getFontSize(defStyle);

        //  Create and add the style
        Style smaller = doc.addStyle("size", defStyle);

        if(step>0) {
            fontStep++;
        } else if(step<0) {
            fontStep--;
        }

        StyleConstants.setFontSize(smaller, size2+fontStep);

        //  Set the attributes on character range
        doc.setCharacterAttributes(0, pane.getDocument().getLength(), smaller, false);
    }

    public final void clearHistory() {
    	this.history.clear();
    }

	/**
	 * Runs when a node opens: each non-hidden child of that node is looked up by name in the
	 * repertory and its subtree is filled through addChildNodes, so content is built only when its
	 * parent is shown.
	 */
	public final void onTreeExpanded(TreeExpansionEvent event,JTree tree,app.data.Repertory repertory) {
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();

        // Status text comes from the resources string table.
        messageLabel.setText(resources.strings[454]);

        for(int i=0;i<top.getChildCount();i++){
        	if(repertory==null) { return; }
            DefaultMutableTreeNode sel2 = (DefaultMutableTreeNode)top.getChildAt(i);
            // Every child user object must be an Item or null; a null object or null name is
            // skipped.
            app.symbols.Item obj =(app.symbols.Item)sel2.getUserObject();
            if(obj==null || obj.name==null) { continue; }

            String key = obj.name;

            if(!obj.hidden) {
                addChildNodes(repertory.getSymptoms().indexOf(key),(DefaultMutableTreeNode)top.getChildAt(i),false, repertory);
            }
            // The tree is invalidated and repainted after each child so the new nodes appear.
            tree.invalidate();
            tree.repaint();
        }
    }

    //
    // Builds one group per selected tree entry and selected category.
    //
    public final ArrayList getSelectedBeans(JTree newTree) {
        int i,j;
        ArrayList repSymps=new ArrayList();
        DefaultMutableTreeNode repNode;

        // With no selection the empty list is returned.
        TreePath paths[]=newTree.getSelectionPaths();
        
        if(paths==null) { return repSymps; }

        for(j=0;j<paths.length;j++) {

            repNode=(DefaultMutableTreeNode)paths[j].getLastPathComponent();

            app.symbols.Item userObject;
            userObject = (app.symbols.Item)repNode.getUserObject();

            String text =  userObject.name;
            
            // Check for duplicates
            // Skip the entry if found
            boolean found=false;
            // A selection is skipped when the list already holds a group with the same owner and a
            // serial equal to the item's position; since the list holds per-category copies, any
            // copy counts as a match.
            for(i=0;i<repSymps.size();i++) {
               if(((app.symbols.DrugGroup)repSymps.get(i)).getOwner()!=null && ((app.symbols.DrugGroup)repSymps.get(i)).getOwner().equals(userObject.owner) && ((app.symbols.DrugGroup)repSymps.get(i)).serial==userObject.getPosition()) {
                  found=true;
                  break;
               }
            }
            if(found) { continue; }

            // Get the symptom
            app.symbols.DrugGroup bean;

            // flags is always 1 here; mode 0 starts the group expanded and mode 1 starts it
            // selected.
            bean = new app.symbols.DrugGroup(null);
            bean.title=text;
            bean.flags=1;
            bean.mode=userObject.mode;
            bean.expanded=bean.mode==0;
            bean.selected=bean.mode==1;

            // An item with no owner produces no group, because the category loop sits inside this
            // block.
            if(userObject.owner!=null) {
                if(controller.getCurrentRepertory().equals(userObject.owner)) {
                	//
                    // Local file (current open file)
                    //
                	bean.serial=userObject.getPosition();
                    bean.setOwner(userObject.owner);
                    bean.extra=userObject.owner.listRemedies();
                    bean.children = (userObject.owner.getRemedySymptoms().listEntries(userObject.getPosition()));
                    // A symptom with no remedy entries is dropped before any category copy is
                    // made.
                    if(bean.children.size()==0) { continue; }
                    bean.setOwner(userObject.owner);
                    bean.values = (userObject.owner.getReferenceList().getValues(bean.serial));
                    bean.depth = userObject.owner.getGrade();
                } else {
                	//
                	// External repertory
                	//
                    app.data.Repertory externalRepertory=null;
                    try {
                    	externalRepertory=userObject.owner;
                        externalRepertory.checkRemedies();
                        bean.extra=externalRepertory.listRemedies();
                        
                        // In another repertory the serial is looked up by the entry's name in that
                        // repertory's symptoms.
                        bean.serial = externalRepertory.getSymptoms().indexOf(text);
                        bean.setOwner(userObject.owner);

                        bean.children = (userObject.owner.getRemedySymptoms().listEntries(bean.serial));
                        if(bean.children.size()==0) { continue; }
                        bean.setOwner(userObject.owner);
                        bean.depth = externalRepertory.getGrade();
                        bean.values = (externalRepertory.getReferenceList().getValues(bean.serial));
                    } finally {
                        if(externalRepertory!=null && controller.getSelectedRepertory(this.getFrame())!=externalRepertory && controller.getActiveRepertory(this.getFrame())!=externalRepertory){
                            controller.closeOtherRepertories(userObject.owner);
						}
                    }
				}

	            // One copy is made per selected category, with its index set to that category;
	            // categories [0, 2] give two groups that differ only in index.
	            int[] catIndexes=getSelectedCategories();
		        for(i=0;i<catIndexes.length;i++) {
		        	app.symbols.DrugGroup copy = bean.copy();
		            copy.index=catIndexes[i];
		            repSymps.add(copy);
		        }
			}
        }
        return repSymps;
    }

    /**
     * Inputs are tried in order: a symptom name in serialStr builds groups directly from the
     * current repertory's chapter, otherwise searchResultsList is used as given, otherwise the
     * tree selection from getSelectedBeans. A category of -1 means all selected categories; any
     * other value names a single category.
     */
    public final void addSearchResults(String serialStr, app.data.Repertory repertory, int category, ArrayList searchResultsList, app.symbols.DrugGroup searchInfo,app.symbols.DrugGroup paramInfo) {
        ArrayList identifiers=null;
        
        if(serialStr!=null) {
        	// A name that belongs to a repertory other than the current one is ignored.
        	if(repertory != controller.getCurrentRepertory()) { return; }
        	//
        	// A single item from the search result is added, once per category.
        	//
            final int arrSize;
        	int[] categories;
            if(category==-1) {
                categories=getSelectedCategories();
                arrSize=categories.length;
            } else {
                arrSize=1;
                categories = new int[arrSize];
                categories[0]=category;
            }
			for(int i=0;i<arrSize;i++) {
				app.symbols.DrugGroup bean = new app.symbols.DrugGroup(repertory);
				bean.depth = controller.getCurrentRepertory().getGrade();
				bean.selected=false;
				bean.expanded=false;
				bean.setOwner(repertory);
			    bean.serial = controller.getCurrentRepertory().getSymptoms().indexOf(serialStr);
			    // Not in the repertory
			    if(bean.serial==-1) { return; }
			    bean.title=controller.getCurrentRepertory().getSymptoms().nameAt(bean.serial);
				bean.flags=1;
				if(paramInfo!=null) {
	                bean.order=paramInfo.order;
	            } else {
	                bean.order=-1;
	            }
				
				// Each chapter entry becomes a SortedItem with the remedy code, name, enabled flag
				// and sort key looked up by the entry id.
				app.data.block.Chapter symptom = controller.getCurrentRepertory().getRemedySymptoms().getSlot(bean.serial);
				for(int i2=0;i2<symptom.entries.size();i2++) {
					app.data.block.SortedItem result;

					result = new app.data.block.SortedItem();
		        	result.info.fullName=controller.getCurrentRepertory().getRemedyCode(((app.data.block.DataBlock)symptom.entries.get(i2)).id);
		        	result.info.name=controller.getCurrentRepertory().getRemedyName(((app.data.block.DataBlock)symptom.entries.get(i2)).id);
		        	result.info.index=((app.data.block.DataBlock)symptom.entries.get(i2)).id;
		            result.info.enabled=((app.data.store.LanguageEntry)controller.getCurrentRepertory().getRemedyList().get(((app.data.block.DataBlock)symptom.entries.get(i2)).id)).enabled;
		            result.info.sortKey=((app.data.store.LanguageEntry)controller.getCurrentRepertory().getRemedyList().get(((app.data.block.DataBlock)symptom.entries.get(i2)).id)).sortKey;
		            result.name=String.valueOf(((app.data.block.DataBlock)symptom.entries.get(i2)).flags);
		            // The cast comes before the division, so flags 3 with grade 4 gives 0.75, and
		            // grade 0 gives infinity or NaN instead of an exception.
		            result.weight=(double)((app.data.block.DataBlock)symptom.entries.get(i2)).flags/bean.depth;

		            if(((app.data.block.DataBlock)symptom.entries.get(i2)).data!=null) {
		            	// The options array exists only when optionIds is set, and findSource
		            	// fills it in the same order as the ids.
		            	result.options = new app.data.Option[((app.data.block.DataBlock)symptom.entries.get(i2)).data.length];
		            }
		            result.kind = ((app.data.block.DataBlock)symptom.entries.get(i2)).kind;
		            if(((app.data.block.DataBlock)symptom.entries.get(i2)).data!=null) {
			            for(int i3=0;i3<((app.data.block.DataBlock)symptom.entries.get(i2)).data.length;i3++) {
			            	app.data.Option option = controller.getCurrentRepertory().findSource(((app.data.block.DataBlock)symptom.entries.get(i2)).data[i3]);
				            result.options[i3] = option;
			            }
		            }

		            bean.children.add(result);
				}
	            bean.index = categories[i];
	            
		        bean.flags=1;

	            bean.extra=controller.getCurrentRepertory().listRemedies();
	            bean.values = controller.getCurrentRepertory().getReferenceList().getValues(bean.serial);
	        	// A non-null result from addGroup is taken as a failure message and shown in a
	        	// dialog; null leads to a success text in messageLabel.
	        	String result = controller.getDataModel().addGroup(this.getFrame(), bean, categories, true, true);
	        	if(result!=null) {
	            	 common.dialogs.ResultsTable.showMessageDialog(this.getFrame(), resources.strings[607]+'\n'+ resources.strings[675] +" "+result);
	        	} else {
		            String s=bean.title + " " + resources.strings[612] +"...";
		            // Long texts keep their last 100 characters after a "..." prefix, so a
		            // 130-character text is shown as 103 characters.
		            if(s.length()>100) { s = "..."+s.substring(s.length()-100); }
		            messageLabel.setText(s);
	        	}
			}
			// The symptom tree is reloaded and the view refreshed once, after all categories are
			// processed.
			this.controller.loadSymptomTree();
			this.refreshView();
            loadSelection(getSelectedCategories());
            return;
        } else if(searchResultsList!=null) {
        	identifiers = searchResultsList;
        } else {
        	identifiers = this.getSelectedBeans(resultTree);
        }

        int[] catIndexes;
        if(category==-1) {
            catIndexes=getSelectedCategories();
        } else {
            catIndexes = new int[1];
            catIndexes[0]=category;
        }

        //
        // Add each group; failures are collected and reported together.
        //
        
        ArrayList results = new ArrayList();
        String text;
        int added=0;

        int order;
        if(paramInfo!=null) {
        	order=paramInfo.order;
        } else {
        	order=-1;
        }
        
        // When paramInfo gives an order, groups get consecutive numbers from it, so order 5 with
        // three groups gives 5, 6 and 7; without paramInfo all of them get -1.
        for(int i=0;i<identifiers.size();i++){
        	// Dropped on a desktop button: the groups made for the shown desktops go to that one,
        	// each symptom once (its copies follow each other).
        	if(category!=-1) {
        		app.symbols.DrugGroup previous=i==0 ? null : (app.symbols.DrugGroup)identifiers.get(i-1);
        		if(previous!=null && previous.getOwner()==((app.symbols.DrugGroup)identifiers.get(i)).getOwner() && previous.serial==((app.symbols.DrugGroup)identifiers.get(i)).serial) { continue; }
        		((app.symbols.DrugGroup)identifiers.get(i)).index=category;
        	}
        	added++;
        	((app.symbols.DrugGroup)identifiers.get(i)).order=order;
        	if(order!=-1) {
        		order++;
        	}

        	text = controller.getDataModel().addGroup(this.getFrame(), ((app.symbols.DrugGroup)identifiers.get(i)), catIndexes, true, true);
        	if(text!=null) {
            	results.add(text);
        	}
        }
        if(results.size()==0) {
           // The success text names one group by its toString, or gives the count when there are
           // several.
           if(added==1) {
               text=identifiers.get(0)+" "+resources.strings[612] +"...";
           } else {
               text=String.valueOf(added)+" "+ resources.strings[613]+" "+ resources.strings[612] +"...";
           }
           if(text.length()>100) { text = "..."+text.substring(text.length()-100); }
           messageLabel.setText(text);
       } else {
    	   // All failure messages are reported together in one dialog, joined by the list's
    	   // toString.
    	   common.dialogs.ResultsTable.showMessageDialog(this.getFrame(), resources.strings[607]+'\n'+ resources.strings[675] +" "+results.toString());
       }

       this.controller.loadSymptomTree();
       this.refreshView();
       loadSelection(getSelectedCategories());

    }

	
 	public final void showSearchResults() {
		SearchResultDialog srd;
		
		srd = new SearchResultDialog(this,this.controller.getCurrentRepertory());
		srd.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
		srd.search();
		srd.setVisible(true);
		srd.setAlwaysOnTop(true);
	}

	
	/**
	 * Rebuilds the footer as comma-separated category names, colours the strip by category, and
	 * replaces repertoryTree's model with one built from the data model for the selected
	 * categories.
	 */
	public final void refreshView() {
		footerLabel.setText("  ");
		for(int i=0;i<this.getSelectedCategories().length;i++) {
            footerLabel.setText(footerLabel.getText()+this.controller.getDataModel().getEntry(getSelectedCategories()[i]));
	        if(i!=this.getSelectedCategories().length-1) {
            	footerLabel.setText(footerLabel.getText()+", ");
	        }
		}
        // Only a single category from 0 to 4 has its own colour; another single index leaves the
        // colour unchanged, while zero or several categories get the shared colour.
        if(this.getSelectedCategories().length==1) {
            if(this.getSelectedCategories()[0]==0) { colorPanel.setBackground(new Color(91,154,108)); }
            if(this.getSelectedCategories()[0]==1) { colorPanel.setBackground(new Color(76,143,245)); }
            if(this.getSelectedCategories()[0]==2) { colorPanel.setBackground(new Color(255,185,37)); }
            if(this.getSelectedCategories()[0]==3) { colorPanel.setBackground(new Color(226,99,254)); }
            if(this.getSelectedCategories()[0]==4) { colorPanel.setBackground(new Color(254,114,99)); }
        } else {
            colorPanel.setBackground(new Color(79,155,155));
        }
		// The model is borrowed from a temporary JTree built from the data model's root.
		JTree buildtree = new JTree(this.controller.getDataModel().buildTree(this.getSelectedCategories()));
		repertoryTree.setModel(buildtree.getModel());
		// Orientation is reset to left-to-right on every refresh, so right-to-left holds only
		// while some top-level group has hasOwner set.
		repertoryTree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// Switch to right-to-left if any group asks for it
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)buildtree.getModel().getRoot();
        for(int i2=0;i2<top.getChildCount();i2++){
            DefaultMutableTreeNode sel2 = (DefaultMutableTreeNode)top.getChildAt(i2);
            app.symbols.DrugGroup userObject2 =(app.symbols.DrugGroup) sel2.getUserObject();
            if(userObject2.hasOwner){
            	repertoryTree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            	break;
            }
        }
		// An open results dialog is refreshed to match; a hidden one is left alone.
		if(resultsDialog!=null && resultsDialog.isVisible()) {
			resultsDialog.refresh(false);
		}
		// The notes menu lists the case's notes.
		rebuildNotesMenu();
	}

	
	/**
	 * Passes every argument to a new RepertorizationThread and starts it without waiting, so the
	 * work may still be running when this method returns.
	 */
	public final void startWorkerThread(app.archive.FileEntry entry,app.archive.FileInfo info,int[] catIndexes,String mode,common.dialogs.PanePrinter messageDialog,common.dialogs.PanePrinter diagnosis,prescriber.PrescriberView view, boolean rebuildHomeoFile) {
		RepertorizationThread thread = new RepertorizationThread(this,info,entry,catIndexes,mode,messageDialog,diagnosis,view,rebuildHomeoFile);
	    thread.start();
	}

    
      
    /**
     * Fills tree from a query string and returns 0 for the "version?" and "console" commands, -1
     * for the reset, index-list and empty-query paths, and 1 after a search run, including a
     * cancelled or empty one. includeType picks the repertories searched: 0 only
     * justImportedRepertory, 1 all of them (all are selected first), 2 the indexed ones, or just
     * those named in includeRepertoryNames when that is non-null. The first two matching paths
     * return early, so their order sets priority.
     */
    public final int showResults(final JTree tree, JEditorPane textPages2, String str, ArrayList indexes, boolean addToBackHistory, final JLabel labFilesCnt, final JLabel labSymptomCnt, int includeType, final ArrayList includeRepertoryNames, final Repertory justImportedRepertory) {

        int i;
        if (str != null && str.equals("version?")) {
            ResultsTable.showMessageDialog(getFrame(), "Current version is 1.0.6.4");
            return 0;
        }

        if (str != null && str.equals("console")) {
            getFrame();
            ConsoleDialog consoleDialog = new ConsoleDialog(self);
            consoleDialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
            consoleDialog.setVisible(true);
            return 0;
        }

        // With no repertory there is nothing to search, so the tree is reset to an empty root and
        // both counters go to zero.
        if (justImportedRepertory == null) {
            DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
            tree.setModel(new JTree(defMTN).getModel());
            pageCount = 0;
            charCount = 0;
            updateCounts(labFilesCnt, labSymptomCnt);
            if (tree.equals(resultTree)) {
                initBottomPane();
            }
            return -1;
        }
        // Failures while resetting the bottom pane are ignored so the tree can still be filled.
        try {
            if (tree.equals(resultTree)) {
                initBottomPane();
            }
        } catch (Exception ex) {
        }

        // An index list bypasses text search: each index is looked up directly in
        // justImportedRepertory, and indices whose extended form is null are skipped and not
        // counted in last.
        if (indexes != null) {
            pageCount = 0;
            charCount = 0;
            try {
                Candidate tempSymptom = null;
                DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
                for (i = 0; i < indexes.size(); i++) {
                    if ((tempSymptom = justImportedRepertory.getSymptoms().entryAt((Integer) indexes.get(i)).toExtended()) != null) {
                        DefaultMutableTreeNode v = new DefaultMutableTreeNode(tempSymptom);
                        this.pageCount++;
                        defMTN.add(v);
                    }
                }
                tree.setModel(new JTree(defMTN).getModel());
                // This path appends to history without the 20-entry limit applied below.
                if (addToBackHistory) {
                    this.historyIndex++;
                    final ClickListenerFactory item = new ClickListenerFactory(str, countLabel.getText(), titleLabel.getText());
                    history.add(item);
                }
                lastQuery = null;
                updateCounts(labFilesCnt, labSymptomCnt);
            } finally {
                if (tree.equals(resultTree)) {
                    initBottomPane();
                }
            }
            // Tree direction follows the repertory's right-to-left flag.
            if (justImportedRepertory.getRightToLeft()) {
                tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            } else {
                tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            }
            return -1;
        }

        // A blank query either clears the export helper or lists the children of the node found by
        // currentId.
        if (str == null || str.trim().equals("")) {
            if (this.exportHelper != null) {
                exportHelper.setSelection(new ArrayList(), false);
                exportHelper.startLoading(-1);
                exportHelper.layoutRects(-1, -1);
                return -1;
            }
            try {
                ArrayList items = new ArrayList();
                DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
                // addChildNodes fills defMTN; the tree model is only swapped in afterwards.
                filteredList.clear();
                this.addChildNodes(justImportedRepertory.getSymptoms().indexOf(this.currentId), defMTN, false, justImportedRepertory);
                tree.setModel(new JTree(defMTN).getModel());
                initBottomPane();
                if (justImportedRepertory.getRightToLeft()) {
                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                } else {
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }

                if (addToBackHistory) {
                    this.historyIndex++;
                    final ClickListenerFactory item = new ClickListenerFactory(str, countLabel.getText(), titleLabel.getText());
                    history.add(item);
                    if (history.size() > 20) {
                        history.remove(0);
                    }
                }

            } finally {
                if (justImportedRepertory.getRightToLeft()) {
                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                } else {
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }
                this.pageCount = justImportedRepertory.getSymptoms().getLoadedCount();
                this.charCount = justImportedRepertory.getReferenceList().getEntryCount();
                updateCounts(labFilesCnt, labSymptomCnt);
            }
            lastQuery = null;
            return -1;
        }


        // Repertories not yet initialised must be loaded before searching all or several of them;
        // z counts them so the progress dialog knows how many steps to expect.
        if (includeType == 1 || includeType == 2) {
            int z;
            z = 0;

            for (i = 0; i < controller.getRepertoryCount(); i++) {
                if (controller.getRepertory(i).getInitialized() == false) {
                    z++;
                }
            }

            if (z != 0) {
                final ProgressThread dialog = new ProgressThread(z, PrescriberApp.getApplication().getMainFrame());
                dialog.message = resources.strings[672];
                try {

                    dialog.start();
                    for (i = 0; i < controller.getRepertoryCount(); i++) {
                        if (controller.getRepertory(i).getInitialized() == false) {
                            controller.getRepertory(i).initialize();
                            // Progress is reported with the repertory's position i, not with a
                            // running count of loaded ones.
                            dialog.setProgress(i);
                        }

                    }
                } finally {
                    dialog.cancel();
                }
            }
        }

        this.pageCount = 0;
        this.charCount = 0;

        int tempCurrent;
        boolean found = false;
        ArrayList items, itemsGeneral, itemsTemp2, items2;

        // Including everything means selecting every repertory by name after clearing earlier
        // selections.
        if (includeType == 1) {

            controller.clearSelections();

            for (i = 0; i < controller.getRepertoryCount(); i++) {
                controller.selectByName(controller.getRepertory(i).getRepertoryName(), true);
            }
        }

        // Indeterminate progress dialog (-1 steps); its dialogReady flag is polled throughout the
        // search to allow a cancel.
        ProgressThread dialog = new ProgressThread(-1, PrescriberApp.getApplication().getMainFrame());

        dialog.message = resources.strings[449];
        dialog.start();

        items = new ArrayList();
        // Active repertory count; zero makes the exclusion pass search only justImportedRepertory.
        tempCurrent = controller.countActiveRepertories();
        int tempCurrentCopy;
        // Becomes 1 once a repertory other than justImportedRepertory returns a hit, which later
        // turns on owner labels.
        tempCurrentCopy = 0;
        long st = ReaderPanel.now();
        String[] queries;
        // Cancelling the progress dialog jumps past the search to the common clean-up below.
        search:
        try {
            // Commas are turned into semicolons so either separates queries. For example "fever,
            // -chill" becomes the terms "fever" and " -chill".
            str = TextCodec.replaceOccurrences(str, String.valueOf(','), "" + ';', false);
            queries = TextCodec.splitRespectingQuotes(str, ';', false);

            for (i = 0; i < queries.length; i++) {
                if (!queries[i].trim().equals("")) {

                    try {
                        // A term that parses as an integer is also taken as a symptom number in
                        // the current repertory. A non-numeric term throws and is silently
                        // skipped, and text search still runs for it below.
                        items.add(controller.getCurrentRepertory().getSymptoms().entryAt(Integer.parseInt(queries[i].trim())).toExtended());
                        ((Candidate) items.get(items.size() - 1)).owner = controller.getCurrentRepertory();
                        addSearchResults(((Candidate) items.get(items.size() - 1)).name, ((Candidate) items.get(items.size() - 1)).owner, -1, null, null, null);
                        ((Candidate) items.get(items.size() - 1)).name = ReaderPanel.applyReplacements(controller.getCurrentRepertory(), ((Candidate) items.get(items.size() - 1)).name);
                        this.refreshView();
                        if (controller.getCurrentRepertory().getRightToLeft()) {
                            found = true;
                        }
                    } catch (Exception ex) {
                    }
                    // Terms starting with '-' are skipped here and handled by the exclusion pass.
                    if (!queries[i].trim().startsWith(String.valueOf('-'))) {
                        itemsTemp2 = new ArrayList();

                        for (int r = 0; r < controller.getRepertoryCount(); r++) {

                            // A cancel is checked before each repertory; it sets orientation from
                            // the hits so far and leaves the labelled block.
                            if (dialog.dialogReady) {
                                dialog.cancel();
                                if (found) {
                                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                                } else {
                                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                                }
                                break search;
                            }
                            // With includeType 0 only the repertory matching
                            // justImportedRepertory's name is searched.
                            if (includeType == 0) {
                                if (r != controller.indexOfRepertory(justImportedRepertory.getRepertoryName())) {
                                    continue;
                                }
                            } else if (includeType == 2) {
                                // With includeType 2 and no name list, unindexed repertories are
                                // skipped; with a list, only repertories whose name appears in it
                                // are searched.
                                if ((includeRepertoryNames == null) && (controller.getRepertory(r).getIndexed() == false)) {
                                    continue;
                                } else if (includeRepertoryNames != null) {
                                    boolean found2 = false;
                                    for (int v2 = 0; v2 < includeRepertoryNames.size(); v2++) {
                                        if (controller.getRepertory(r).getRepertoryName().equals(includeRepertoryNames.get(v2))) {
                                            found2 = true;
                                            break;
                                        }
                                    }
                                    if (found2 == false) {
                                        continue;
                                    }
                                }
                            }

                            // Both branches search alike; the only difference is that a hit
                            // outside justImportedRepertory sets tempCurrentCopy.
                            if (controller.indexOfRepertory(justImportedRepertory.getRepertoryName()) != r) {

                                items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());
                                if (tempCurrentCopy == 0) {
                                    tempCurrentCopy = (items2.size() != 0) ? (1) : (0);
                                }
                            } else {
                                items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());
                            }

                            // Each hit is tagged with the repertory it came from, which is needed
                            // for duplicate checks and for tree grouping.
                            for (int k = 0; k < items2.size(); k++) {
                                ((Candidate) items2.get(k)).owner = controller.getRepertory(r);
                                itemsTemp2.add(items2.get(k));
                            }
                            if (items2 != null && items2.size() != 0) {

                                if (controller.getRepertory(r).getRightToLeft()) {
                                    found = true;
                                }
                            }
                        }
                        // The first term's hits are taken as they are. Hits of later terms are
                        // added only if no existing item has the same owner and position, so the
                        // results are a union of the terms.
                        for (int v = 0; v < itemsTemp2.size(); v++) {
                            if (i != 0) {

                                boolean duplicate = false;
                                for (int v1 = 0; v1 < items.size(); v1++) {
                                    if (((Candidate) items.get(v1)).owner.equals(((Candidate) itemsTemp2.get(v)).owner)) {
                                        if (((Candidate) items.get(v1)).getPosition() == ((Candidate) itemsTemp2.get(v)).getPosition()) {
                                            duplicate = true;
                                            break;
                                        }
                                    }
                                }
                                if (duplicate == false) {
                                    items.add(itemsTemp2.get(v));
                                }
                            } else {
                                items.add(itemsTemp2.get(v));
                            }
                        }
                    }
                }

            }

            // Queries prefixed with '-' remove their matches from the results.
            for (i = 0; i < queries.length; i++) {

                if (dialog.dialogReady) {
                    dialog.cancel();
                    if (found) {
                        tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                    } else {
                        tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    }
                    break search;
                }

                // Only non-empty '-' terms are processed; the leading '-' is stripped before
                // searching.
                if (queries[i].trim().equals("") || (!queries[i].trim().startsWith(String.valueOf('-')))) {
                    continue;
                }

                queries[i] = queries[i].trim().substring(1);

                if (tempCurrent != 0) {

                    itemsTemp2 = new ArrayList();
                    for (int r = 0; r < controller.getRepertoryCount(); r++) {

                        if (dialog.dialogReady) {
                            dialog.cancel();
                            if (found) {
                                tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                            } else {
                                tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                            }
                            break search;
                        }

                        // Repertories other than justImportedRepertory that are not loading have
                        // their selections cleared before the search. Afterwards they are closed
                        // unless they belong to this frame or are its active repertory.
                        if (controller.indexOfRepertory(justImportedRepertory.getRepertoryName()) != r) {
                            if (controller.getRepertory(r).isLoading() == false) {
                                controller.getRepertory(r).getSymptoms().load(false, null);
                                items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());

                                if ((controller.getSelectedRepertory(this.getFrame()) != controller.getRepertory(r)) && (controller.getActiveRepertory(this.getFrame()) != controller.getRepertory(r))) {
                                    controller.closeRepertory(r);
                                }
                            } else {
                                items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());
                            }
                        } else {
                            items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());
                        }
                        for (int v = 0; v < items2.size(); v++) {
                            ((Candidate) items2.get(v)).owner = controller.getRepertory(r);
                            itemsTemp2.add(items2.get(v));
                        }
                    }
                } else {
                    itemsTemp2 = controller.searchRepertory(queries[i], controller.indexOfRepertory(justImportedRepertory.getRepertoryName()), settings.isSearchInSynonymsR());
                }




                // Each excluded hit removes at most one item, the first with the same position;
                // owner is not compared, so an equal position in another repertory is also
                // removed.
                for (int v = 0; v < itemsTemp2.size(); v++) {
                    for (int k = 0; k < items.size(); k++) {
                        if (dialog.dialogReady) {
                            dialog.cancel();
                            break search;
                        }

                        if (((Candidate) items.get(k)).getPosition() == ((Candidate) itemsTemp2.get(v)).getPosition()) {
                            items.remove(k);
                            break;
                        }
                    }
                }

            }
            // If every hit came from justImportedRepertory, owners are reset to the current
            // repertory and owner labels stay hidden.
            Candidate.showOwner = false;
            if (tempCurrentCopy == 0) {
                for (i = 0; i < items.size(); i++) {
                    ((Candidate) items.get(i)).owner = controller.getCurrentRepertory();
                }
            } else {
                Candidate.showOwner = true;
            }
            
            // Sorting uses Candidate's natural order; the tree loop below depends on it to bring
            // repeats next to each other.
            Collections.sort(items);
            
            if (dialog.dialogReady) {
                dialog.cancel();
                if (found) {
                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                } else {
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }
                break search;
            }
            // No hits: a non-modal, always-on-top message is shown and the tree is left as it was;
            // the status line is still written below.
            if (items.size() == 0) {
                dialog.cancel();
                JOptionPane t3 = new JOptionPane(resources.strings[455], JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog3 = t3.createDialog(getFrame(), "Message...");
                dialog3.setAlwaysOnTop(true);
                dialog3.setModal(false);
                dialog3.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                dialog3.toFront();
                dialog3.setVisible(true);
                DialogAutoCloseTask updater = new DialogAutoCloseTask(this, dialog3);
                updater.run();
                break search;
            }

            //START BUILD TREE

            this.pendingItems = items;
            // The primary hits go to the export helper with false; cross-references follow later
            // with true.
            if (exportHelper != null) {
                exportHelper.setSelection(items, false);
            }

            DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
            itemsGeneral = new ArrayList();
            int v;


            for (i = 0; i < items.size(); i++) {
                if (dialog.dialogReady) {
                    dialog.cancel();
                    if (found) {
                        tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                    } else {
                        tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    }
                    break search;
                }
                // An item is added only when its position or owner differs from the item before
                // it, so adjacent repeats collapse. Items with a zero count get no node but are
                // still counted in last.
                if (i == 0 || ((Candidate) items.get(i)).getPosition() != ((Candidate) items.get(i - 1)).getPosition() || !((Candidate) items.get(i)).owner.equals(((Candidate) items.get(i - 1)).owner)) {
                    DefaultMutableTreeNode v2 = new DefaultMutableTreeNode(items.get(i));
                    if (((Candidate) items.get(i)).count != 0) {
                        defMTN.add(v2);
                    }
                    this.pageCount++;

                    app.data.references.Reference entry;
                    // Cross-references are gathered only for hits from justImportedRepertory, and
                    // only when the setting is on.
                    if (settings.getDisplayCrossReferences() == true && ((Candidate) items.get(i)).owner.equals(justImportedRepertory)) {
                        if ((entry = justImportedRepertory.getReferenceList().findEntry((((Candidate) items.get(i)).getPosition()))) != null) {
                            for (int n2 = 0; n2 < entry.itemIds.length; n2++) {
                                // Only targets with flag 0 are followed. Each is copied so the
                                // stored symptom is not changed; the copy takes the referring
                                // hit's position as index and is marked hidden.
                                if (entry.itemFlags[n2] == 0) {
                                    Item item;
                                    if ((item = justImportedRepertory.getSymptoms().entryAt(entry.itemIds[n2])) != null) {
                                        item = item.copy();
                                        item.index = ((Candidate) items.get(i)).getPosition();
                                        item.hidden = true;
                                        item.text = item.name;
                                        item.owner = justImportedRepertory;
                                        boolean duplicate = false;
                                        // Targets already collected with the same position are
                                        // skipped, so a symptom referenced by several hits appears
                                        // once.
                                        for (v = 0; v < itemsGeneral.size(); v++) {
                                            if (((Item) itemsGeneral.get(v)).getPosition() == item.getPosition()) {
                                                duplicate = true;
                                                break;
                                            }
                                        }
                                        if (duplicate == false) {
                                            itemsGeneral.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Cross-reference rows are sorted and placed after all primary results under the same
            // root, each counted in vector.
            if (itemsGeneral.size() != 0) {
                Collections.sort(itemsGeneral);



                for (i = 0; i < itemsGeneral.size(); i++) {

                    DefaultMutableTreeNode v2 = new DefaultMutableTreeNode(itemsGeneral.get(i));
                    this.charCount++;
                    defMTN.add(v2);
                }
            }

            tree.setModel(new JTree(defMTN).getModel());

            //END BUILD TREE

            if (exportHelper != null) {
                ArrayList ii = new ArrayList();
                for (i = 0; i < itemsGeneral.size(); i++) {
                    ii.add(((Item) itemsGeneral.get(i)).toExtended());
                }
                exportHelper.setSelection(ii, true);
            }

            // A history entry is recorded only when there were hits; the oldest is dropped past 20
            // entries.
            if (items.size() != 0 && addToBackHistory) {
                this.historyIndex++;
                ClickListenerFactory item = new ClickListenerFactory(str, countLabel.getText(), titleLabel.getText());
                history.add(item);
                if (history.size() > 20) {
                    history.remove(0);
                }
            }
            lastQuery = null;


        } catch (Exception ex) {
            // Exceptions are printed and other Throwables are ignored, so the clean-up below
            // always runs.
            System.out.println("!!!!!" + ex.getMessage());

        } catch (Throwable t) {
        }


        // found is true when any contributing repertory is right-to-left; one such repertory makes
        // the whole tree right-to-left.
        if (found) {
            tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        } else {
            tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        }


        if (exportHelper != null) {
            exportHelper.layoutRects(-1, -1);
        }

        updateCounts(labFilesCnt, labSymptomCnt);

        dialog.cancel();

        tree.scrollRowToVisible(0);
        // Elapsed time is shown in seconds, for example 2350 ms gives 2.35; dialogReady picks
        // which of the two status prefixes is used.
        if (dialog.dialogReady) {

            messageLabel.setText(resources.strings[456] + " " + (ReaderPanel.now() - st) / 1000.0 + " " + resources.strings[453]);
        } else {

            messageLabel.setText(resources.strings[457] + " " + (ReaderPanel.now() - st) / 1000.0 + " " + resources.strings[453]);
        }

        // Reached after normal completion, cancellation or an empty result alike.
        return 1;
    }

    /**
     * Replaces the system clipboard contents with an empty string.
     */
    public static void clearClipboard() {

        StringSelection data = new StringSelection("");

        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

        // A null owner means no callback when another program later takes the clipboard.
        cb.setContents(data, null);



    }

    /**
     * Returns true only when the user agrees to go on and every save they asked for succeeded.
     * showConfirmation adds the modified-repertory prompt and a final "are you sure" when nothing
     * else was asked. range1 limits the per-row check to that one row, and -1 checks all rows.
     */
    public final boolean confirmOperation(boolean showConfirmation, final int range1) {

        int r;
        int lastR;
        boolean allOk;
        boolean allSaved;
        // Stays true while no question has been put to the user.
        boolean nothingAsked = true;
        JFrame fFrame;
        int confirm2;
        ArrayList fileList;
        String s1;
        // A modified current repertory asks first; Cancel stops at once and Yes calls
        // searchSymptoms(null).
        if (showConfirmation) {
            if (controller != null && controller.getCurrentRepertory() != null) {
                if (controller.getCurrentRepertory().isModified()) {
                    nothingAsked = false;
                    fFrame = getFrame();
                    int confirm = ResultsTable.showConfirmDialog(fFrame, resources.strings[375], resources);
                    if (confirm == JOptionPane.CANCEL_OPTION) {
                        return false;
                    }
                    if (confirm == JOptionPane.YES_OPTION || confirm == JOptionPane.YES_OPTION) {
                        searchSymptoms(null);
                    }
                }
            }
        }

        // Builds a display name for every non-hidden file path, falling back to the file's base
        // name and then to a numbered placeholder; for example, two unnamed files become "<string
        // 617> 1" and "<string 617> 2".
        allOk = true;
        fileList = new ArrayList();
        int anyIdx = 0;
        for (int r2 = 0; r2 < controller.getDataModel().getFiles().size(); r2++) {
            if (controller.getDataModel().isHidden(r2)) {
                continue;
            }
            if (controller.getDataModel().getCaseName(r2) != null) {
                fileList.add(controller.getDataModel().getCaseName(r2));
            } else {
                s1 = null;
                try {
                    s1 = FileUtils.getBaseName((String) controller.getDataModel().getFiles().get(r2));
                } catch (Exception ex) {
                }
                if (s1 == null || s1.trim().equals("")) {
                    s1 = resources.strings[617] + " " + (++anyIdx);
                }
                fileList.add(s1);
            }
        }
        r = 0;
        lastR = controller.getDataModel().getFiles().size();
        // A single row r is checked by narrowing the loop to r up to r + 1.
        if (range1 != -1) {
            r = range1;
            lastR = range1 + 1;
        }

        while (r < lastR) {

            // Each row is selected first because the checks that follow read the data model's
            // selected row.
            controller.getDataModel().switchTab(r);
            // A row is asked about only when it has a selected item or marked entries and is
            // dirty.
            if (controller != null && ((controller.getDataModel().getCurrentName() != null || controller.getDataModel().getCurrentSymptoms().size() != 0) && controller.getDataModel().isModified(controller.getDataModel().getCurrentIndex()))) {
                nothingAsked = false;
                allSaved = true;
                try {
                    fFrame = getFrame();
                    confirm2 = ResultsTable.showConfirmDialog(fFrame, resources.strings[377] + " [" + (String) fileList.get(r) + "]", resources);
                    if (allOk == false) {
                        r++;
                        continue;
                    }
                    // Cancel marks the whole operation as refused but the loop still walks the
                    // remaining rows; any answer other than No attempts saveCase.
                    if (confirm2 == JOptionPane.CANCEL_OPTION) {
                        allOk = false;
                        r++;
                        continue;
                    }
                    if (confirm2 != JOptionPane.NO_OPTION) {
                        allSaved = saveCase();
                    }
                } catch (Exception ex) {
                    r++;
                    continue;
                }
                if (allSaved == false) {
                    allOk = false;
                }
            }
            r++;
        }
        // Pending changes prompt only once the backup counter reaches 10. No resets the counter
        // outright; Yes resets it only if confirmChanges succeeds.
        if (controller.getWindow().getPatients().size() != 0 && settings.getExecutedAfterPmsBackup() >= 10) {
            fFrame = getFrame();
            confirm2 = ResultsTable.showConfirmDialog(fFrame, resources.strings[665], resources);
            if (confirm2 == JOptionPane.CANCEL_OPTION) {
                return false;
            }


            if (confirm2 == JOptionPane.NO_OPTION) {
                settings.resetExecutedAfterPmsBackup();
            } else if (controller.getWindow().backupToZip(getFrame())) {
                settings.resetExecutedAfterPmsBackup();
            }
            nothingAsked = false;
        }
        if (allOk == false) {
            return false;
        }

        // When no question was asked at all, a final confirmation is required, and only Yes lets
        // the operation continue.
        if (nothingAsked && showConfirmation) {
            fFrame = getFrame();
            int confirm = ResultsTable.showConfirmDialog(fFrame, resources.strings[461], resources);
            if (confirm != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        return true;

    }

    /**
     * Rebuilds the popup each time with two items. Their action commands join a keyword and the
     * row position, for example pos 7 gives "rename7" and "ddc7", so the one shared listener can
     * tell both the action and the row from the command string.
     */
    public final void buildContextMenu(final int pos) {

        popupMenu = new JPopupMenu();
        JMenuItem item;

        item = new JMenuItem(resources.strings[462]);
        item.setActionCommand("rename" + pos);
        item.addActionListener(actionListener);

        popupMenu.add(item);
        popupMenu.addSeparator();
        item = new JMenuItem(resources.strings[463]);
        item.setActionCommand("ddc" + pos);
        item.addActionListener(actionListener);
        popupMenu.add(item);
    }

    /**
     * Runs every startup step in order; a step that fails is mostly caught and reported or
     * ignored, so construction usually finishes even when the images, update log, case data or
     * bottom pane could not be loaded.
     */
    public PrescriberView(SingleFrameApplication app) {
        super(app);
        new ArrayList<>();
        this.loaded = false;
        this.resultsDialog = null;
        this.commentDialog = null;
        this.symptomPopup = new JPopupMenu();
        this.additionPopup = new JPopupMenu();
        this.treePopup = new JPopupMenu();
        this.popupMenu = new JPopupMenu();
        this.filteredList = new ArrayList<>();
        this.redoStack = new ArrayList<>();
        this.cachedSymptoms = new ArrayList<>();
        this.cachedRemedies = new ArrayList<>();
        this.autoSaveTimer = null;
        this.blinkTimer = null;
        this.refreshTimer = null;
        this.delayTimer = null;
        this.blinkTimer2 = null;
        this.dragStart = null;
        this.lastRow = -1;
        this.lastColumn = -1;
        this.clipboardItems = null;
        this.dictionaryDialog = null;
        this.exportHelper = null;
        // All listeners and file filters are created before any component is wired, so every
        // addActionListener call further down receives a non-null listener.
        this.expandListener = new TreeExpandListener(this);
        this.selectionListener = new TreeSelectionHandler(this);
        this.motionListener = new TreeMouseMotionListener(this);
        this.mouseListener = new PrescriberTreeMouseListener(this);
        this.keyListener = new PrescriberKeyboardShortcutListener(this);
        this.headerMouseListener = new SortColumnClickListener(this);
        this.saveFilter = new AcceptRdFileFilter(this);
        this.caseFileFilter = new AcceptXmlFileFilter(this);
        this.fileMenuListener = new ViewAutoSaveTimerListener(this);
        this.timerListener = new PrescriberRefreshListener(this);
        this.dialogListener = new PrescriberRunListener(this);
        this.actionListener = new MainActionListener(this);
        this.contextListener = new PrescriberFontSizeListener(this);
        this.popupListener = new SymptomCommandListener(this);
        this.exitHandler = new ExitHandler(this);

        // These three capability calls run before any path or file work, and they are repeated
        // after initComponents.
        Capabilities.check();
        Capabilities.check();
        Capabilities.check();
        // Every lookup and existence test below uses the changed name, with "l" as its first
        // character.
        this.licenseFileName = "l" + this.licenseFileName.substring(1);
        // This is the section value findUpgrades receives further down.
        this.sectionName = "SYNOPSIS_LINUX";
        // Get home directory
        this.basePath = FileUtils.urlToPath(this.getClass().getProtectionDomain().getCodeSource().getLocation());
        // The code-source location may be the program's archive file rather than a folder, so
        // nearestDirectory turns it into a directory. Later paths are built by appending names
        // directly to basePath, so this value decides where every file is read and written.
        this.basePath = FileUtils.nearestDirectory(basePath);
        // Logging starts here so that the steps below can log into the install directory.
        DebugLog.startLog(basePath);
        // If the image library fails, imageLoader stays null; the icon block below then throws on
        // its first load and falls back to a renderer without icons.
        try {
            this.imageLoader = new IconLibrary(basePath + "images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable updates.log is ignored, which leaves history2 as the empty list
        // it was given at declaration.
        try {
            history2 = FileUtils.readLines(this.basePath + "updates.log");
        } catch (Exception e) {
        }

        // Strings must load before Settings, which receives them, and before any label text is set
        // below.
        this.resources = new UiStrings(this.basePath + "langpack.dat");
        this.nodeFont = this.resultTree.getFont().deriveFont(this.resources.getBoldItalicAllowedFlag());

        // The exit handler is registered once, with the application passed in.
        app.addExitListener(this.exitHandler);
        // open settings
        this.settings = new Settings(this.basePath, this.resources);

        // initComponents creates the trees, buttons, menus and split panes that every later line
        // dereferences, so it must run before them.
        initComponents();
        Capabilities.check();
        Capabilities.check();
        // totalMemory is the heap currently held, not the maximum; below 600,000,000 bytes (about
        // 572 MiB) two messages are shown, and start-up then continues unchanged.
        if (Runtime.getRuntime().totalMemory() < 600000000L) {
            ResultsTable.showMessageDialog(null, resources.getString(775));
            ResultsTable.showMessageDialog(null, resources.getString(776));
        }
        // Tooltips stay on screen for 10,000 ms, which is 10 seconds, before hiding.
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        try {
            // Any failed icon load aborts the whole block. The catch then gives only repertoryTree
            // a renderer with null icons, so resultTree and diagnosisTree keep their default
            // renderers and this.icon stays null.
            ImageIcon leafIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafIcon()));
            ImageIcon folderIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeGroupIcon()));
            ImageIcon leafImageIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafRefIcon()));
            ImageIcon itemImageIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeGroupRefIcon()));
            ImageIcon addImageIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getAddIcon()));
            ImageIcon deleteImageIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getDeleteIcon()));
            ImageIcon arrowImageIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getArrowIcon()));
            ImageIcon leafCommentIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafCommentIcon()));
            ImageIcon folderCommentIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeGroupCommentIcon()));
            ImageIcon leafImageCommentIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafRefCommentIcon()));
            ImageIcon folderImageCommentIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeGroupRefCommentIcon()));
            ImageIcon checkIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getTreeLeafRedIcon()));
            ImageIcon mergeIcon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getMergeIcon()));
            this.icon = new ImageIcon(this.imageLoader.copyImage(this.imageLoader.getMainIcon()));
            // Failing to set the frame icon is caught on its own, so the tree renderers below are
            // still installed.
            try {
                this.self.getFrame().setIconImage(icon.getImage());
            } catch (Exception e) {
            }
            this.panelModel = new PrescriberTreeCellRenderer(this, leafIcon, folderIcon,
                    leafImageIcon, itemImageIcon, arrowImageIcon, leafCommentIcon, folderCommentIcon,
                    leafImageCommentIcon, folderImageCommentIcon);
            this.resultTree.setCellRenderer(this.panelModel);
            // The repertory renderer also takes the tree itself and the view, unlike the other two
            // renderers.
            this.repertoryTree.setCellRenderer(new RepertoryTreeCellRenderer(this, addImageIcon, deleteImageIcon, leafIcon, checkIcon, mergeIcon, this.repertoryTree, this.self));
            this.diagnosisTree.setCellRenderer(new TreeNodeRenderer(this, leafIcon, folderIcon, leafCommentIcon, folderCommentIcon));
        } catch (Exception e) {
            this.repertoryTree.setCellRenderer(new RepertoryTreeCellRenderer(this, null, null, null, null, null, this.repertoryTree, this.self));
        }
        // Hidden until the upgrade check further down finds at least one entry.
        this.selectButton.setVisible(false);
        this.selectButton.setToolTipText(this.resources.getString(770));
        // Both split panes report divider moves through their "dividerLocation" property.
        this.bottomSplit.addPropertyChangeListener("dividerLocation", new VerticalSplitListener(this));
        this.contentSplit.addPropertyChangeListener("dividerLocation", new HorizontalSplitListener(this));
        this.mainSplitPane.addPropertyChangeListener("dividerLocation", new NoOpPropertyListener(this));

        Capabilities.check();
        // The collapse button is hidden from start-up on.
        this.collapseButton.setVisible(false);
        Capabilities.check();

        this.updateToolbar();

        // Counts steps through the entry lookup; on an exception its value is shown in both
        // messages, so the reader can tell how far the lookup got. For example, a failure during
        // the root scan shows 4, after the increments at the three path steps and one more before
        // the scan.
        int activeTest = 0;
        // True means lock. It is cleared whenever an entry is found and recomputed from items at
        // the end of the lookup.
        boolean debugFlag = true;
        // Becomes true only when an entry is found under a filesystem root, and that alone starts
        // the auto-save timer.
        boolean hasFullAccess = false;
        this.licenseChecker = new LicenseManager();
        this.consoleMenuItem.setVisible(false);
        this.pathList = UiStrings.loadDataList();
        try {
            // A failure here only shows a dialog with a message, the aboutText path and the stack
            // trace; construction goes on either way.
            UiStrings.encodeKey(UiStrings.computeKey(licenseChecker, this.basePath + aboutText));
        } catch (Exception e) {
            String errorMessage = IconLibrary.decodeText("#$$5#$$3#95#$08#$0#89#$03#$09#94#79#7$#$0#78#69#79#89#$0#68#69#94#$0#89#95#90#90#69#88#94#$0#94#66#79#$0#$0$#90#79#68#$@0#79#90#$0#73#69#90#83#7#90#88#69#94#79#73#94#67#69#68#$0#88#69#95#94#67#68#79#4")
                    + this.basePath + aboutText + "\n";
            // Each stack frame is added on its own line so the dialog shows the full trace.
            for (int i = 0; i < e.getStackTrace().length; i++) {
                errorMessage += e.getStackTrace()[i] + "\n";
            }
            ResultsTable.showCommentDialog(this.getFrame(), errorMessage);
        }
        try {
            // A failure is reported like the one above.
            FileUtils.writeFile(this.basePath + aboutText, IconLibrary.decodeText("#$@6#$@3#89#$06"), true);
        } catch (Exception e) {
            String errorMessage = IconLibrary.decodeText("#$@6#$$8#79#6@#78#67#$09#$$7#$0#69#68#$0#93#66#67#73#66#$0#94#66#79#$0#$0$#90#79#68#$@0#79#90#$0#67#89#$0#67#68#89#94#75#70#70#79#78#$0#67#89#$0#88#79#75#78#7#69#68#70#83#4")
                    + this.basePath + aboutText + "\n";
            for (int i = 0; i < e.getStackTrace().length; i++) {
                errorMessage += e.getStackTrace()[i] + "\n";
            }
            ResultsTable.showCommentDialog(this.getFrame(), errorMessage);
        }
        try {
            // basePath is computed again in the same two steps as before, now counted by
            // activeTest, so an exception in either step shows its own number.
            URL location = this.getClass().getProtectionDomain().getCodeSource().getLocation();
            activeTest++;
            basePath = FileUtils.urlToPath(location);
            activeTest++;
            basePath = FileUtils.nearestDirectory(basePath);
            activeTest++;
            DebugLog.logMessage("install_directory = " + this.basePath);
            // Check user entry file
            items = UiStrings.findEntry(this.licenseChecker, this.basePath + licenseFileName, this.pathList);

            // The install directory is tried first; the roots below can only add to what it found.
            activeTest++;
            // Each filesystem root, such as "/" or a drive letter, gets licenseFileName appended to its
            // canonical path and is looked up the same way.
            File[] roots = File.listRoots();
            // A null result from the install directory is replaced by an empty list so root
            // entries have something to merge into.
            if (this.items == null) {
                this.items = new ArrayList();
            }
            // check all root access paths
            for (int i = 0; i < roots.length; i++) {
                // This local list hides the field. Entries not yet present are merged in, so a
                // name found in two places appears once, and any root whose lookup returns
                // non-null counts as found, even with an empty list.
                ArrayList items = new ArrayList();
                items = UiStrings.findEntry(this.licenseChecker, roots[i].getCanonicalPath() + licenseFileName, this.pathList);
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        if (!this.items.contains(items.get(j))) {
                            this.items.add(items.get(j));
                        }
                    }
                    this.currentFile = roots[i].getCanonicalPath() + licenseFileName;
                    debugFlag = false;
                    hasFullAccess = true;
                }
            }

            // An empty list is turned into null, so the test below handles "nothing returned" and
            // "empty result" the same way; for example, no entry at the install directory and none
            // on the roots leaves the empty list from above, which becomes null here.
            if (this.items == null || this.items.size() == 0) {
                this.items = null;
            }

            // With no entry found, activation is offered unless the program is restricted; a
            // restricted program skips the dialog and is locked below.
            if (this.items == null) {
                if (this.items == null && !Capabilities.isRestricted()) {
                    activeTest++;
                    // Check for existence of the user entry file
                    if (!new File(this.basePath + licenseFileName).exists()) {
                        // With no entry file, the path is recorded, an activation key is generated
                        // from aboutText and shown in the dialog, and the same file is looked up
                        // again once setVisible returns.
                        activeTest++;
                        this.currentFile = this.basePath + licenseFileName;
                        String osorKey = UiStrings.generateLicenseFile(this.licenseChecker, this.basePath + aboutText);
                        activeTest++;
                        // Display activation dialog
                        LicenseDialog licenseMiniDialog = new LicenseDialog(this.getFrame(), true, this.basePath + licenseFileName, osorKey, this.resources);
                        activeTest++;
                        licenseMiniDialog.setLocationRelativeTo(this.getRootPane());
                        activeTest++;
                        licenseMiniDialog.setVisible(true);
                        activeTest++;
                        // After re-display, re-check for item
                        this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + licenseFileName, this.pathList);
                        activeTest++;
                        // Still no entry after the dialog: message 470 is shown and items stays
                        // null, which locks the program below.
                        if (this.items == null) {
                            activeTest++;
                            ResultsTable.showMessageDialog(this.getFrame(),
                                    this.resources.getString(470));
                            activeTest++;
                            this.items = null;
                            activeTest++;
                        } else {
                            // Activation through the dialog records the file but leaves
                            // hasFullAccess false, so no auto-save timer starts for this path.
                            this.currentFile = this.basePath + licenseFileName;
                            debugFlag = false;
                        }
                    } else {
                        // An entry file already exists, so it is read directly first, and the
                        // activation dialog is shown only if that read yields nothing.
                        activeTest++;
                        activeTest++;
                        this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + licenseFileName, this.pathList);
                        activeTest++;
                        if (this.items == null) {
                            activeTest++;
                            String licenseKey = UiStrings.generateLicenseFile(this.licenseChecker, this.basePath + aboutText);
                            activeTest++;
                            LicenseDialog licenseMiniDialog = new LicenseDialog(this.getFrame(), true, this.basePath + licenseFileName, licenseKey, this.resources);
                            activeTest++;
                            licenseMiniDialog.setLocationRelativeTo(this.getRootPane());
                            activeTest++;
                            licenseMiniDialog.setVisible(true);
                            activeTest++;
                            this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + licenseFileName, this.pathList);
                            activeTest++;
                            if (this.items == null) {
                                activeTest++;
                                ResultsTable.showMessageDialog(this.getFrame(),
                                        this.resources.getString(470));
                                activeTest++;
                                this.items = null;
                                activeTest++;
                            } else {
                                debugFlag = false;
                                this.currentFile = this.basePath + licenseFileName;
                            }
                        } else {
                            // The existing file was accepted without a dialog.
                            debugFlag = false;
                            this.currentFile = this.basePath + licenseFileName;
                        }
                    }
                }
            } else {
                // Entries were found under the install directory or a root, so no activation is
                // needed.
                debugFlag = false;
            }
            // debugFlag is recomputed from items alone, overriding every assignment made above.
            if (this.items == null) {
                debugFlag = true;
            } else {
                debugFlag = false;
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and shown twice with the activeTest step
            // number, and items is cleared, which locks the program.
            DebugLog.logException(e);
            ResultsTable.showMessageDialog(this.getFrame(),
                    this.resources.getString(471) + IconLibrary.decodeText("#$0#9$#$@0#76#$0$#$@0#6@#93#$0$#$$0#$$$#$0") + activeTest);
            String errorMessage = IconLibrary.decodeText("#$0#9$#$@0#76#$0$#$@0#6@#93#$0$#$$0#$$$#$0") + activeTest + "\n";

            for (int i = 0; i < e.getStackTrace().length; i++) {
                errorMessage += e.getStackTrace()[i] + "\n";
            }
            ResultsTable.showCommentDialog(this.getFrame(), errorMessage);

            this.items = null;
        }

        // On the normal path debugFlag now matches items being null, and the exception path
        // already cleared items, so the lock test below turns on items and the restricted flag.
        if (debugFlag) {
            this.items = null;
        }

        // Without a valid entry the program runs in locked mode
        if (Capabilities.isRestricted() || this.items == null) {
            // Locked mode shows messages 465 and 466 and starts a repeating timer every 480,000
            // ms, which is 8 minutes. items is replaced by a list holding only cipherKey.
            Capabilities.setLocked(true);
            ResultsTable.showMessageDialog(this.getFrame(),
                this.resources.getString(465) + "\n " + this.resources.getString(466));
            Capabilities.check();

            this.delayTimer = new Timer(480000, this.timerListener);
            this.delayTimer.start();
            this.items = new ArrayList();
            this.items.add(cipherKey);
        } else {
            // a licence entry was found: the program runs unlocked
            Capabilities.setLocked(false);
        }
        // label is always appended, and cipherKey only if absent, so a locked run ends with
        // exactly cipherKey then label.
        this.items.add(this.label);
        if (!this.items.contains(cipherKey)) {
            this.items.add(cipherKey);
        }
        try {
            // The containment test runs once before the loop, and every entry starting with "R"
            // adds the name once more; anything thrown, such as a non-String element failing the
            // cast, is ignored.
            if (!this.items.contains(IconLibrary.decodeText("#$@$#$@0#$4#56#76#@7#$07#49#86#@7"))) {
                for (int i = 0; i < this.items.size(); i++) {
                    if (this.items.get(i) != null && ((String) this.items.get(i)).startsWith("R")) {
                        this.items.add(IconLibrary.decodeText("#$@$#$@0#$4#56#76#@7#$07#49#86#@7"));
                    }
                }
            }
        } catch (Exception exx) {
        }
        // The fixed version string, the update history, the entries and sectionName decide which
        // upgrade entries come back.
        this.cachedList = FileUtils.findUpgrades("1.0.6.4", this.history2, this.items, this.sectionName);

        try {
            // The green icon is set first and replaced by the red one only if a flagged entry is
            // found below; a failed load leaves the button's current icon.
            this.selectButton.setIcon(new ImageIcon(this.getProcessor().copyImage(this.imageLoader.getUpdateGreenIcon())));
        } catch (Exception e) {
        }

        // Only the first flagged entry shows message 771 and switches to the red icon, because of
        // the break. The button is shown whenever the list is non-empty, flagged or not.
        if (this.cachedList != null && this.cachedList.size() != 0) {
            for (int i = 0; i < this.cachedList.size(); i++) {
                if (((RemedyEntry) this.cachedList.get(i)).isFlagged()) {
                    ResultsTable.showMessageDialog(this.getFrame(), this.resources.getString(771));
                    try {
                        this.selectButton.setIcon(new ImageIcon(this.getProcessor().copyImage(this.imageLoader.getUpdateRedIcon())));
                    } catch (Exception e) {
                    }
                    break;
                }
            }
            this.selectButton.setVisible(true);
        }
        // Only a root-level entry enables the auto-save timer; entries found or activated under
        // the install directory do not.
        if (hasFullAccess) {
            startAutoSaveTimer();
        }

        // Ctrl+C in the repertory tree's focused input map is bound to the name "nothing", which
        // replaces the default copy binding for that key in this tree.
        this.repertoryTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "nothing");

        // The main frame is explicitly left as a normal window, not pinned above others.
        this.getFrame().setAlwaysOnTop(false);
        // Set defaults for toolbar
        this.liveToggle.setSelected(this.settings.isSearchInSynonymsR());
        this.spareToggleD.setVisible(false);
        this.highlightButton.setVisible(false);

        // Listeners are attached before initResultTree runs, so any events it triggers already
        // reach them.
        this.resultTree.addKeyListener(this.keyListener);
        this.resultTree.addMouseListener(this.mouseListener);
        this.resultTree.addMouseMotionListener(this.motionListener);
        this.resultTree.addTreeWillExpandListener(this.expandListener);
        this.resultTree.addTreeSelectionListener(this.selectionListener);
        this.initResultTree();

        try {
            // Case data failing to load is ignored; caseContext then stays null if construction
            // threw, or holds an unloaded object if load threw.
            this.caseContext = new WordDictionary(this.basePath);
            this.caseContext.load();
        } catch (Exception e) {
        }
        // The cases folder under basePath is created on first start; a failure to create it is
        // ignored.
        if (!new File(this.basePath + "cases" + File.separatorChar).exists()) {
            try {
                new File(this.basePath + "cases" + File.separatorChar).mkdirs();
            } catch (Exception e) {
            }
        }

        // The section label starts from index -1 with no value.
        this.setSectionLabel(-1, null);
        this.updateToolButtons();
        // For each stored collapsed pane, the menu check item is cleared, the matching layout
        // update runs and the toolbar toggle is turned off; for an open pane only the toggle is
        // set, except the second pane, which also checks flagItem and hides cancelButton.
        if (this.settings.isMainSplitPanelHide()) {
            this.checkItemD.setSelected(false);
            this.updateTreePaneLayout();
            this.compactToggle.setSelected(false);
        } else {
            this.compactToggle.setSelected(true);
        }
        if (this.settings.isDesktopSplitPanelHide()) {
            this.flagItem.setSelected(false);
            this.updateBottomSplit();
            this.sectionButton1.setSelected(false);
        } else {
            this.flagItem.setSelected(true);
            this.cancelButton.setVisible(false);
            this.sectionButton1.setSelected(true);
        }
        if (this.settings.isRepertorySplitPanelHide()) {
            this.optionItemE.setSelected(false);
            this.updateTopSplit();
            this.detailToggle.setSelected(false);
        } else {
            this.detailToggle.setSelected(true);
        }

        this.helpMenu.setText(this.resources.getString(603));
        this.checkItemD.setText(this.resources.getString(604));
        this.checkItemD.setActionCommand(this.resources.getString(604));
        // The action command is the localized text itself, so the listener must compare against
        // the same language string; the same holds for the other items whose command comes from
        // resources.
        this.checkItemD.addActionListener(this.actionListener);

        this.clearButton.setToolTipText(this.resources.getString(629));
        this.clearButton.addActionListener(this.actionListener);
        // Clear and close both route through the shared actionListener, which tells them apart
        // only by command.
        this.clearButton.setActionCommand("PMS Close Patient");

        // When ReaderPanel.hasEntries is false, string 764 is appended to the close-patient
        // tooltip and menu text.
        if (!ReaderPanel.hasEntries(this.items)) {
            this.closePatientButton.setToolTipText(this.resources.getString(763) + " " + this.resources.getString(764));
            this.closePatientMenuItem.setText(this.resources.getString(763) + " " + this.resources.getString(764));
        } else {
            this.closePatientButton.setToolTipText(this.resources.getString(763));
            this.closePatientMenuItem.setText(this.resources.getString(763));
        }
        Capabilities.check();
        this.backupPMSMenuItem.setText(this.resources.getString(161));
        this.backupPMSMenuItem.setActionCommand("Backup PMS");
        this.backupPMSMenuItem.addActionListener(this.actionListener);
        this.aboutMenuItem.setText(this.resources.getString(671));
        this.aboutMenuItem.addActionListener(this.actionListener);
        this.aboutMenuItem.setActionCommand(this.resources.getString(671));
        this.boldToggle.setToolTipText(this.resources.getString(609));
        this.collapseButton.setToolTipText(this.resources.getString(609));
        this.backupToolButton.setToolTipText(this.resources.getString(671));
        this.backupToolButton.addActionListener(this.actionListener);
        this.backupToolButton.setActionCommand(this.resources.getString(671));
        this.pmsAddPatientButton.setToolTipText(this.resources.getString(154));
        this.pmsAddPatientButton.addActionListener(this.actionListener);
        this.pmsAddPatientButton.setActionCommand("PMS Add Patient");
        this.findNextMenuItem.setText(this.resources.getString(153) + " " + this.resources.getString(135));
        this.findNextMenuItem.addActionListener(this.actionListener);
        this.findNextMenuItem.setActionCommand("PMS Add Patient");
        this.tileMenuItem.setText(this.resources.getString(163));
        this.tileMenuItem.setActionCommand("Restore PMS");
        this.tileMenuItem.addActionListener(this.actionListener);
        this.closeDialogMenuItem.setText(this.resources.getString(696));
        // The menu item uses the shared static command so listeners can match it without a
        // resources lookup.
        this.closeDialogMenuItem.setActionCommand(doCommand);
        this.closeDialogMenuItem.addActionListener(this.actionListener);
        this.detailToggle.setToolTipText(this.resources.getString(716));
        this.sectionButton1.setToolTipText(this.resources.getString(714));
        this.compactToggle.setToolTipText(this.resources.getString(715));
        // Command 736 is localized, unlike the fixed English commands used for most other items.
        this.closePatientMenuItem.setActionCommand(this.resources.getString(736));
        this.closePatientMenuItem.addActionListener(this.actionListener);
        this.downMenuItem.setText(this.resources.getString(625) + " " + this.resources.getString(135));
        this.downMenuItem.setActionCommand("Import PMS");
        this.downMenuItem.addActionListener(this.actionListener);
        this.historyMenu.setText(this.resources.getString(438));
//-----------------------------------------------------------------------
        this.closeFileMenuItem.setText(this.resources.getString(41) + " " + this.resources.getString(246));
        // "Close File" is a fixed command while the label is built from two localized strings.
        this.closeFileMenuItem.setActionCommand("Close File");
        this.closeFileMenuItem.addActionListener(this.actionListener);
        this.favoriteToggle.setToolTipText(this.resources.getString(656));
        // The synonyms toggle sends "SYNS" to the shared listener, independent of language.
        this.liveToggle.setActionCommand("SYNS");
        this.liveToggle.addActionListener(this.actionListener);
        this.liveToggle.setToolTipText(this.resources.getString(679));
//
        this.optionItemE.setText(this.resources.getString(605));
        // Like the pane items below, this one's command equals its localized label.
        this.optionItemE.setActionCommand(this.resources.getString(605));
        this.optionItemE.addActionListener(this.actionListener);
//
        this.flagItem.setText(this.resources.getString(606));
        this.flagItem.setActionCommand(this.resources.getString(606));
        this.flagItem.addActionListener(this.actionListener);
//
        this.appendMenuItem.setText(this.resources.getString(724));
        this.appendMenuItem.setActionCommand(this.resources.getString(724));
        this.appendMenuItem.addActionListener(this.actionListener);
//
        this.fileMenu.setText(this.resources.getString(608));
        // close
        this.closeMenuItem.setText(this.resources.getString(609));
        this.closeMenuItem.setActionCommand(this.resources.getString(609));
        this.closeMenuItem.addActionListener(this.actionListener);
        // watcher
        this.watchMenuItem.setText(this.resources.getString(610));
        this.watchMenuItem.setActionCommand(this.resources.getString(610));
        this.watchMenuItem.addActionListener(this.actionListener);
//
//
// File menu
//
        this.recentMenu.setText(this.resources.getString(246));
        this.copyAllMenuItem.setText(this.resources.getString(247));
        this.pasteSpecialMenuItem.setText(this.resources.getString(248));
        this.traceMenuItem.setText(this.resources.getString(249));
        this.logMenuItem.setText(this.resources.getString(250));
        this.previewMenuItem.setText(this.resources.getString(251));
//
// Options menu
//
        this.minimizeMenuItem.setText(this.resources.getString(252));
        this.consoleMenuItem.setText(this.resources.getString(253));
        this.tipsMenuItem.setText(this.resources.getString(254));
//
// Edit menu
//
        this.editButton.setToolTipText(this.resources.getString(648));
        this.formatMenu.setText(this.resources.getString(255));
        this.undoAllMenuItem.setText(this.resources.getString(256));
        this.recentItemsMenuItem.setText(this.resources.getString(257));
        this.addSymptomMenuItem.setText(this.resources.getString(258));
        this.copyMenuItem.setText(this.resources.getString(260));
        this.addNewSymptomMenuItem.setText(this.resources.getString(261));
        this.deleteSymptomMenuItemB.setText(this.resources.getString(262));
//
        this.remedyAdditionsMenuItem.setText(this.resources.getString(264));
        this.editMultipleMenuItem.setText(this.resources.getString(265));
//
        this.clearMenuItem.setText(this.settings.getGradeName(4) + " " + this.resources.getString(266));
        this.groupMenuItem.setText(this.settings.getGradeName(3) + " " + this.resources.getString(266));
        this.duplicateMenuItem.setText(this.settings.getGradeName(2) + " " + this.resources.getString(266));
        this.filterLevel3MenuItem.setText(this.settings.getGradeName(1) + " " + this.resources.getString(266));
        this.filterLevel0MenuItem.setText(this.settings.getGradeName(0) + " " + this.resources.getString(266));
//
        this.historyMenuItem.setText(this.resources.getString(284));
//
        this.languageMenu.setText(this.resources.getString(285));
//
        this.acceptMenuItem.setText(this.resources.getString(286));
//
        this.deleteMenuItem.setText(this.resources.getString(648));
        this.mmBrowserMenuItemB.setText(this.resources.getString(649));
        this.deleteMenuItem.setActionCommand("MMBrowser Texts");
        this.deleteMenuItem.addActionListener(this.actionListener);
//
        this.cascadeMenuItem.setText(this.resources.getString(288));
//
        this.displayAdditionsMenuItem.setText(this.resources.getString(289));
//
        this.exportMenu.setText(this.resources.getString(290));
//
        this.desktop1MenuItem.setText(this.resources.getString(56));
        this.desktop2MenuItem.setText(this.resources.getString(57));
        this.desktop3MenuItem.setText(this.resources.getString(58));
        this.desktop4MenuItem.setText(this.resources.getString(59));
        this.desktop5MenuItem.setText(this.resources.getString(60));
//
        this.exportMenuItem.setText(this.resources.getString(291));
        this.restoreMenuItem.setText(this.resources.getString(292));
        this.nextSearchMenuItem.setText(this.resources.getString(293));
        this.dismissMenuItem.setText(this.resources.getString(294));
        this.searchField.setToolTipText(this.resources.getString(219));
//
        this.debugMenu.setText(this.resources.getString(295));
        this.pinMenuItem.setText(this.resources.getString(296));
        this.importAllRepsMenuItem.setText(this.resources.getString(297));
        this.toggleMenuItem.setText(this.resources.getString(298));
        this.clipboardMenuItem.setText(this.resources.getString(299));
//
        this.newRepertoryMenuItem.setText(this.resources.getString(300));
//
        this.exportTextMenuItem.setText(this.resources.getString(301));
        this.exportPdfMenuItem.setText(this.resources.getString(302));
        this.reverseMenuItem.setText(this.resources.getString(303));
        this.exportChangesMenuItem.setText(this.resources.getString(304));
//
        this.pinMenuItem.setText(this.resources.getString(296));
        this.importChangesMenuItem.setText(this.resources.getString(305));
        this.importRemediesMenuItem.setText(this.resources.getString(306));
//
        this.closeMenuItem2.setText(this.resources.getString(307));
        this.renameMenuItem.setText(this.resources.getString(308));
        this.removeMenuItem.setText(this.resources.getString(309));
        this.optionsMenu.setText(this.resources.getString(310));
//
        this.importMMMenuItem.setText(this.resources.getString(296));
        this.firstMenuItem.setText(this.resources.getString(297));
        this.languageMenuItem.setText(this.resources.getString(298));
//
        this.commentMenuItem.setText(this.resources.getString(287));
//
// Popup menu
//
        this.insertMenu.setText(this.resources.getString(311));
        this.confirmMenuItem.setText(this.resources.getString(312));
//
        this.repertorizeMenuItem.setText(this.resources.getString(313));
        this.notesMenu.setText(this.resources.getString(314));
        this.addNoteMenuItem.setText(this.resources.getString(315));
        this.helpMenuItem.setText(this.resources.getString(316));
//
// Help menu
//
        this.aboutHelpMenuItem.setText(this.resources.getString(317));
        this.editMenu.setText(this.resources.getString(318));
//
// Button tool bar
//
        this.newRepertoryButton.setToolTipText(this.resources.getString(247));
        this.openButton.setToolTipText(this.resources.getString(327));
        this.submitButton.setToolTipText(this.resources.getString(328));
        this.minimizeButton.setToolTipText(this.resources.getString(329));
//
        this.skipButton.setToolTipText(this.resources.getString(286));
        this.deleteButton.setToolTipText(this.resources.getString(649));
        this.addButton.setToolTipText(this.resources.getString(288));
//
        this.familiesToggle.setToolTipText(this.resources.getString(330));
        this.maximizeButton.setToolTipText(this.resources.getString(331));
        this.fitButton.setToolTipText(this.resources.getString(332));
        this.okButton.setToolTipText(this.resources.getString(333));
        this.dropButton.setToolTipText(this.resources.getString(334));
        this.mergeToggle.setToolTipText(this.resources.getString(335));
        this.closeButton.setToolTipText(this.resources.getString(336));
//
        this.addSymptomToolButton.setToolTipText(this.resources.getString(337));
//
        this.addSymptomButton.setToolTipText(this.resources.getString(339));
        this.copyButton.setToolTipText(this.resources.getString(340));
        this.extraButton.setToolTipText(this.resources.getString(342));
        this.deleteSymptomToolButton.setToolTipText(this.resources.getString(343));
//
        this.infoButton.setToolTipText(this.resources.getString(344));
        this.applyButton.setToolTipText(this.resources.getString(348));
        this.cancelButton.setToolTipText(this.resources.getString(348));
//
// Search toolbar items
//
        this.categoryButton0.setToolTipText(this.resources.getString(349));
        this.categoryButton1.setToolTipText(this.resources.getString(350));
        this.categoryButton2.setToolTipText(this.resources.getString(351));
        this.categoryButton3.setToolTipText(this.resources.getString(352));
        this.categoryButton4.setToolTipText(this.resources.getString(353));
        // A bottom-pane failure only shows message 464; construction continues into the code that
        // uses controller.
        try {
            this.initBottomPane();
        } catch (Exception e) {
            ResultsTable.showMessageDialog(this.getFrame(),
                    this.resources.getString(464));
        }
        // reloadDocument builds controller from the repertory index files under basePath.
        this.appMode = this.basePath + "pms" + File.separatorChar;
        this.reloadDocument();
        // The calls below dereference controller, so it must be non-null by this point; this test
        // only prints a marker.
        if (this.controller == null) {
            System.out.println("NULL");
        }
        // Stored name selections are restored for the three lists, identified by the byte values
        // 1, 2 and 3.
        this.controller.setSelectedNames(this.settings.getPresetRepertories((byte) 1), (byte) 1);
        this.controller.setSelectedNames(this.settings.getPresetRepertories((byte) 2), (byte) 2);
        this.controller.setSelectedNames(this.settings.getPresetRepertories((byte) 3), (byte) 3);
        // Mode 0 selects the current repertory by name; an exception, for example when there is no
        // current repertory, is ignored.
        if (this.settings.getViewMode() == 0) {
            this.viewMode = 0;
            this.compareToggle.setToolTipText(this.resources.getString(307));
            try {
                this.controller.selectByName(this.controller.getCurrentRepertory().getRepertoryName(), true);
            } catch (Exception e) {
            }
        } else if (this.settings.getViewMode() == 1) {
            // Mode 1 marks every repertory as selected, clears the toggles, then turns the compare
            // toggle back on.
            this.viewMode = 1;
            this.compareToggle.setToolTipText(this.resources.getString(308));
            // flagged to select each repertory individually
            for (int i = 0; i < this.controller.getRepertoryCount(); i++) {
                this.controller.getRepertory(i).setIndexed(true);
            }
            this.clearToggles();
            this.compareToggle.setSelected(true);
        } else if (this.settings.getViewMode() == 2) {
            // Mode 2 applies the stored names of list 1 and selects the info button.
            this.viewMode = 2;
            this.clearToggles();
            this.controller.applySelectedNames((byte) 1);

            this.mergeToggle.setSelected(true);
        }
        // Titles and the result tree are built after the view mode is applied, so they show the
        // chosen selection.
        this.updateTitleLabels();
        this.updateTitle();
        this.rebuildResultTree();
        this.updateFrameTitle();
        if (this.settings.isOpenPmsStartup()) { // If preference is the patient mgmt
            // This local dialog hides the pmsDialog field, which therefore stays null after
            // start-up.
            PMSDialog pmsDialog = new PMSDialog(this.getFrame(), false, this.self, false);

            // Placed by this view's own frame: the application's main frame is not set before
            // startup shows this view.
            pmsDialog.setLocationRelativeTo(this.getFrame());
            pmsDialog.setVisible(true);
        }
        // Make sure the data directories exist
        File pmsDirFile = new File(this.basePath);
        if (!pmsDirFile.exists()) {
            pmsDirFile.mkdirs();
        }
        pmsDirFile = new File(this.appMode);
        if (!pmsDirFile.exists()) {
            pmsDirFile.mkdirs();
        }
        // Create a default repertory index if none exists
        pmsDirFile = new File(this.basePath + "rep" + "." + "rdx");
        if (!pmsDirFile.exists()) {
            try {
                FileUtils.writeFile(this.basePath + "rep" + "." + "rdx", "<repertory>\n"
                        + RepertoryManager.fileNameStartTag + this.basePath + "publicum"
                        + File.separatorChar + "publicum.rd" + RepertoryManager.fileNameEndTag + "\n"
                        + RepertoryManager.repertoryEndTag, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After refreshView, the compare toggle is set again from the stored view mode: selected
        // only for mode 1.
        this.refreshView();
        if (this.settings.getViewMode() == 1) {
            this.compareToggle.setSelected(true);
        } else {
            this.compareToggle.setSelected(false);
        }

        // A stored size of -1 keeps the default font. For trees, row height 0 makes each row take
        // its height from the renderer so the new font fits, while the table gets an explicit row
        // height from the font metrics instead.
        int fontSize = -1;
        if ((fontSize = this.settings.getMainSymptomTreeFont()) != -1) {
            this.resultTree.setRowHeight(0);
            Font font = new Font(this.resultTree.getFont().getName(),
                    this.resultTree.getFont().getStyle(),
                    fontSize);
            this.resultTree.setFont(font);
        }
        if ((fontSize = this.settings.getMainRepertoryTreeFont()) != -1) {
            this.diagnosisTree.setRowHeight(0);
            Font font = new Font(diagnosisTree.getFont().getName(),
                    this.diagnosisTree.getFont().getStyle(),
                    fontSize);
            this.diagnosisTree.setFont(font);
        }
        if ((fontSize = this.settings.getMainRemsymptomTreeFont()) != -1) {
            this.repertoryTree.setRowHeight(0);
            Font font = new Font(this.repertoryTree.getFont().getName(),
                    this.repertoryTree.getFont().getStyle(),
                    fontSize);
            this.repertoryTree.setFont(font);
        }
        if ((fontSize = this.settings.getMainRemsymptomTableFont()) != -1) {
            Font font = new Font(this.resultTable.getFont().getName(),
                    this.resultTable.getFont().getStyle(),
                    fontSize);
            this.resultTable.setFont(font);
            this.resultTable.setRowHeight(this.resultTable.getFontMetrics(this.resultTable.getFont()).getHeight());
        }
        // The footer starts with string 56, the same text as the first desktop item, and two
        // leading spaces.
        this.footerLabel.setText("  " + this.resources.getString(56));
        // Initialize drop handlers
        new TreeDropListener(this, this.repertoryTree, true, false);
        new TreeDropListener(this, this.resultTree, false, true);
        new ToggleButtonDropListener(this, this.categoryButton0);
        new ToggleButtonDropListener(this, this.categoryButton1);
        new ToggleButtonDropListener(this, this.categoryButton2);
        new ToggleButtonDropListener(this, this.categoryButton3);
        new ToggleButtonDropListener(this, this.categoryButton4);
        this.resultTable.getTableHeader().addMouseListener(this.headerMouseListener);
        // The first category button starts selected, matching the Desktop_1 command it is given
        // below.
        this.categoryButton0.setSelected(true);

        this.getResourceMap();
//-----------------------------------------------------------------------------------------------------------------
// Assign menu and button assignments
//-----------------------------------------------------------------------------------------------------------------
// File menu
//-----------------------------------------
        this.tipsMenuItem.setActionCommand("Exit");
        this.tipsMenuItem.addActionListener(this.actionListener);
        this.copyAllMenuItem.setActionCommand("New");
        this.copyAllMenuItem.addActionListener(this.actionListener);
        this.traceMenuItem.setActionCommand("Save");
        this.traceMenuItem.addActionListener(this.actionListener);
        this.logMenuItem.setActionCommand("SaveAs");
        this.logMenuItem.addActionListener(this.actionListener);
        this.pasteSpecialMenuItem.setActionCommand("Open");
        this.pasteSpecialMenuItem.addActionListener(this.actionListener);
        this.editButton.setActionCommand("MMBrowser Texts");
        this.editButton.addActionListener(this.actionListener);
//-----------------------------------------
        this.pinMenuItem.setActionCommand("Import repertory");
        this.pinMenuItem.addActionListener(this.actionListener);
        this.clipboardMenuItem.setActionCommand("Open repertory");
        this.clipboardMenuItem.addActionListener(this.actionListener);
        this.toggleMenuItem.setActionCommand("Remove repertory");
        this.toggleMenuItem.addActionListener(this.actionListener);
//-----------------------------------------
        this.newRepertoryButton.setActionCommand("New");
        this.newRepertoryButton.addActionListener(this.actionListener);
        this.openButton.setActionCommand("Open");
        this.openButton.addActionListener(this.actionListener);
        this.submitButton.setActionCommand("Save");
        this.submitButton.addActionListener(this.actionListener);
//
        this.applyButton.setActionCommand("Repertorization Results");
        this.applyButton.addActionListener(this.actionListener);
        this.cancelButton.setActionCommand("Repertorization Results");
        this.cancelButton.addActionListener(this.actionListener);
        this.repertorizeMenuItem.setActionCommand("Repertorization Results");
        this.repertorizeMenuItem.addActionListener(this.actionListener);
//
        this.addNoteMenuItem.setActionCommand("Add_New_Note");
        this.addNoteMenuItem.addActionListener(this.actionListener);
        this.deleteButton.setActionCommand("Materia_Medica_Browser");
        this.deleteButton.addActionListener(this.actionListener);
        // Add_Symptom and Delete_symptom go to popupListener, while "Add new symptom" and
        // "Delete symptom" go to actionListener, so similar-looking commands reach different
        // handlers.
        this.addSymptomToolButton.setActionCommand("Add_Symptom");
        this.addSymptomToolButton.addActionListener(this.popupListener);
        this.deleteSymptomToolButton.setActionCommand("Delete_symptom");
        this.deleteSymptomToolButton.addActionListener(this.popupListener);

        this.addSymptomButton.setActionCommand("Add new symptom");
        this.addSymptomButton.addActionListener(this.actionListener);

        this.exportTextMenuItem.setActionCommand("Save repertory");
        this.exportTextMenuItem.addActionListener(this.actionListener);
        this.copyButton.setActionCommand("Delete symptom");
        this.copyButton.addActionListener(this.actionListener);
        this.extraButton.setActionCommand("Edit Remedy additions");
        this.extraButton.addActionListener(this.actionListener);
        this.exportChangesMenuItem.setActionCommand("Export repertory changes");
        this.exportChangesMenuItem.addActionListener(this.actionListener);

        this.exportPdfMenuItem.setActionCommand("Save repertory as");
        this.exportPdfMenuItem.addActionListener(this.actionListener);
//
        this.skipButton.setActionCommand("Reversed Materia Medica");
        this.skipButton.addActionListener(this.actionListener);
        this.acceptMenuItem.setActionCommand("Reversed Materia Medica");
        this.acceptMenuItem.addActionListener(this.actionListener);
        this.minimizeMenuItem.setActionCommand("Preferences");
        this.minimizeMenuItem.addActionListener(this.actionListener);
//
        this.cascadeMenuItem.setActionCommand("PMS");
        // The PMS menu item, PMS button and results menu item all send "PMS" to the same listener.
        this.addButton.setActionCommand("PMS");
        this.cascadeMenuItem.addActionListener(this.actionListener);
        this.addButton.addActionListener(this.actionListener);
        this.resultsMenuItem.setActionCommand("PMS");
        this.resultsMenuItem.addActionListener(this.actionListener);
        this.resultsMenuItem.setText(this.resources.getString(165));
//
        this.backButton.setToolTipText(this.resources.getString(657));
        // The symptom menu items follow the same split as the toolbar buttons: underscore commands
        // go to popupListener.
        this.addSymptomMenuItem.setActionCommand("Add_Symptom");
        this.addSymptomMenuItem.addActionListener(this.popupListener);
        this.copyMenuItem.setActionCommand("Delete_symptom");
        this.copyMenuItem.addActionListener(this.popupListener);

        this.addNewSymptomMenuItem.setActionCommand("Add new symptom");
        this.addNewSymptomMenuItem.addActionListener(this.actionListener);
        this.deleteSymptomMenuItemB.setActionCommand("Delete symptom");
        this.deleteSymptomMenuItemB.addActionListener(this.actionListener);

        this.mmBrowserMenuItemB.setActionCommand("Materia_Medica_Browser");
        this.mmBrowserMenuItemB.addActionListener(this.actionListener);

        this.remedyAdditionsMenuItem.setActionCommand("Edit Remedy additions");
        this.remedyAdditionsMenuItem.addActionListener(this.actionListener);
        this.displayAdditionsMenuItem.setActionCommand("Display_Additions");
        this.displayAdditionsMenuItem.addActionListener(this.popupListener);
        this.exportMenuItem.setActionCommand("Add Comment");
        this.exportMenuItem.addActionListener(this.actionListener);

        this.helpMenuItem.setActionCommand("Help");
        this.helpMenuItem.addActionListener(this.actionListener);

        // As in the symptom popup: Alt+1 is grade 4 and sends "4", down to Alt+5, grade 0, which
        // sends "0".
        this.clearMenuItem.setActionCommand(String.valueOf(4));
        this.clearMenuItem.addActionListener(this.popupListener);
        this.groupMenuItem.setActionCommand(String.valueOf(3));
        this.groupMenuItem.addActionListener(this.popupListener);
        this.duplicateMenuItem.setActionCommand(String.valueOf(2));
        this.duplicateMenuItem.addActionListener(this.popupListener);
        this.filterLevel3MenuItem.setActionCommand(String.valueOf(1));
        this.filterLevel3MenuItem.addActionListener(this.popupListener);
        this.filterLevel0MenuItem.setActionCommand(String.valueOf(0));
        this.filterLevel0MenuItem.addActionListener(this.popupListener);

        this.infoButton.setActionCommand("Merge_symptoms");
        this.infoButton.addActionListener(this.actionListener);

        this.confirmMenuItem.setActionCommand("Repertorize!");
        this.confirmMenuItem.addActionListener(this.actionListener);
        this.historyMenuItem.setActionCommand("Merge_symptoms");
        this.historyMenuItem.addActionListener(this.actionListener);

        this.minimizeButton.setActionCommand("Print_Repertorization");
        this.minimizeButton.addActionListener(this.actionListener);
        this.firstMenuItem.setActionCommand("Import_All_MM");
        this.firstMenuItem.addActionListener(this.actionListener);
        this.importAllRepsMenuItem.setActionCommand("Import_All_Reps");
        this.importAllRepsMenuItem.addActionListener(this.actionListener);

        // Each category button and its matching desktop menu item share one of the commands
        // Desktop_1 to Desktop_5.
        this.categoryButton0.setActionCommand("Desktop_1");
        this.categoryButton1.setActionCommand("Desktop_2");
        this.categoryButton2.setActionCommand("Desktop_3");
        this.categoryButton3.setActionCommand("Desktop_4");
        this.categoryButton4.setActionCommand("Desktop_5");

        this.categoryButton0.addActionListener(this.actionListener);
        this.categoryButton1.addActionListener(this.actionListener);
        this.categoryButton2.addActionListener(this.actionListener);
        this.categoryButton3.addActionListener(this.actionListener);
        this.categoryButton4.addActionListener(this.actionListener);

        this.desktop1MenuItem.setActionCommand("Desktop_1");
        this.desktop2MenuItem.setActionCommand("Desktop_2");
        this.desktop3MenuItem.setActionCommand("Desktop_3");
        this.desktop4MenuItem.setActionCommand("Desktop_4");
        this.desktop5MenuItem.setActionCommand("Desktop_5");

        this.desktop1MenuItem.addActionListener(this.actionListener);
        this.desktop2MenuItem.addActionListener(this.actionListener);
        this.desktop3MenuItem.addActionListener(this.actionListener);
        this.desktop4MenuItem.addActionListener(this.actionListener);
        this.desktop5MenuItem.addActionListener(this.actionListener);

        this.commentMenuItem.setActionCommand("Materia_Medica_Browser");
        this.commentMenuItem.addActionListener(this.actionListener);

        this.reverseMenuItem.setActionCommand("Repertory_properties");
        this.reverseMenuItem.addActionListener(this.actionListener);

        this.familiesToggle.setActionCommand("Families");
        this.familiesToggle.addActionListener(this.actionListener);

        this.importChangesMenuItem.setActionCommand("Import_Changes");
        this.importChangesMenuItem.addActionListener(this.actionListener);

        this.importRemediesMenuItem.setActionCommand("Import_Remedies");
        this.importRemediesMenuItem.addActionListener(this.actionListener);

        this.newRepertoryMenuItem.setActionCommand("New_Repertory");
        this.newRepertoryMenuItem.addActionListener(this.actionListener);

        this.consoleMenuItem.setActionCommand("Console");
        this.consoleMenuItem.addActionListener(this.actionListener);

        this.importMMMenuItem.setActionCommand("Import MM");
        this.importMMMenuItem.addActionListener(this.actionListener);
        this.languageMenuItem.setActionCommand("Remove MM");
        this.languageMenuItem.addActionListener(this.actionListener);

        this.closeButton.setActionCommand("Search In All Repertories");
        this.closeButton.addActionListener(this.actionListener);

        this.previewMenuItem.setActionCommand("Save File Properties");
        this.previewMenuItem.addActionListener(this.actionListener);
        this.nextButton.setActionCommand("Save File Properties");
        this.nextButton.addActionListener(this.actionListener);

        this.undoAllMenuItem.setActionCommand("Undo");
        this.undoAllMenuItem.addActionListener(this.actionListener);
        this.recentItemsMenuItem.setActionCommand("Redo");
        this.recentItemsMenuItem.addActionListener(this.actionListener);

        this.restoreMenuItem.setActionCommand("Previous search result");
        this.restoreMenuItem.addActionListener(this.actionListener);
        this.maximizeButton.setActionCommand("Previous search result");
        this.maximizeButton.addActionListener(this.actionListener);

        this.dismissMenuItem.setActionCommand("Repertory Tree View");
        this.dismissMenuItem.addActionListener(this.actionListener);
        this.okButton.setActionCommand("Repertory Tree View");
        this.okButton.addActionListener(this.actionListener);

        this.nextSearchMenuItem.setActionCommand("Next search result");
        this.nextSearchMenuItem.addActionListener(this.actionListener);
        this.fitButton.setActionCommand("Next search result");
        this.fitButton.addActionListener(this.actionListener);
//
//-----------------------------------------------------------------------------------------------------------------
        // View mode commands: 0 = single, 1 = multiple, 2 = named selection
        this.compareToggle.setActionCommand(String.valueOf(1));
        this.compareToggle.addActionListener(this.actionListener);

        this.renameMenuItem.setActionCommand(String.valueOf(1));
        this.renameMenuItem.addActionListener(this.actionListener);
        this.closeMenuItem2.setActionCommand(String.valueOf(0));
        this.closeMenuItem2.addActionListener(this.actionListener);
//
        this.editMultipleMenuItem.setActionCommand("Edit Multiple Symptoms");
        this.editMultipleMenuItem.addActionListener(this.actionListener);

        this.removeMenuItem.setActionCommand("Search In All Repertories");
        this.removeMenuItem.addActionListener(this.actionListener);

        this.mergeToggle.setActionCommand(String.valueOf(2));
        this.mergeToggle.addActionListener(this.actionListener);

        // Menu entries from settings, each a pair of label and command
        this.editMenu.setVisible(false);
        if (this.settings != null && this.settings.getTutorialVideos() != null) {
            for (int i = 0; i < this.settings.getTutorialVideos().size(); i++) {
                if (this.settings.getTutorialVideos().get(i) != null && ((ArrayList) this.settings.getTutorialVideos().get(i)).size() == 2) {
                    JMenuItem remedyItem = new JMenuItem((String) ((ArrayList) this.settings.getTutorialVideos().get(i)).get(0));
                    remedyItem.addActionListener(this.actionListener);
                    remedyItem.setActionCommand("@" + (String) ((ArrayList) this.settings.getTutorialVideos().get(i)).get(1));
                    this.editMenu.add(remedyItem);
                    this.editMenu.setVisible(true);
                }
            }
        }
//-----------------------------------------------------------------------------------------------------------------
// Popup menu
//-----------------------------------------------------------------------------------------------------------------
        this.firstContextItem.setActionCommand("ROF1");
        this.firstContextItem.addActionListener(this.actionListener);
        this.recentItem2.setActionCommand("ROF2");
        this.recentItem2.addActionListener(this.actionListener);
        this.recentItem3.setActionCommand("ROF3");
        this.recentItem3.addActionListener(this.actionListener);
        this.fourthContextItem.setActionCommand("ROF4");
        this.fourthContextItem.addActionListener(this.actionListener);
        this.fifthContextItem.setActionCommand("ROF5");
        this.fifthContextItem.addActionListener(this.actionListener);
//
//-----------------------------------------------------------------------------------------------------------------

        this.busy = false;

        // Focus goes to the result tree, and any failure to request it is ignored.
        try {
            this.resultTree.requestFocus();
        } catch (Exception e) {
        }
    }

    // Builds the main window: toolbars, split panes, trees, tables, layouts and the menu bar.
    private void initComponents() {

        // Every component is instantiated before any is configured, because the later steps refer
        // to one another: toolbars receive buttons, split panes receive panels, and GroupLayout
        // groups name components that are set up further down. If a construction were moved below
        // its first use, that use would receive null and fail with a NullPointerException when the
        // container or layout tried to add it.
        contentPanel = new JPanel();
        mainToolBar = new JToolBar();
        newRepertoryButton = new JButton();
        nextButton = new JButton();
        openButton = new JButton();
        submitButton = new JButton();
        toolbarGapEnd = new JToolBar.Separator();
        minimizeButton = new JButton();
        toolbarGapFinal = new JToolBar.Separator();
        skipButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        closePatientButton = new JButton();
        familiesToggle = new JToggleButton();
        toolbarGap = new JToolBar.Separator();
        addButton = new JButton();
        pmsAddPatientButton = new JButton();
        clearButton = new JButton();
        sectionLabel = new JLabel();
        leftPanel = new JPanel();
        countLabel2 = new JLabel();
        messageLabel = new JLabel();
        titleLabel = new JLabel();
        countLabel = new JLabel();
        mainSplitPane = new JSplitPane();
        rightPanel = new JPanel();
        editToolBar = new JToolBar();
        dropButton = new JButton();
        liveToggle = new JToggleButton();
        downButton = new JButton();
        compareToggle = new JToggleButton();
        mergeToggle = new JToggleButton();
        closeButton = new JButton();
        collapseButton = new JToggleButton();
        cancelButton = new JButton();
        toolbarGapCenter = new JToolBar.Separator();
        maximizeButton = new JButton();
        okButton = new JButton();
        fitButton = new JButton();
        bottomSplit = new JSplitPane();
        topPanel = new JPanel();
        secondaryToolBar = new JToolBar();
        addSymptomToolButton = new JButton();
        boldToggle = new JToggleButton();
        spareToggleD = new JToggleButton();
        highlightButton = new JToggleButton();
        separator = new JToolBar.Separator();
        favoriteToggle = new JToggleButton();
        addSymptomButton = new JButton();
        copyButton = new JButton();
        extraButton = new JButton();
        contentSplit = new JSplitPane();
        resultScrollPane = new JScrollPane();
        diagnosisTree = new JTree();
        bottomPanel = new JPanel();
        searchToolBar = new JToolBar();
        deleteSymptomToolButton = new JButton();
        infoButton = new JButton();
        toolbarGapLeft = new JToolBar.Separator();
        backButton = new JButton();
        toolbarGapRight = new JToolBar.Separator();
        applyButton = new JButton();
        colorPanel = new JPanel();
        footerLabel = new JLabel();
        bottomSplitPane = new JSplitPane();
        noteScrollPane = new JScrollPane();
        repertoryTree = new JTree();
        statusToolBar = new JToolBar();
        categoryButton0 = new JToggleButton();
        categoryButton1 = new JToggleButton();
        categoryButton2 = new JToggleButton();
        categoryButton3 = new JToggleButton();
        categoryButton4 = new JToggleButton();
        documentCombo = new JComboBox<>();
        searchField = new JTextField();
        hintScrollPane = new JScrollPane();
        resultTable = new JTable();
        formatToolBar = new JToolBar();
        selectButton = new JButton();
        toolbarGapSpare = new JToolBar.Separator();
        detailToggle = new JToggleButton();
        sectionButton1 = new JToggleButton();
        compactToggle = new JToggleButton();
        backupToolButton = new JButton();
        toolbarGapExtra = new JToolBar.Separator();
        closeLabel = new JLabel();
        menuBar = new JMenuBar();
        recentMenu = new JMenu();
        copyAllMenuItem = new JMenuItem();
        fileSeparator = new JSeparator();
        pasteSpecialMenuItem = new JMenuItem();
        traceMenuItem = new JMenuItem();
        logMenuItem = new JMenuItem();
        windowSeparator = new JSeparator();
        previewMenuItem = new JMenuItem();
        closeFileMenuItem = new JMenuItem();
        toolSeparator = new JSeparator();
        firstContextItem = new JMenuItem();
        recentItem2 = new JMenuItem();
        recentItem3 = new JMenuItem();
        fourthContextItem = new JMenuItem();
        fifthContextItem = new JMenuItem();
        resultSeparator = new JSeparator();
        minimizeMenuItem = new JMenuItem();
        consoleMenuItem = new JMenuItem();
        closeDialogMenuItem = new JMenuItem();
        popupSeparator2 = new JPopupMenu.Separator();
        tipsMenuItem = new JMenuItem();
        formatMenu = new JMenu();
        undoAllMenuItem = new JMenuItem();
        recentItemsMenuItem = new JMenuItem();
        helpSeparator = new JSeparator();
        addSymptomMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        addNewSymptomMenuItem = new JMenuItem();
        patientSeparator = new JSeparator();
        deleteSymptomMenuItemB = new JMenuItem();
        remedyAdditionsMenuItem = new JMenuItem();
        editMultipleMenuItem = new JMenuItem();
        printSeparator = new JSeparator();
        clearMenuItem = new JMenuItem();
        groupMenuItem = new JMenuItem();
        duplicateMenuItem = new JMenuItem();
        filterLevel3MenuItem = new JMenuItem();
        filterLevel0MenuItem = new JMenuItem();
        exportSeparator = new JSeparator();
        historyMenuItem = new JMenuItem();
        languageMenu = new JMenu();
        acceptMenuItem = new JMenuItem();
        commentMenuItem = new JMenuItem();
        cascadeMenuItem = new JMenuItem();
        searchSeparator = new JSeparator();
        displayAdditionsMenuItem = new JMenuItem();
        exportMenu = new JMenu();
        desktop1MenuItem = new JMenuItem();
        desktop2MenuItem = new JMenuItem();
        desktop3MenuItem = new JMenuItem();
        desktop4MenuItem = new JMenuItem();
        desktop5MenuItem = new JMenuItem();
        exportMenuItem = new JMenuItem();
        historySeparator = new JSeparator();
        restoreMenuItem = new JMenuItem();
        nextSearchMenuItem = new JMenuItem();
        dismissMenuItem = new JMenuItem();
        popupSeparator5 = new JPopupMenu.Separator();
        aboutMenuItem = new JMenuItem();
        debugMenu = new JMenu();
        pinMenuItem = new JMenuItem();
        importAllRepsMenuItem = new JMenuItem();
        toggleMenuItem = new JMenuItem();
        dialogSeparator = new JSeparator();
        clipboardMenuItem = new JMenuItem();
        dialogSeparator2 = new JSeparator();
        newRepertoryMenuItem = new JMenuItem();
        exportTextMenuItem = new JMenuItem();
        exportPdfMenuItem = new JMenuItem();
        editSeparator = new JSeparator();
        reverseMenuItem = new JMenuItem();
        viewSeparator = new JSeparator();
        exportChangesMenuItem = new JMenuItem();
        importChangesMenuItem = new JMenuItem();
        importRemediesMenuItem = new JMenuItem();
        firstSeparator = new JSeparator();
        closeMenuItem2 = new JMenuItem();
        renameMenuItem = new JMenuItem();
        noteSeparator = new JSeparator();
        removeMenuItem = new JMenuItem();
        optionsMenu = new JMenu();
        importMMMenuItem = new JMenuItem();
        firstMenuItem = new JMenuItem();
        languageMenuItem = new JMenuItem();
        rubricSeparator = new JSeparator();
        mmBrowserMenuItemB = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        closePatientMenuItem = new JMenuItem();
        windowMenu = new JMenu();
        resultsMenuItem = new JMenuItem();
        findNextMenuItem = new JMenuItem();
        popupSeparator3 = new JPopupMenu.Separator();
        backupPMSMenuItem = new JMenuItem();
        tileMenuItem = new JMenuItem();
        popupSeparator4 = new JPopupMenu.Separator();
        downMenuItem = new JMenuItem();
        insertMenu = new JMenu();
        confirmMenuItem = new JMenuItem();
        repertorizeMenuItem = new JMenuItem();
        notesMenu = new JMenu();
        addNoteMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        historyMenu = new JMenu();
        checkItemD = new JCheckBoxMenuItem();
        optionItemE = new JCheckBoxMenuItem();
        flagItem = new JCheckBoxMenuItem();
        fileMenu = new JMenu();
        closeMenuItem = new JMenuItem();
        watchMenuItem = new JMenuItem();
        popupSeparator1 = new JPopupMenu.Separator();
        favoritesMenu = new JMenu();
        helpMenuItem = new JMenuItem();
        aboutHelpMenuItem = new JMenuItem();
        appendMenuItem = new JMenuItem();
        filterSeparator = new JSeparator();
        editMenu = new JMenu();
        symptomScrollPane = new JScrollPane();
        notesTree = new JTree();
        rubricScrollPane = new JScrollPane();
        detailTable = new JTable();

        // Names set with setName are plain strings read back through getName; they play no part in
        // layout. Many follow the resource keys, but others keep labels such as jPanel3, jToolBar1
        // or jSeparator3. Any code that finds a component by name must use the exact string
        // assigned in this method.
        contentPanel.setName("mainPanel");

        // The main toolbar cannot be torn off, highlights a button only while the mouse is over
        // it, and draws no border. Its preferred size of 143 by 45 applies only where a layout
        // asks for the default. layout5 below adds this toolbar with an explicit preferred width
        // of 973 and height of 34, and GroupLayout uses those numbers instead.
        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);
        mainToolBar.setBorderPainted(false);
        mainToolBar.setName("jToolBar1");
        mainToolBar.setPreferredSize(new Dimension(143, 45));

        // One ResourceMap, taken from the running PrescriberApp's context for
        // PrescriberView.class, supplies every icon, string, font and colour used in this method.
        // Application.getInstance must already hold a PrescriberApp; if the running application is
        // of another type, the cast throws a ClassCastException. The NOI18N markers say that each
        // quoted literal is a lookup key and must not be translated; the translated text lives in
        // the bundle under that key.
        ResourceMap resourceMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(PrescriberView.class);
        // Toolbar buttons follow one recipe. Icon, label and optional tooltip come from keys with
        // a shared prefix, the button takes no keyboard focus, and the label is centred beneath
        // the icon (horizontal CENTER, vertical BOTTOM). Because setFocusable is false, a click
        // does not pull focus away from the tree or search field the user was working in.
        newRepertoryButton.setIcon(resourceMap.getIcon("NewSessionButton.icon")); // NOI18N
        newRepertoryButton.setText(resourceMap.getString("NewSessionButton.text")); // NOI18N
        newRepertoryButton.setToolTipText(resourceMap.getString("NewSessionButton.toolTipText")); // NOI18N
        newRepertoryButton.setFocusable(false);
        newRepertoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newRepertoryButton.setName("NewSessionButton"); // NOI18N
        newRepertoryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(newRepertoryButton);

        // nextButton is styled from the FileCommentsButton keys. The field name and the resource
        // prefix differ, so match a toolbar icon to its field through the key passed to getIcon,
        // not the field name. Like several neighbours it gets no tooltip key.
        nextButton.setIcon(resourceMap.getIcon("FileCommentsButton.icon")); // NOI18N
        nextButton.setText(resourceMap.getString("FileCommentsButton.text")); // NOI18N
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextButton.setName("FileCommentsButton"); // NOI18N
        nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(nextButton);

        openButton.setIcon(resourceMap.getIcon("OpenSessionButton.icon")); // NOI18N
        openButton.setText(resourceMap.getString("OpenSessionButton.text")); // NOI18N
        openButton.setToolTipText(resourceMap.getString("OpenSessionButton.toolTipText")); // NOI18N
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setName("OpenSessionButton"); // NOI18N
        openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(openButton);

        submitButton.setIcon(resourceMap.getIcon("SaveSessionButton.icon")); // NOI18N
        submitButton.setText(resourceMap.getString("SaveSessionButton.text")); // NOI18N
        submitButton.setToolTipText(resourceMap.getString("SaveSessionButton.toolTipText")); // NOI18N
        submitButton.setFocusable(false);
        submitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        submitButton.setName("SaveSessionButton"); // NOI18N
        submitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(submitButton);

        // Toolbar separators add a fixed gap between groups of buttons. Their names keep the
        // jSeparatorN numbering, which does not follow their position in the toolbar.
        toolbarGapEnd.setName("jSeparator3"); // NOI18N
        mainToolBar.add(toolbarGapEnd);

        // minimizeButton is styled from the PrintRepertorizationButton keys and sits between two
        // separators, so it forms a group of its own in the main toolbar.
        minimizeButton.setIcon(resourceMap.getIcon("PrintRepertorizationButton.icon")); // NOI18N
        minimizeButton.setText(resourceMap.getString("PrintRepertorizationButton.text")); // NOI18N
        minimizeButton.setToolTipText(resourceMap.getString("PrintRepertorizationButton.toolTipText")); // NOI18N
        minimizeButton.setFocusable(false);
        minimizeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        minimizeButton.setName("PrintRepertorizationButton"); // NOI18N
        minimizeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(minimizeButton);

        toolbarGapFinal.setName("jSeparator9"); // NOI18N
        mainToolBar.add(toolbarGapFinal);

        skipButton.setIcon(resourceMap.getIcon("ReversedMMButton.icon")); // NOI18N
        skipButton.setText(resourceMap.getString("ReversedMMButton.text")); // NOI18N
        skipButton.setToolTipText(resourceMap.getString("ReversedMMButton.toolTipText")); // NOI18N
        skipButton.setFocusable(false);
        skipButton.setHorizontalTextPosition(SwingConstants.CENTER);
        skipButton.setName("ReversedMMButton"); // NOI18N
        skipButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(skipButton);

        // deleteButton and editButton are styled from the MMBrowserButton and
        // MMBrowser_TextsButton keys. Only the first has a tooltip key. Neither gets a listener in
        // this method.
        deleteButton.setIcon(resourceMap.getIcon("MMBrowserButton.icon")); // NOI18N
        deleteButton.setText(resourceMap.getString("MMBrowserButton.text")); // NOI18N
        deleteButton.setToolTipText(resourceMap.getString("MMBrowserButton.toolTipText")); // NOI18N
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setName("MMBrowserButton"); // NOI18N
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(deleteButton);

        editButton.setIcon(resourceMap.getIcon("MMBrowser_TextsButton.icon")); // NOI18N
        editButton.setText(resourceMap.getString("MMBrowser_TextsButton.text")); // NOI18N
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setName("MMBrowser_TextsButton"); // NOI18N
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(editButton);

        // closePatientButton is styled from the ArchiveButton keys and placed after the materia medica
        // buttons.
        closePatientButton.setIcon(resourceMap.getIcon("ArchiveButton.icon")); // NOI18N
        closePatientButton.setText(resourceMap.getString("ArchiveButton.text")); // NOI18N
        closePatientButton.setFocusable(false);
        closePatientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closePatientButton.setName("ArchiveButton"); // NOI18N
        closePatientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // This is the only main-toolbar button that gets an ActionListener in this method. The
        // ArchiveButtonRelay receives this view so that a click can be forwarded to it. It is
        // created while the rest of the window is still being configured, but a click can only
        // arrive after the frame is shown.
        closePatientButton.addActionListener(new ArchiveButtonRelay(this));
        mainToolBar.add(closePatientButton);

        // familiesToggle is a JToggleButton, so every click flips its selected state and the
        // button stays pressed while selected. The field is package-private, so other classes in
        // the prescriber package can read or set that state directly.
        familiesToggle.setIcon(resourceMap.getIcon("FamiliesButton.icon")); // NOI18N
        familiesToggle.setText(resourceMap.getString("FamiliesButton.text")); // NOI18N
        familiesToggle.setToolTipText(resourceMap.getString("FamiliesButton.toolTipText")); // NOI18N
        familiesToggle.setFocusable(false);
        familiesToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        familiesToggle.setName("FamiliesButton"); // NOI18N
        familiesToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(familiesToggle);

        // This separator divides the materia medica buttons from the patient buttons that follow
        // it.
        toolbarGap.setName("jSeparator13"); // NOI18N
        mainToolBar.add(toolbarGap);

        // The three patient buttons take their look from the ManagePatientsButton,
        // PMSAddPatientButton and PMSClosePatientButton keys. The field names addButton and
        // clearButton differ from those prefixes, so go by the key when tracing a button on
        // screen.
        addButton.setIcon(resourceMap.getIcon("ManagePatientsButton.icon")); // NOI18N
        addButton.setText(resourceMap.getString("ManagePatientsButton.text")); // NOI18N
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setName("ManagePatientsButton"); // NOI18N
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(addButton);

        pmsAddPatientButton.setIcon(resourceMap.getIcon("PMSAddPatientButton.icon")); // NOI18N
        pmsAddPatientButton.setText(resourceMap.getString("PMSAddPatientButton.text")); // NOI18N
        pmsAddPatientButton.setFocusable(false);
        pmsAddPatientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pmsAddPatientButton.setName("PMSAddPatientButton"); // NOI18N
        pmsAddPatientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(pmsAddPatientButton);

        clearButton.setIcon(resourceMap.getIcon("PMSClosePatientButton.icon")); // NOI18N
        clearButton.setText(resourceMap.getString("PMSClosePatientButton.text")); // NOI18N
        clearButton.setFocusable(false);
        clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clearButton.setName("PMSClosePatientButton"); // NOI18N
        clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(clearButton);

        // sectionLabel is added to the toolbar after the last button, so its text appears at the
        // right end of the button row. Its font, colour and initial text all come from the
        // PatientLabelx keys.
        sectionLabel.setFont(resourceMap.getFont("PatientLabelx.font")); // NOI18N
        sectionLabel.setForeground(resourceMap.getColor("PatientLabelx.foreground")); // NOI18N
        sectionLabel.setText(resourceMap.getString("PatientLabelx.text")); // NOI18N
        sectionLabel.setName("PatientLabelx"); // NOI18N
        mainToolBar.add(sectionLabel);

        // leftPanel is a small coloured box whose background comes from the jPanel3.background
        // key. Its only child is countLabel2, and layout5 puts it at the far right of the status
        // row at the bottom of the window.
        leftPanel.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        leftPanel.setName("jPanel3"); // NOI18N

        // The remedy count is right-aligned inside its label. Because layout below pins the label
        // to a fixed width, text of varying length grows leftward and its right edge stays in
        // place.
        countLabel2.setFont(resourceMap.getFont("RemedyCountLabel.font")); // NOI18N
        countLabel2.setForeground(resourceMap.getColor("RemedyCountLabel.foreground")); // NOI18N
        countLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        countLabel2.setText(resourceMap.getString("RemedyCountLabel.text")); // NOI18N
        countLabel2.setName("RemedyCountLabel"); // NOI18N

        // In org.jdesktop.layout, alignment 2 is TRAILING, -1 is DEFAULT_SIZE and -2 is
        // PREFERRED_SIZE. The horizontal group is a trailing-aligned row: a container gap that may
        // grow without limit, then countLabel2 pinned to exactly 101 pixels, since its minimum and
        // maximum both take the preferred 101. On a 300-pixel panel the gap takes 199 pixels, so
        // the label always sits against the right edge.
        GroupLayout layout = new GroupLayout(leftPanel);
        leftPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(2, layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).add(countLabel2, -2, 101, -2))
        );
        // Vertically the label is added at its own sizes, so the panel's height follows the
        // label's font height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(countLabel2)
        );

        // messageLabel opens the status row. Only its font and initial text are set, so its colour
        // is the look-and-feel default, unlike the coloured count labels beside it.
        messageLabel.setFont(resourceMap.getFont("statusMessageLabel.font")); // NOI18N
        messageLabel.setText(resourceMap.getString("statusMessageLabel.text")); // NOI18N
        messageLabel.setName("statusMessageLabel"); // NOI18N

        // titleLabel and countLabel show counts in the status row, styled from the
        // ReferencesCntLabel and SymptomCntLabel keys. Both are public fields, so code outside
        // this package can change their text.
        titleLabel.setFont(resourceMap.getFont("ReferencesCntLabel.font")); // NOI18N
        titleLabel.setForeground(resourceMap.getColor("ReferencesCntLabel.foreground")); // NOI18N
        titleLabel.setText(resourceMap.getString("ReferencesCntLabel.text")); // NOI18N
        titleLabel.setName("ReferencesCntLabel"); // NOI18N

        countLabel.setFont(resourceMap.getFont("SymptomCntLabel.font")); // NOI18N
        countLabel.setForeground(resourceMap.getColor("SymptomCntLabel.foreground")); // NOI18N
        countLabel.setText(resourceMap.getString("SymptomCntLabel.text")); // NOI18N
        countLabel.setName("SymptomCntLabel"); // NOI18N

        // The main split is fixed: the divider is 800 pixels from the left, zero pixels wide, and
        // the pane is disabled, so the user can neither see nor drag it. The left side
        // (rightPanel) therefore starts 800 pixels wide and the result table gets the rest.
        // MainSplitResizeRelay receives this pane's resize, move, show and hide callbacks; it is
        // the only hook in this method that reacts when the window changes size.
        mainSplitPane.setDividerLocation(800);
        mainSplitPane.setDividerSize(0);
        mainSplitPane.setEnabled(false);
        mainSplitPane.setName("MainSplitPanel");
        mainSplitPane.addComponentListener(new MainSplitResizeRelay(this));

        rightPanel.setName("jPanel4"); // NOI18N

        // The editing toolbar uses the same fixed, rollover, borderless settings as the main
        // toolbar. layout4 places it at the right end of the row that holds the repertory combo
        // box and the search field.
        editToolBar.setFloatable(false);
        editToolBar.setRollover(true);
        editToolBar.setBorderPainted(false);
        editToolBar.setName("jToolBar2"); // NOI18N

        // dropButton keeps keyboard focus and the default label placement, unlike its
        // neighbours. Its preferred and maximum sizes are 27 by 27, so the toolbar lays it out as
        // a small square. SearchButtonRelay is its only listener.
        dropButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
        dropButton.setText(resourceMap.getString("SearchButton.text")); // NOI18N
        dropButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText")); // NOI18N
        dropButton.setMaximumSize(new Dimension(27, 27));
        dropButton.setMinimumSize(new Dimension(37, 37));
        dropButton.setName("SearchButton"); // NOI18N
        dropButton.setPreferredSize(new Dimension(27, 27));
        dropButton.addActionListener(new SearchButtonRelay(this));
        editToolBar.add(dropButton);

        // liveToggle is a toggle with a font of its own from the
        // SearchInSynonymsButton keys. No listener is added to it, and its selected state can be
        // read through its package-private field.
        liveToggle.setFont(resourceMap.getFont("SearchInSynonymsButton.font")); // NOI18N
        liveToggle.setIcon(resourceMap.getIcon("SearchInSynonymsButton.icon")); // NOI18N
        liveToggle.setText(resourceMap.getString("SearchInSynonymsButton.text")); // NOI18N
        liveToggle.setFocusable(false);
        liveToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        liveToggle.setName("SearchInSynonymsButton"); // NOI18N
        liveToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(liveToggle);

        // downButton forwards its clicks through SearchInNewWindowRelay, built with this
        // view.
        downButton.setIcon(resourceMap.getIcon("SearchInNewWindow.icon")); // NOI18N
        downButton.setText(resourceMap.getString("SearchInNewWindow.text")); // NOI18N
        downButton.setToolTipText(resourceMap.getString("SearchInNewWindow.toolTipText")); // NOI18N
        downButton.setFocusable(false);
        downButton.setHorizontalTextPosition(SwingConstants.CENTER);
        downButton.setName("SearchInNewWindow"); // NOI18N
        downButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        downButton.addActionListener(new SearchInNewWindowRelay(this));
        editToolBar.add(downButton);

        // compareToggle has a separate selected icon. Swing shows that icon whenever the toggle
        // is selected and restores the normal one when it is cleared, so no handler is needed to
        // keep the picture in step with the state.
        compareToggle.setIcon(resourceMap.getIcon("SearchAllButton.icon")); // NOI18N
        compareToggle.setText(resourceMap.getString("SearchAllButton.text")); // NOI18N
        compareToggle.setToolTipText(resourceMap.getString("SearchAllButton.toolTipText")); // NOI18N
        compareToggle.setFocusable(false);
        compareToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        compareToggle.setName("SearchAllButton"); // NOI18N
        compareToggle.setSelectedIcon(resourceMap.getIcon("SearchAllButton.selectedIcon")); // NOI18N
        compareToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(compareToggle);

        // mergeToggle is styled from the SearchSelectedRepertoriesButton keys. It is one of the
        // few public fields, so its selected state is reachable from outside the package.
        mergeToggle.setIcon(resourceMap.getIcon("SearchSelectedRepertoriesButton.icon")); // NOI18N
        mergeToggle.setText(resourceMap.getString("SearchSelectedRepertoriesButton.text")); // NOI18N
        mergeToggle.setToolTipText(resourceMap.getString("SearchSelectedRepertoriesButton.toolTipText")); // NOI18N
        mergeToggle.setFocusable(false);
        mergeToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        mergeToggle.setName("SearchSelectedRepertoriesButton"); // NOI18N
        mergeToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(mergeToggle);

        // Minimum, maximum and preferred sizes are all 16 by 28, which pins this button to exactly
        // that size in the toolbar whatever its icon or text would ask for.
        closeButton.setIcon(resourceMap.getIcon("SearchInAllRepertoriesButton.icon")); // NOI18N
        closeButton.setText(resourceMap.getString("SearchInAllRepertoriesButton.text")); // NOI18N
        closeButton.setToolTipText(resourceMap.getString("SearchInAllRepertoriesButton.toolTipText")); // NOI18N
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setMaximumSize(new Dimension(16, 28));
        closeButton.setMinimumSize(new Dimension(16, 28));
        closeButton.setName("SearchInAllRepertoriesButton"); // NOI18N
        closeButton.setPreferredSize(new Dimension(16, 28));
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(closeButton);

        // collapseButton is a toggle styled from the BookViewDimitriadisButton keys. For a toggle,
        // the model flips the selected state before it fires the action event, so
        // BookViewDimitriadisButtonRelay already sees the new state.
        collapseButton.setIcon(resourceMap.getIcon("BookViewDimitriadisButton.icon")); // NOI18N
        collapseButton.setText(resourceMap.getString("BookViewDimitriadisButton.text")); // NOI18N
        collapseButton.setFocusable(false);
        collapseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        collapseButton.setName("BookViewDimitriadisButton"); // NOI18N
        collapseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        collapseButton.addActionListener(new BookViewDimitriadisButtonRelay(this));
        editToolBar.add(collapseButton);

        // This results button sits on the top toolbar and is styled from
        // RepertorizationResults_topButton. It is a separate component from
        // applyButton in the side toolbar, which uses its own keys and listener.
        cancelButton.setIcon(resourceMap.getIcon("RepertorizationResults_topButton.icon")); // NOI18N
        cancelButton.setText(resourceMap.getString("RepertorizationResults_topButton.text")); // NOI18N
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setName("RepertorizationResults_topButton"); // NOI18N
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(cancelButton);

        toolbarGapCenter.setName("jSeparator21"); // NOI18N
        editToolBar.add(toolbarGapCenter);

        // A toolbar lays out its children in the order of the add calls. So the previous-search
        // button, the repertory tree button and the next-search button appear left to right in the
        // order of these three blocks.
        maximizeButton.setIcon(resourceMap.getIcon("PrevSearchButton.icon")); // NOI18N
        maximizeButton.setText(resourceMap.getString("PrevSearchButton.text")); // NOI18N
        maximizeButton.setToolTipText(resourceMap.getString("PrevSearchButton.toolTipText")); // NOI18N
        maximizeButton.setFocusable(false);
        maximizeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        maximizeButton.setName("PrevSearchButton"); // NOI18N
        maximizeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(maximizeButton);

        okButton.setIcon(resourceMap.getIcon("RepertoryTreeButton.icon")); // NOI18N
        okButton.setText(resourceMap.getString("RepertoryTreeButton.text")); // NOI18N
        okButton.setToolTipText(resourceMap.getString("RepertoryTreeButton.toolTipText")); // NOI18N
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setName("RepertoryTreeButton"); // NOI18N
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Of the three navigation buttons, only the repertory tree button gets a listener here:
        // RepertoryTreeButtonRelay.
        okButton.addActionListener(new RepertoryTreeButtonRelay(this));
        editToolBar.add(okButton);

        fitButton.setIcon(resourceMap.getIcon("NextSearchButton.icon")); // NOI18N
        fitButton.setText(resourceMap.getString("NextSearchButton.text")); // NOI18N
        fitButton.setToolTipText(resourceMap.getString("NextSearchButton.toolTipText")); // NOI18N
        fitButton.setFocusable(false);
        fitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fitButton.setName("NextSearchButton"); // NOI18N
        fitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(fitButton);

        // bottomSplit stacks its two halves vertically, with the divider 300 pixels from the top.
        // Unlike mainSplitPane it stays enabled with the default divider width, so the user can
        // drag it. BottomSplitResizeRelay receives its component callbacks.
        bottomSplit.setDividerLocation(300);
        bottomSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        bottomSplit.setName("jSplitPane1");
        bottomSplit.addComponentListener(new BottomSplitResizeRelay(this));

        topPanel.setName("jPanel1"); // NOI18N

        // The secondary toolbar is a vertical column placed to the right of contentSplit. Unlike
        // the horizontal toolbars it keeps its default border.
        secondaryToolBar.setFloatable(false);
        secondaryToolBar.setOrientation(SwingConstants.VERTICAL);
        secondaryToolBar.setRollover(true);
        secondaryToolBar.setName("jToolBar3"); // NOI18N

        // addSymptomToolButton, addSymptomButton and copyButton are styled from
        // their keys with tooltips. Of the buttons in this column, only the toggles and the remedy
        // additions button get listeners in this method.
        addSymptomToolButton.setIcon(resourceMap.getIcon("AddSelectedSymptomsButton.icon")); // NOI18N
        addSymptomToolButton.setText(resourceMap.getString("AddSelectedSymptomsButton.text")); // NOI18N
        addSymptomToolButton.setToolTipText(resourceMap.getString("AddSelectedSymptomsButton.toolTipText")); // NOI18N
        addSymptomToolButton.setFocusable(false);
        addSymptomToolButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addSymptomToolButton.setName("AddSelectedSymptomsButton"); // NOI18N
        addSymptomToolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(addSymptomToolButton);

        // boldToggle is styled from the BookViewButton keys and reports clicks through
        // BookViewButtonRelay.
        boldToggle.setIcon(resourceMap.getIcon("BookViewButton.icon")); // NOI18N
        boldToggle.setText(resourceMap.getString("BookViewButton.text")); // NOI18N
        boldToggle.setFocusable(false);
        boldToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        boldToggle.setName("BookViewButton"); // NOI18N
        boldToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        boldToggle.addActionListener(new BookViewButtonRelay(this));
        secondaryToolBar.add(boldToggle);

        // spareToggleD and highlightButton start selected. setSelected fires item and change
        // events but no action event, so BookViewPageButtonRelay and BookViewColumnButtonRelay are not called
        // for this initial state. Their handlers first run on the first user click, which clears
        // the selection.
        spareToggleD.setIcon(resourceMap.getIcon("BookViewPageButton.icon")); // NOI18N
        spareToggleD.setSelected(true);
        spareToggleD.setText(resourceMap.getString("BookViewPageButton.text")); // NOI18N
        spareToggleD.setFocusable(false);
        spareToggleD.setHorizontalTextPosition(SwingConstants.CENTER);
        spareToggleD.setName("BookViewPageButton"); // NOI18N
        spareToggleD.setVerticalTextPosition(SwingConstants.BOTTOM);
        spareToggleD.addActionListener(new BookViewPageButtonRelay(this));
        secondaryToolBar.add(spareToggleD);

        // highlightButton is styled from the BookViewColumnButton keys. Its field is
        // package-private, so other classes in the package can read its state directly.
        highlightButton.setIcon(resourceMap.getIcon("BookViewColumnButton.icon")); // NOI18N
        highlightButton.setSelected(true);
        highlightButton.setText(resourceMap.getString("BookViewColumnButton.text")); // NOI18N
        highlightButton.setFocusable(false);
        highlightButton.setHorizontalTextPosition(SwingConstants.CENTER);
        highlightButton.setName("BookViewColumnButton"); // NOI18N
        highlightButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        highlightButton.addActionListener(new BookViewColumnButtonRelay(this));
        secondaryToolBar.add(highlightButton);

        // This separator splits the view toggles above it from the editing controls below.
        separator.setName("jSeparator5"); // NOI18N
        secondaryToolBar.add(separator);

        // favoriteToggle is styled from the EditRepertoryButton keys, and its clicks go to
        // EditRepertoryButtonRelay.
        favoriteToggle.setIcon(resourceMap.getIcon("EditRepertoryButton.icon")); // NOI18N
        favoriteToggle.setText(resourceMap.getString("EditRepertoryButton.text")); // NOI18N
        favoriteToggle.setFocusable(false);
        favoriteToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        favoriteToggle.setName("EditRepertoryButton"); // NOI18N
        favoriteToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        favoriteToggle.addActionListener(new EditRepertoryButtonRelay(this));
        secondaryToolBar.add(favoriteToggle);

        addSymptomButton.setIcon(resourceMap.getIcon("AddNewSymptomButton.icon")); // NOI18N
        addSymptomButton.setText(resourceMap.getString("AddNewSymptomButton.text")); // NOI18N
        addSymptomButton.setToolTipText(resourceMap.getString("AddNewSymptomButton.toolTipText")); // NOI18N
        addSymptomButton.setFocusable(false);
        addSymptomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addSymptomButton.setName("AddNewSymptomButton"); // NOI18N
        addSymptomButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(addSymptomButton);

        copyButton.setIcon(resourceMap.getIcon("DeleteSymptomButton.icon")); // NOI18N
        copyButton.setText(resourceMap.getString("DeleteSymptomButton.text")); // NOI18N
        copyButton.setToolTipText(resourceMap.getString("DeleteSymptomButton.toolTipText")); // NOI18N
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setName("DeleteSymptomButton"); // NOI18N
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(copyButton);

        // extraButton is the last entry in the column and forwards clicks to
        // EditRemedyAdditionsButtonRelay.
        extraButton.setIcon(resourceMap.getIcon("EditRemedyAdditionsButton.icon")); // NOI18N
        extraButton.setText(resourceMap.getString("EditRemedyAdditionsButton.text")); // NOI18N
        extraButton.setToolTipText(resourceMap.getString("EditRemedyAdditionsButton.toolTipText")); // NOI18N
        extraButton.setFocusable(false);
        extraButton.setHorizontalTextPosition(SwingConstants.CENTER);
        extraButton.setName("EditRemedyAdditionsButton"); // NOI18N
        extraButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        extraButton.addActionListener(new EditRemedyAdditionsButtonRelay(this));
        secondaryToolBar.add(extraButton);

        // contentSplit uses JSplitPane's default left-and-right orientation, with the divider 200
        // pixels from the left. The user can drag it. Mouse, component and input-method listeners
        // are registered on the split pane itself, not on the tree inside it.
        contentSplit.setDividerLocation(200);
        contentSplit.setName("jSplitPane2"); // NOI18N
        contentSplit.addMouseListener(new MouseReleaseAdapter(this));
        contentSplit.addComponentListener(new ComponentMoveResizeAdapter(this));
        contentSplit.addInputMethodListener(new InputMethodCaretListener(this));

        // A PropertyChangeListener registered without a property name receives every bound
        // property change on the split. When the user drags the divider it sees dividerLocation,
        // but it also sees any other property change, not only divider moves.
        contentSplit.addPropertyChangeListener(new PrescriberPropertyChangeListener(this));


        // The repertory tree lives inside this scroll pane, so scrollbars appear when the tree
        // grows taller or wider than the left side of contentSplit.
        resultScrollPane.setName("jScrollPane4"); // NOI18N

        // The tree starts with a null model, so it shows no rows until a model is supplied. The
        // root is hidden, so the root's children appear as the top level. A TreeWillExpandListener
        // is called before a node opens and may veto it by throwing ExpandVetoException. Mouse,
        // selection and key listeners are also attached.
        diagnosisTree.setFont(resourceMap.getFont("RepertoryTree.font")); // NOI18N
        diagnosisTree.setModel(null);
        diagnosisTree.setName("RepertoryTree"); // NOI18N
        diagnosisTree.setRootVisible(false);
        diagnosisTree.addTreeWillExpandListener(new PrescriberTreeWillExpandListener(this));
        diagnosisTree.addMouseListener(new PrescriberClickAdapter(this));
        diagnosisTree.addTreeSelectionListener(new PrescriberTreeSelectionListener(this));
        diagnosisTree.addKeyListener(new PrescriberKeyPressAdapter(this));
        resultScrollPane.setViewportView(diagnosisTree);

        // The scrolled repertory tree becomes the left side of contentSplit.
        contentSplit.setLeftComponent(resultScrollPane);

        // Horizontally, the panel is a trailing-aligned row: a container gap, then contentSplit
        // (preferred 747 pixels, free to grow), a related gap, and the side toolbar pinned at 31
        // pixels. Extra width goes only to contentSplit: on a panel 100 pixels wider than
        // preferred, the split gets all 100 and the toolbar stays 31 wide.
        GroupLayout layout1 = new GroupLayout(topPanel);
        topPanel.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout1.createSequentialGroup().addContainerGap().add(contentSplit, -1, 747, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(secondaryToolBar, -2, 31, -2))
        );
        // Vertically, two things sit side by side. The toolbar is at its preferred height,
        // followed by a gap that prefers 57 pixels and may grow. contentSplit fills the full
        // height from 299 pixels up. In a 500-pixel panel the split is 500 tall, while the toolbar
        // keeps its natural height at the top and the gap below it absorbs the rest.
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(layout1.createSequentialGroup().add(secondaryToolBar, -2, -1, -2).addContainerGap(57, Short.MAX_VALUE))
                .add(contentSplit, -1, 299, Short.MAX_VALUE)
        );

        // In a vertical split, the left component is the top one, so topPanel forms the upper half
        // of bottomSplit.
        bottomSplit.setLeftComponent(topPanel);

        bottomPanel.setName("jPanel2"); // NOI18N

        // The search toolbar is a vertical column placed to the right of the lower half of the
        // window.
        searchToolBar.setFloatable(false);
        searchToolBar.setOrientation(SwingConstants.VERTICAL);
        searchToolBar.setRollover(true);
        searchToolBar.setName("jToolBar4"); // NOI18N

        // deleteSymptomToolButton and infoButton are styled from their keys with
        // tooltips, and no listener is added to either in this method.
        deleteSymptomToolButton.setIcon(resourceMap.getIcon("DeleteSelectedSymptoms.icon")); // NOI18N
        deleteSymptomToolButton.setText(resourceMap.getString("DeleteSelectedSymptoms.text")); // NOI18N
        deleteSymptomToolButton.setToolTipText(resourceMap.getString("DeleteSelectedSymptoms.toolTipText")); // NOI18N
        deleteSymptomToolButton.setFocusable(false);
        deleteSymptomToolButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteSymptomToolButton.setName("DeleteSelectedSymptoms"); // NOI18N
        deleteSymptomToolButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchToolBar.add(deleteSymptomToolButton);

        infoButton.setIcon(resourceMap.getIcon("MergeSymptomsButton.icon")); // NOI18N
        infoButton.setText(resourceMap.getString("MergeSymptomsButton.text")); // NOI18N
        infoButton.setToolTipText(resourceMap.getString("MergeSymptomsButton.toolTipText")); // NOI18N
        infoButton.setFocusable(false);
        infoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        infoButton.setName("MergeSymptomsButton"); // NOI18N
        infoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchToolBar.add(infoButton);

        toolbarGapLeft.setName("jSeparator18"); // NOI18N
        searchToolBar.add(toolbarGapLeft);

        // backButton's clicks go to PrescriberSecondaryActionListener. It sits between its own
        // two separators, and its field is package-private.
        backButton.setIcon(resourceMap.getIcon("FilterButton.icon")); // NOI18N
        backButton.setText(resourceMap.getString("FilterButton.text")); // NOI18N
        backButton.setToolTipText(resourceMap.getString("FilterButton.toolTipText")); // NOI18N
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setName("FilterButton"); // NOI18N
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new PrescriberSecondaryActionListener(this));
        searchToolBar.add(backButton);

        toolbarGapRight.setName("jSeparator19"); // NOI18N
        searchToolBar.add(toolbarGapRight);

        // This lower results button reports through PrescriberAltActionListener, a different
        // listener from any attached to the top-toolbar results button.
        applyButton.setIcon(resourceMap.getIcon("RepertorizationResultsButton.icon")); // NOI18N
        applyButton.setText(resourceMap.getString("RepertorizationResultsButton.text")); // NOI18N
        applyButton.setToolTipText(resourceMap.getString("RepertorizationResultsButton.toolTipText")); // NOI18N
        applyButton.setFocusable(false);
        applyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton.setName("RepertorizationResultsButton"); // NOI18N
        applyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyButton.addActionListener(new PrescriberAltActionListener(this));
        searchToolBar.add(applyButton);

        // colorPanel is a coloured header strip for the lower area. Its background and foreground
        // come from the DesktopPanel keys, and footerLabel is its only child.
        colorPanel.setBackground(resourceMap.getColor("DesktopPanel.background")); // NOI18N
        colorPanel.setForeground(resourceMap.getColor("DesktopPanel.foreground")); // NOI18N
        colorPanel.setName("DesktopPanel"); // NOI18N

        footerLabel.setFont(resourceMap.getFont("DesktopLabel.font")); // NOI18N
        footerLabel.setForeground(resourceMap.getColor("DesktopLabel.foreground")); // NOI18N
        footerLabel.setText(resourceMap.getString("DesktopLabel.text")); // NOI18N
        footerLabel.setName("DesktopLabel"); // NOI18N

        // Horizontally, footerLabel sits at the left, followed by a container gap that prefers 680
        // pixels and can grow. Extra width is absorbed by that gap, so the label stays at the left
        // edge. Vertically the panel is exactly as tall as the label.
        GroupLayout layout2 = new GroupLayout(colorPanel);
        colorPanel.setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING)
                .add(layout2.createSequentialGroup().add(footerLabel).addContainerGap(680, Short.MAX_VALUE))
        );
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING).add(footerLabel)
        );

        // bottomSplitPane has a zero-width divider and is disabled, so the user cannot move it. No
        // divider location is set, so the split places it from the preferred size of the left
        // component, the vertical statusToolBar. The toolbar thus gets its natural width and the
        // tree takes the rest.
        bottomSplitPane.setDividerSize(0);
        bottomSplitPane.setEnabled(false);
        bottomSplitPane.setName("jSplitPane3"); // NOI18N

        noteScrollPane.setName("jScrollPane5"); // NOI18N

        // repertoryTree also starts with a null model and a hidden root. With drag enabled, a
        // press-and-drag on a selection hands the gesture to the tree's TransferHandler, which is
        // how items leave this tree by drag and drop.
        repertoryTree.setModel(null);
        repertoryTree.setDragEnabled(true);
        repertoryTree.setName("RemSymptomsTree"); // NOI18N
        repertoryTree.setRootVisible(false);
        repertoryTree.addMouseListener(new PrescriberMousePressAdapter(this));
        repertoryTree.addTreeExpansionListener(new PrescriberTreeExpansionListener(this));
        repertoryTree.addTreeSelectionListener(new PrescriberTreeSelectionHandler(this));
        // A MouseMotionListener receives move and drag events. The mouse listener added above does
        // not receive these, so drag handling in this tree may involve both listener objects.
        repertoryTree.addMouseMotionListener(new PrescriberMouseMotionAdapter(this));
        repertoryTree.addKeyListener(new PrescriberKeyStateAdapter(this));
        noteScrollPane.setViewportView(repertoryTree);

        // The remedy-symptom tree is the right side of the fixed lower split, beside the desktop
        // buttons.
        bottomSplitPane.setRightComponent(noteScrollPane);

        // The status toolbar holds the five desktop toggles in a vertical column to the left of
        // the remedy-symptom tree.
        statusToolBar.setFloatable(false);
        statusToolBar.setOrientation(SwingConstants.VERTICAL);
        statusToolBar.setRollover(true);
        statusToolBar.setName("jToolBar5"); // NOI18N

        // DesktopButton_1 starts selected; the other four start clear. The shown code puts these
        // five toggles in no ButtonGroup, so Swing does not make them exclusive, and any
        // one-at-a-time behaviour has to come from their listeners.
        categoryButton0.setIcon(resourceMap.getIcon("DesktopButton_1.icon")); // NOI18N
        categoryButton0.setSelected(true);
        categoryButton0.setText(resourceMap.getString("DesktopButton_1.text")); // NOI18N
        categoryButton0.setToolTipText(resourceMap.getString("DesktopButton_1.toolTipText")); // NOI18N
        categoryButton0.setFocusable(false);
        categoryButton0.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton0.setName("DesktopButton_1"); // NOI18N
        categoryButton0.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The desktop toggles take mouse listeners, not action listeners. A programmatic doClick
        // fires only action events, not mouse events, so it reaches none of these handlers even
        // though it flips the toggle.
        categoryButton0.addMouseListener(new PrescriberNodePressAdapter(this));
        statusToolBar.add(categoryButton0);

        // categoryButton1 to categoryButton4 are styled from DesktopButton_2 to DesktopButton_5,
        // so each field index is one behind the number in its resource key. Each toggle gets its
        // own listener class.
        categoryButton1.setIcon(resourceMap.getIcon("DesktopButton_2.icon")); // NOI18N
        categoryButton1.setText(resourceMap.getString("DesktopButton_2.text")); // NOI18N
        categoryButton1.setToolTipText(resourceMap.getString("DesktopButton_2.toolTipText")); // NOI18N
        categoryButton1.setFocusable(false);
        categoryButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton1.setName("DesktopButton_2"); // NOI18N
        categoryButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton1.addMouseListener(new PrescriberSlotPressAdapter(this));
        statusToolBar.add(categoryButton1);

        categoryButton2.setIcon(resourceMap.getIcon("DesktopButton_3.icon")); // NOI18N
        categoryButton2.setText(resourceMap.getString("DesktopButton_3.text")); // NOI18N
        categoryButton2.setToolTipText(resourceMap.getString("DesktopButton_3.toolTipText")); // NOI18N
        categoryButton2.setFocusable(false);
        categoryButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton2.setName("DesktopButton_3"); // NOI18N
        categoryButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton2.addMouseListener(new PrescriberRowPressAdapter(this));
        statusToolBar.add(categoryButton2);

        categoryButton3.setIcon(resourceMap.getIcon("DesktopButton_4.icon")); // NOI18N
        categoryButton3.setText(resourceMap.getString("DesktopButton_4.text")); // NOI18N
        categoryButton3.setToolTipText(resourceMap.getString("DesktopButton_4.toolTipText")); // NOI18N
        categoryButton3.setFocusable(false);
        categoryButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton3.setName("DesktopButton_4"); // NOI18N
        categoryButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton3.addMouseListener(new PrescriberMousePressHandler(this));
        statusToolBar.add(categoryButton3);

        categoryButton4.setIcon(resourceMap.getIcon("DesktopButton_5.icon")); // NOI18N
        categoryButton4.setText(resourceMap.getString("DesktopButton_5.text")); // NOI18N
        categoryButton4.setToolTipText(resourceMap.getString("DesktopButton_5.toolTipText")); // NOI18N
        categoryButton4.setFocusable(false);
        categoryButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton4.setName("DesktopButton_5"); // NOI18N
        categoryButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton4.addMouseListener(new PrescriberTreeClickAdapter(this));
        statusToolBar.add(categoryButton4);

        // The desktop column is the left side of the fixed lower split.
        bottomSplitPane.setLeftComponent(statusToolBar);

        // Horizontally, the lower panel is a row. The first part is a column in which colorPanel
        // and bottomSplitPane share one width (bottomSplitPane prefers 756 pixels and both may
        // grow). It is followed by a related gap and searchToolBar pinned at 34 pixels. Extra
        // width goes to the column, never to the toolbar.
        GroupLayout layout3 = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(layout3);
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout3.createSequentialGroup()
                        .add(layout3.createParallelGroup(GroupLayout.TRAILING)
                                .add(colorPanel, -1, -1, Short.MAX_VALUE)
                                .add(bottomSplitPane, -1, 756, Short.MAX_VALUE)
                        ).addPreferredGap(LayoutStyle.RELATED).add(searchToolBar, -2, 34, -2))
        );
        // Vertically, colorPanel keeps its preferred height with bottomSplitPane below it, and
        // only bottomSplitPane (preferred 543) grows. searchToolBar runs beside them at its
        // preferred height, and a container gap closes the bottom. A 700-pixel panel gives the
        // split roughly 700 minus the header, gap and bottom margin.
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(layout3.createSequentialGroup()
                        .add(layout3.createParallelGroup(GroupLayout.LEADING)
                                .add(layout3.createSequentialGroup()
                                        .add(colorPanel, -2, -1, -2).addPreferredGap(LayoutStyle.RELATED)
                                        .add(bottomSplitPane, -1, 543, Short.MAX_VALUE))
                                .add(searchToolBar, -2, -1, -2)
                        ).addContainerGap())
        );

        // bottomPanel becomes the lower half of bottomSplit, beneath topPanel.
        bottomSplit.setRightComponent(bottomPanel);

        // JComboBox fires an action event when the user picks an item and also when code calls
        // setSelectedItem or setSelectedIndex; onDocumentComboAction skips those made while
        // rebuildResultTree refills the combo (busy3).
        documentCombo.setName("RepertoryComboBox");
        documentCombo.addActionListener(event -> onDocumentComboAction(this, event));
        // searchField starts with the text from the SearchEdit.text key. The focus listener runs
        // when the field gains or loses focus, and the key listener receives typed keys; both are
        // built with this view.
        searchField.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
        searchField.setName("SearchEdit");
        searchField.addFocusListener(new PrescriberFocusGainAdapter(this));
        searchField.addKeyListener(new PrescriberKeyReleaseAdapter(this));

        // Horizontally, the top row is a container gap, the combo pinned at 302 pixels, a gap,
        // searchField (preferred 137 pixels, free to grow), a gap, and editToolBar at its
        // preferred width. bottomSplit spans the full width below. searchField is the only element
        // of the row that can grow, so a panel 100 pixels wider than preferred gives all 100 to
        // the field.
        GroupLayout layout4 = new GroupLayout(rightPanel);
        rightPanel.setLayout(layout4);
        layout4.setHorizontalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout4.createSequentialGroup()
                        .addContainerGap()
                        .add(documentCombo, -2, 302, -2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(searchField, -1, 137, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED).add(editToolBar, -2, -1, -2))
                .add(bottomSplit, -1, 799, Short.MAX_VALUE)
        );
        // Vertically, editToolBar is pinned 25 pixels tall. Beside it, searchField (pinned at 23)
        // and the combo are aligned on their text baseline so their text lines up. bottomSplit
        // follows below a related gap, prefers 886 pixels, and takes all extra height.
        layout4.setVerticalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(layout4.createSequentialGroup()
                        .add(layout4.createParallelGroup(GroupLayout.LEADING)
                                .add(editToolBar, -2, 25, -2)
                                .add(layout4.createParallelGroup(GroupLayout.BASELINE)
                                        .add(searchField, -2, 23, -2)
                                        .add(documentCombo, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(bottomSplit, -1, 886, Short.MAX_VALUE))
        );

        // rightPanel is the left side of the fixed main split, so it occupies the first 800 pixels
        // of the window's width.
        mainSplitPane.setLeftComponent(rightPanel);

        hintScrollPane.setName("jScrollPane6"); // NOI18N

        // The result table starts with a DefaultTableModel of four rows by four columns whose
        // cells are all null, so it shows headers Title 1 to Title 4 over empty rows until its
        // model is replaced or filled.
        resultTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        resultTable.setName("RemSymptomTable"); // NOI18N
        // PrescriberMouseMotionAdapter2 is registered with addMouseListener, not
        // addMouseMotionListener. It therefore receives press, release, click, enter and exit
        // events from the table, but no move or drag events.
        resultTable.addMouseListener(new PrescriberDoubleClickAdapter(this));
        resultTable.addKeyListener(new PrescriberKeyPressHandler(this));
        hintScrollPane.setViewportView(resultTable);

        // The scrolled result table is the right side of the main split, filling whatever width is
        // left after the 800-pixel divider position.
        mainSplitPane.setRightComponent(hintScrollPane);

        // The format toolbar is not floatable and uses rollover buttons. It keeps its default
        // border, and layout5 sets it at the right end of the top row.
        formatToolBar.setFloatable(false);
        formatToolBar.setRollover(true);
        formatToolBar.setName("jToolBar6"); // NOI18N

        // selectButton forwards its clicks to PrescriberRefreshActionListener, built with this
        // view.
        selectButton.setIcon(resourceMap.getIcon("UpdateButton.icon")); // NOI18N
        selectButton.setText(resourceMap.getString("UpdateButton.text")); // NOI18N
        selectButton.setFocusable(false);
        selectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        selectButton.setName("UpdateButton");
        selectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        selectButton.addActionListener(new PrescriberRefreshActionListener(this));
        formatToolBar.add(selectButton);

        toolbarGapSpare.setName("jSeparator4"); // NOI18N
        formatToolBar.add(toolbarGapSpare);

        // detailToggle gets both a mouse listener and an action listener, so one click reaches two
        // handlers. The toggle model flips the selected state before firing the action event, so
        // ViewRepertoryButtonListener sees the state after the click.
        detailToggle.setIcon(resourceMap.getIcon("RepertoryButton.icon")); // NOI18N
        detailToggle.setText(resourceMap.getString("RepertoryButton.text")); // NOI18N
        detailToggle.setFocusable(false);
        detailToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        detailToggle.setName("RepertoryButton"); // NOI18N
        detailToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        detailToggle.addMouseListener(new PrescriberButtonAdapter(this));
        detailToggle.addActionListener(new ViewRepertoryButtonListener(this));
        formatToolBar.add(detailToggle);

        // sectionButton1 and compactToggle follow the same pattern as detailToggle, each
        // with its own mouse-release adapter and action listener. The three toggles share no
        // ButtonGroup here, so Swing does not make them exclusive.
        sectionButton1.setIcon(resourceMap.getIcon("DesktopButton.icon")); // NOI18N
        sectionButton1.setText(resourceMap.getString("DesktopButton.text")); // NOI18N
        sectionButton1.setFocusable(false);
        sectionButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        sectionButton1.setName("DesktopButton"); // NOI18N
        sectionButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        sectionButton1.addMouseListener(new ViewDesktopButtonMouseReleaseAdapter(this));
        sectionButton1.addActionListener(new ViewDesktopButtonListener(this));
        formatToolBar.add(sectionButton1);

        compactToggle.setIcon(resourceMap.getIcon("RepertorizationButton.icon")); // NOI18N
        compactToggle.setText(resourceMap.getString("RepertorizationButton.text")); // NOI18N
        compactToggle.setFocusable(false);
        compactToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        compactToggle.setName("RepertorizationButton"); // NOI18N
        compactToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        compactToggle.addMouseListener(new ViewRepertorizationButtonMouseReleaseAdapter(this));
        compactToggle.addActionListener(new ViewRepertorizationButtonListener(this));
        formatToolBar.add(compactToggle);

        // backupToolButton is styled from the DictionaryButton keys. Unlike the other toolbar
        // buttons it keeps keyboard focus and the default text placement, so its label sits beside
        // the icon instead of below it.
        backupToolButton.setIcon(resourceMap.getIcon("DictionaryButton.icon")); // NOI18N
        backupToolButton.setText(resourceMap.getString("DictionaryButton.text")); // NOI18N
        backupToolButton.setName("DictionaryButton");
        formatToolBar.add(backupToolButton);

        toolbarGapExtra.setName("jSeparator33"); // NOI18N
        formatToolBar.add(toolbarGapExtra);

        // closeLabel is right-aligned, puts its text before the icon (LEADING) with a 2-pixel gap,
        // and shows the CurrentFileLabel text and icon. A JLabel fires no action events, so clicks
        // on it can only be caught through a mouse listener such as ViewCurrentFileLabelMousePressAdapter.
        closeLabel.setFont(resourceMap.getFont("CurrentFileLabel.font")); // NOI18N
        closeLabel.setForeground(resourceMap.getColor("CurrentFileLabel.foreground")); // NOI18N
        closeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        closeLabel.setIcon(resourceMap.getIcon("CurrentFileLabel.icon")); // NOI18N
        closeLabel.setText(resourceMap.getString("CurrentFileLabel.text")); // NOI18N
        closeLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        closeLabel.setIconTextGap(2);
        closeLabel.setName("CurrentFileLabel"); // NOI18N
        closeLabel.addMouseListener(new ViewCurrentFileLabelMousePressAdapter(this));
        formatToolBar.add(closeLabel);

        // Horizontally there are three stacked rows. The status row is messageLabel, then a
        // related gap that prefers 880 pixels and grows, then countLabel, titleLabel and
        // leftPanel; the growing gap pushes the counts to the right edge. mainSplitPane fills the
        // middle from 1210 pixels up. The top row is mainToolBar (preferred 973, growing) followed
        // by formatToolBar at its preferred width.
        GroupLayout layout5 = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout5);
        layout5.setHorizontalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup().add(messageLabel).addPreferredGap(LayoutStyle.RELATED, 880, Short.MAX_VALUE).add(countLabel).addPreferredGap(LayoutStyle.RELATED).add(titleLabel).addPreferredGap(LayoutStyle.RELATED).add(leftPanel, -2, -1, -2))
                .add(mainSplitPane, -1, 1210, Short.MAX_VALUE)
                .add(2, layout5.createSequentialGroup().add(mainToolBar, -1, 973, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(formatToolBar, -2, -1, -2))
        );
        // The toolbar pair sits in a non-resizable parallel group. mainToolBar's preferred 34 sets
        // the row height, and formatToolBar, with preferred size 0 and no upper limit, stretches
        // to match it. Below come a related gap, mainSplitPane (preferred 920, taking all extra
        // height), a fixed 8-pixel gap, and the status row. In that row the three labels share a
        // text baseline, and leftPanel is aligned with them along their bottom edge.
        layout5.setVerticalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup()
                        .add(layout5.createParallelGroup(GroupLayout.LEADING, false)
                                .add(formatToolBar, 0, 0, Short.MAX_VALUE)
                                .add(mainToolBar, -1, 34, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(mainSplitPane, -1, 920, Short.MAX_VALUE)
                        .add(8, 8, 8)
                        .add(layout5.createParallelGroup(GroupLayout.TRAILING)
                                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                                        .add(messageLabel)
                                        .add(titleLabel)
                                        .add(countLabel))
                                .add(leftPanel, -2, -1, -2)))
        );

        // The menu bar is built menu by menu below, and each menu is added to the bar in this
        // order: File, Edit, View, Repertories, materia medica, patients, analysis, notes, window
        // and help.
        menuBar.setName("MainMenu"); // NOI18N

        recentMenu.setIcon(resourceMap.getIcon("fileMenu.icon")); // NOI18N
        recentMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        recentMenu.setName("fileMenu"); // NOI18N

        // Menu accelerators work while the window has focus, but a focused component's own key
        // bindings are checked first. In searchField, Ctrl+X is handled by the text field's cut
        // binding before it can reach the exit item, which uses the same combination below.
        copyAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        copyAllMenuItem.setIcon(resourceMap.getIcon("newMenuItem.icon")); // NOI18N
        copyAllMenuItem.setText(resourceMap.getString("newMenuItem.text")); // NOI18N
        copyAllMenuItem.setName("newMenuItem"); // NOI18N
        recentMenu.add(copyAllMenuItem);

        // Menu separators draw a horizontal rule between groups of items; like the toolbar ones
        // they keep jSeparatorN names.
        fileSeparator.setName("jSeparator1"); // NOI18N
        recentMenu.add(fileSeparator);

        pasteSpecialMenuItem.setIcon(resourceMap.getIcon("openMenuItem.icon")); // NOI18N
        pasteSpecialMenuItem.setText(resourceMap.getString("openMenuItem.text")); // NOI18N
        pasteSpecialMenuItem.setName("openMenuItem"); // NOI18N
        recentMenu.add(pasteSpecialMenuItem);

        traceMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        traceMenuItem.setIcon(resourceMap.getIcon("saveMenuItem.icon")); // NOI18N
        traceMenuItem.setText(resourceMap.getString("saveMenuItem.text")); // NOI18N
        traceMenuItem.setName("saveMenuItem"); // NOI18N
        recentMenu.add(traceMenuItem);

        logMenuItem.setIcon(resourceMap.getIcon("saveasMenuItem.icon")); // NOI18N
        logMenuItem.setText(resourceMap.getString("saveasMenuItem.text")); // NOI18N
        logMenuItem.setName("saveasMenuItem"); // NOI18N
        recentMenu.add(logMenuItem);

        windowSeparator.setName("jSeparator2"); // NOI18N
        recentMenu.add(windowSeparator);

        // previewMenuItem and closeFileMenuItem take their look from the
        // FilePropertiesButton and CloseFileMainMenuItem keys. Neither gets an accelerator or a
        // listener here.
        previewMenuItem.setIcon(resourceMap.getIcon("FilePropertiesButton.icon")); // NOI18N
        previewMenuItem.setText(resourceMap.getString("FilePropertiesButton.text")); // NOI18N
        previewMenuItem.setName("FilePropertiesButton"); // NOI18N
        recentMenu.add(previewMenuItem);

        closeFileMenuItem.setIcon(resourceMap.getIcon("CloseFileMainMenuItem.icon")); // NOI18N
        closeFileMenuItem.setText(resourceMap.getString("CloseFileMainMenuItem.text")); // NOI18N
        closeFileMenuItem.setName("CloseFileMainMenuItem"); // NOI18N
        recentMenu.add(closeFileMenuItem);

        toolSeparator.setName("jSeparator12"); // NOI18N
        recentMenu.add(toolSeparator);

        // The five ROF items take their text from ROF1.text to ROF5.text and are wired
        // differently. ROF1 has mouse and key listeners, ROF2 has mouse and action listeners, and
        // ROF3 to ROF5 have mouse listeners only. Choosing an item with the arrow keys and Enter
        // fires an action event, not a mouse event.
        firstContextItem.setText(resourceMap.getString("ROF1.text")); // NOI18N
        firstContextItem.setName("ROF1"); // NOI18N
        firstContextItem.addMouseListener(new ViewRecentFile1MouseClickPressAdapter(this));
        firstContextItem.addKeyListener(new ViewRecentFile1KeyPressAdapter(this));
        recentMenu.add(firstContextItem);

        recentItem2.setText(resourceMap.getString("ROF2.text")); // NOI18N
        recentItem2.setName("ROF2"); // NOI18N
        recentItem2.addMouseListener(new ViewRecentFile2MousePressAdapter(this));
        recentItem2.addActionListener(new ViewRecentFile2Listener(this));
        recentMenu.add(recentItem2);

        recentItem3.setText(resourceMap.getString("ROF3.text")); // NOI18N
        recentItem3.setName("ROF3"); // NOI18N
        recentItem3.addMouseListener(new ViewRecentFile3MousePressAdapter(this));
        recentMenu.add(recentItem3);

        fourthContextItem.setText(resourceMap.getString("ROF4.text")); // NOI18N
        fourthContextItem.setName("ROF4"); // NOI18N
        fourthContextItem.addMouseListener(new ViewRecentFile4MousePressAdapter(this));
        recentMenu.add(fourthContextItem);

        fifthContextItem.setText(resourceMap.getString("ROF5.text")); // NOI18N
        fifthContextItem.setName("ROF5"); // NOI18N
        fifthContextItem.addMouseListener(new ViewRecentFile5MousePressAdapter(this));
        recentMenu.add(fifthContextItem);

        resultSeparator.setName("jSeparator27"); // NOI18N
        recentMenu.add(resultSeparator);

        // The preferences, console and license items are plain entries styled from their own keys.
        // closeDialogMenuItem is styled from the RequestLicenseMenuItem keys, so the field name
        // does not match what it shows.
        minimizeMenuItem.setIcon(resourceMap.getIcon("PreferencesMenuItem.icon")); // NOI18N
        minimizeMenuItem.setText(resourceMap.getString("PreferencesMenuItem.text")); // NOI18N
        minimizeMenuItem.setName("PreferencesMenuItem"); // NOI18N
        recentMenu.add(minimizeMenuItem);

        consoleMenuItem.setIcon(resourceMap.getIcon("ConsoleButton.icon")); // NOI18N
        consoleMenuItem.setText(resourceMap.getString("ConsoleButton.text")); // NOI18N
        consoleMenuItem.setName("ConsoleButton"); // NOI18N
        recentMenu.add(consoleMenuItem);

        closeDialogMenuItem.setIcon(resourceMap.getIcon("RequestLicenseMenuItem.icon")); // NOI18N
        closeDialogMenuItem.setText(resourceMap.getString("RequestLicenseMenuItem.text")); // NOI18N
        closeDialogMenuItem.setName("RequestLicenseMenuItem"); // NOI18N
        recentMenu.add(closeDialogMenuItem);

        popupSeparator2.setName("jSeparator29"); // NOI18N
        recentMenu.add(popupSeparator2);

        // Besides its Ctrl+X accelerator, the exit item takes its action command string from the
        // tipsMenuItem.actionCommand key, so the command string reported by its action events
        // comes from the bundle too.
        tipsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        tipsMenuItem.setIcon(resourceMap.getIcon("exitMenuItem.icon")); // NOI18N
        tipsMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        tipsMenuItem.setActionCommand(resourceMap.getString("exitMenuItem.actionCommand")); // NOI18N
        tipsMenuItem.setName("exitMenuItem"); // NOI18N
        recentMenu.add(tipsMenuItem);

        menuBar.add(recentMenu);

        // The Edit menu groups undo and redo, adding and removing symptoms, the importance levels,
        // and merging, each group set off by a separator.
        formatMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        formatMenu.setName("editMenu"); // NOI18N

        // Undo and redo use Ctrl+Z and Ctrl+Y.
        undoAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        undoAllMenuItem.setIcon(resourceMap.getIcon("UndoMenuItem.icon")); // NOI18N
        undoAllMenuItem.setText(resourceMap.getString("UndoMenuItem.text")); // NOI18N
        undoAllMenuItem.setName("UndoMenuItem"); // NOI18N
        formatMenu.add(undoAllMenuItem);

        recentItemsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        recentItemsMenuItem.setIcon(resourceMap.getIcon("RedoMenuItem.icon")); // NOI18N
        recentItemsMenuItem.setText(resourceMap.getString("RedoMenuItem.text")); // NOI18N
        recentItemsMenuItem.setName("RedoMenuItem"); // NOI18N
        formatMenu.add(recentItemsMenuItem);

        helpSeparator.setName("jSeparator14"); // NOI18N
        formatMenu.add(helpSeparator);

        // A modifier of 0 binds the bare function key. So F4 and F5 alone trigger adding a symptom
        // to, or removing one from, the repertorization.
        addSymptomMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        addSymptomMenuItem.setIcon(resourceMap.getIcon("AddSymptomToRepertorizationMenuItem.icon")); // NOI18N
        addSymptomMenuItem.setText(resourceMap.getString("AddSymptomToRepertorizationMenuItem.text")); // NOI18N
        addSymptomMenuItem.setName("AddSymptomToRepertorizationMenuItem"); // NOI18N
        formatMenu.add(addSymptomMenuItem);

        copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        copyMenuItem.setIcon(resourceMap.getIcon("DeleteSymptomFromRepertorizationMenuItem.icon")); // NOI18N
        copyMenuItem.setText(resourceMap.getString("DeleteSymptomFromRepertorizationMenuItem.text")); // NOI18N
        copyMenuItem.setName("DeleteSymptomFromRepertorizationMenuItem"); // NOI18N
        formatMenu.add(copyMenuItem);

        // Ctrl+W, Ctrl+D and Ctrl+R serve three different items, and Alt+R serves a fourth. The
        // same letter R is kept apart only by its modifier, so changing either modifier can make
        // the two items collide.
        addNewSymptomMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        addNewSymptomMenuItem.setIcon(resourceMap.getIcon("AddSymptomToRepertoryMenuItem.icon")); // NOI18N
        addNewSymptomMenuItem.setText(resourceMap.getString("AddSymptomToRepertoryMenuItem.text")); // NOI18N
        addNewSymptomMenuItem.setName("AddSymptomToRepertoryMenuItem"); // NOI18N
        formatMenu.add(addNewSymptomMenuItem);

        patientSeparator.setName("jSeparator16"); // NOI18N
        formatMenu.add(patientSeparator);

        deleteSymptomMenuItemB.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        deleteSymptomMenuItemB.setIcon(resourceMap.getIcon("DeleteSymptomFromRepertoryMenuItem.icon")); // NOI18N
        deleteSymptomMenuItemB.setText(resourceMap.getString("DeleteSymptomFromRepertoryMenuItem.text")); // NOI18N
        deleteSymptomMenuItemB.setName("DeleteSymptomFromRepertoryMenuItem"); // NOI18N
        formatMenu.add(deleteSymptomMenuItemB);

        remedyAdditionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        remedyAdditionsMenuItem.setIcon(resourceMap.getIcon("EditRemedyAdditionsMenuItem.icon")); // NOI18N
        remedyAdditionsMenuItem.setText(resourceMap.getString("EditRemedyAdditionsMenuItem.text")); // NOI18N
        remedyAdditionsMenuItem.setName("EditRemedyAdditionsMenuItem"); // NOI18N
        formatMenu.add(remedyAdditionsMenuItem);

        editMultipleMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
        editMultipleMenuItem.setIcon(resourceMap.getIcon("EditMultipleSymptomsButton.icon")); // NOI18N
        editMultipleMenuItem.setText(resourceMap.getString("EditMultipleSymptomsButton.text")); // NOI18N
        editMultipleMenuItem.setName("EditMultipleSymptomsButton"); // NOI18N
        formatMenu.add(editMultipleMenuItem);

        printSeparator.setName("jSeparator17"); // NOI18N
        formatMenu.add(printSeparator);

        // The five importance items use Alt+1 to Alt+5. The desktop items in the View menu use
        // Ctrl+1 to Ctrl+5, so the digit keys mean different things depending on whether Alt or
        // Ctrl is held.
        clearMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.ALT_MASK));
        clearMenuItem.setText(resourceMap.getString("EssentialMenuItem.text")); // NOI18N
        clearMenuItem.setName("EssentialMenuItem"); // NOI18N
        formatMenu.add(clearMenuItem);

        groupMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.ALT_MASK));
        groupMenuItem.setText(resourceMap.getString("VeryImportantMenuItem.text")); // NOI18N
        groupMenuItem.setName("VeryImportantMenuItem"); // NOI18N
        formatMenu.add(groupMenuItem);

        duplicateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.ALT_MASK));
        duplicateMenuItem.setText(resourceMap.getString("ImportantMenuItem.text")); // NOI18N
        duplicateMenuItem.setName("ImportantMenuItem"); // NOI18N
        formatMenu.add(duplicateMenuItem);

        filterLevel3MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.ALT_MASK));
        filterLevel3MenuItem.setText(resourceMap.getString("AverageMenuItem.text")); // NOI18N
        filterLevel3MenuItem.setName("AverageMenuItem"); // NOI18N
        formatMenu.add(filterLevel3MenuItem);

        filterLevel0MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, ActionEvent.ALT_MASK));
        filterLevel0MenuItem.setText(resourceMap.getString("NotImportantMenuItem.text")); // NOI18N
        filterLevel0MenuItem.setName("NotImportantMenuItem"); // NOI18N
        formatMenu.add(filterLevel0MenuItem);

        exportSeparator.setName("jSeparator22"); // NOI18N
        formatMenu.add(exportSeparator);

        // Merging symptoms uses the bare F7 key, matching the merge button in the lower toolbar
        // only in wording; the two components are not linked in this method.
        historyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        historyMenuItem.setIcon(resourceMap.getIcon("MergeSymptomsMenuItem.icon")); // NOI18N
        historyMenuItem.setText(resourceMap.getString("MergeSymptomsMenuItem.text")); // NOI18N
        historyMenuItem.setName("MergeSymptomsMenuItem"); // NOI18N
        formatMenu.add(historyMenuItem);

        menuBar.add(formatMenu);

        // The View menu holds the materia medica views, the remedy additions display, the desktop
        // submenu, search navigation and the dictionary.
        languageMenu.setText(resourceMap.getString("viewMenu.text")); // NOI18N
        languageMenu.setName("viewMenu"); // NOI18N

        // Resource keys are matched character for character against the bundle. The key strings
        // here, such as ReversedMateriaMedicaMeduItem, must therefore be kept exactly as they are
        // unless the bundle is changed to match.
        acceptMenuItem.setIcon(resourceMap.getIcon("ReversedMateriaMedicaMeduItem.icon")); // NOI18N
        acceptMenuItem.setText(resourceMap.getString("ReversedMateriaMedicaMeduItem.text")); // NOI18N
        acceptMenuItem.setName("ReversedMateriaMedicaMeduItem"); // NOI18N
        languageMenu.add(acceptMenuItem);

        commentMenuItem.setIcon(resourceMap.getIcon("MateriaMedicaBrowserMenuItem.icon")); // NOI18N
        commentMenuItem.setText(resourceMap.getString("MateriaMedicaBrowserMenuItem.text")); // NOI18N
        commentMenuItem.setName("MateriaMedicaBrowserMenuItem"); // NOI18N
        languageMenu.add(commentMenuItem);

        cascadeMenuItem.setIcon(resourceMap.getIcon("PMS_MenuItem.icon")); // NOI18N
        cascadeMenuItem.setText(resourceMap.getString("PMS_MenuItem.text")); // NOI18N
        cascadeMenuItem.setName("PMS_MenuItem"); // NOI18N
        languageMenu.add(cascadeMenuItem);

        searchSeparator.setName("jSeparator15"); // NOI18N
        languageMenu.add(searchSeparator);

        // Bare F1 opens the remedy additions display, while Ctrl+F1 opens the dictionary, set
        // further down this menu.
        displayAdditionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        displayAdditionsMenuItem.setIcon(resourceMap.getIcon("DisplayRemedyAdditionsMenuItem.icon")); // NOI18N
        displayAdditionsMenuItem.setText(resourceMap.getString("DisplayRemedyAdditionsMenuItem.text")); // NOI18N
        displayAdditionsMenuItem.setName("DisplayRemedyAdditionsMenuItem"); // NOI18N
        languageMenu.add(displayAdditionsMenuItem);

        // exportMenu is itself a JMenu, so adding it to languageMenu makes a cascading submenu
        // that holds the five desktop items.
        exportMenu.setIcon(resourceMap.getIcon("DisplayRepertorizationDesktop_MainMenuItem.icon")); // NOI18N
        exportMenu.setText(resourceMap.getString("DisplayRepertorizationDesktop_MainMenuItem.text")); // NOI18N
        exportMenu.setName("DisplayRepertorizationDesktop_MainMenuItem"); // NOI18N

        // Ctrl+1 to Ctrl+5 select the five desktops; these items are separate components from the
        // desktop toggles in the status toolbar.
        desktop1MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
        desktop1MenuItem.setIcon(resourceMap.getIcon("Desktop1MenuItem.icon")); // NOI18N
        desktop1MenuItem.setText(resourceMap.getString("Desktop1MenuItem.text")); // NOI18N
        desktop1MenuItem.setName("Desktop1MenuItem"); // NOI18N
        exportMenu.add(desktop1MenuItem);

        desktop2MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK));
        desktop2MenuItem.setIcon(resourceMap.getIcon("Desktop2MenuItem.icon")); // NOI18N
        desktop2MenuItem.setText(resourceMap.getString("Desktop2MenuItem.text")); // NOI18N
        desktop2MenuItem.setName("Desktop2MenuItem"); // NOI18N
        exportMenu.add(desktop2MenuItem);

        desktop3MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK));
        desktop3MenuItem.setIcon(resourceMap.getIcon("Desktop3MenuItem.icon")); // NOI18N
        desktop3MenuItem.setText(resourceMap.getString("Desktop3MenuItem.text")); // NOI18N
        desktop3MenuItem.setName("Desktop3MenuItem"); // NOI18N
        exportMenu.add(desktop3MenuItem);

        desktop4MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.CTRL_MASK));
        desktop4MenuItem.setIcon(resourceMap.getIcon("Desktop4MenuItem.icon")); // NOI18N
        desktop4MenuItem.setText(resourceMap.getString("Desktop4MenuItem.text")); // NOI18N
        desktop4MenuItem.setName("Desktop4MenuItem"); // NOI18N
        exportMenu.add(desktop4MenuItem);

        desktop5MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, ActionEvent.CTRL_MASK));
        desktop5MenuItem.setIcon(resourceMap.getIcon("Desktop5MenuItem.icon")); // NOI18N
        desktop5MenuItem.setText(resourceMap.getString("Desktop5MenuItem.text")); // NOI18N
        desktop5MenuItem.setName("Desktop5MenuItem"); // NOI18N
        exportMenu.add(desktop5MenuItem);

        languageMenu.add(exportMenu);

        // Adding a comment uses Alt+C.
        exportMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
        exportMenuItem.setIcon(resourceMap.getIcon("AddCommentMenuItem.icon")); // NOI18N
        exportMenuItem.setText(resourceMap.getString("AddCommentMenuItem.text")); // NOI18N
        exportMenuItem.setName("AddCommentMenuItem"); // NOI18N
        languageMenu.add(exportMenuItem);

        historySeparator.setName("jSeparator23"); // NOI18N
        languageMenu.add(historySeparator);

        // Alt+PageUp and Alt+PageDown step through search results, and Alt+Backspace reaches the
        // repertory tree item.
        restoreMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, ActionEvent.ALT_MASK));
        restoreMenuItem.setIcon(resourceMap.getIcon("PreviousSearchResultMenuItem.icon")); // NOI18N
        restoreMenuItem.setText(resourceMap.getString("PreviousSearchResultMenuItem.text")); // NOI18N
        restoreMenuItem.setName("PreviousSearchResultMenuItem"); // NOI18N
        languageMenu.add(restoreMenuItem);

        nextSearchMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, ActionEvent.ALT_MASK));
        nextSearchMenuItem.setIcon(resourceMap.getIcon("NextSearchMenuItem.icon")); // NOI18N
        nextSearchMenuItem.setText(resourceMap.getString("NextSearchMenuItem.text")); // NOI18N
        nextSearchMenuItem.setName("NextSearchMenuItem"); // NOI18N
        languageMenu.add(nextSearchMenuItem);

        dismissMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, ActionEvent.ALT_MASK));
        dismissMenuItem.setIcon(resourceMap.getIcon("RepertoryTreeMenuItem.icon")); // NOI18N
        dismissMenuItem.setText(resourceMap.getString("RepertoryTreeMenuItem.text")); // NOI18N
        dismissMenuItem.setName("RepertoryTreeMenuItem"); // NOI18N
        languageMenu.add(dismissMenuItem);

        popupSeparator5.setName("jSeparator7"); // NOI18N
        languageMenu.add(popupSeparator5);

        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK));
        aboutMenuItem.setIcon(resourceMap.getIcon("DictionaryMenuItem.icon")); // NOI18N
        aboutMenuItem.setText(resourceMap.getString("DictionaryMenuItem.text")); // NOI18N
        aboutMenuItem.setName("DictionaryMenuItem"); // NOI18N
        languageMenu.add(aboutMenuItem);

        menuBar.add(languageMenu);

        // The Repertories menu collects import and removal, opening, creation and saving,
        // properties, change exchange and remedy import, and the search scopes, in groups set off
        // by separators.
        debugMenu.setText(resourceMap.getString("repertoriesMenu.text")); // NOI18N
        debugMenu.setName("repertoriesMenu"); // NOI18N

        pinMenuItem.setIcon(resourceMap.getIcon("importRepertoryMenuItem.icon")); // NOI18N
        pinMenuItem.setText(resourceMap.getString("importRepertoryMenuItem.text")); // NOI18N
        pinMenuItem.setName("importRepertoryMenuItem"); // NOI18N
        debugMenu.add(pinMenuItem);

        importAllRepsMenuItem.setIcon(resourceMap.getIcon("ImportAllRepertoriesMainMenuItem.icon")); // NOI18N
        importAllRepsMenuItem.setText(resourceMap.getString("ImportAllRepertoriesMainMenuItem.text")); // NOI18N
        importAllRepsMenuItem.setName("ImportAllRepertoriesMainMenuItem"); // NOI18N
        debugMenu.add(importAllRepsMenuItem);

        toggleMenuItem.setIcon(resourceMap.getIcon("removeRepertoryMenuItem.icon")); // NOI18N
        toggleMenuItem.setText(resourceMap.getString("removeRepertoryMenuItem.text")); // NOI18N
        toggleMenuItem.setName("removeRepertoryMenuItem"); // NOI18N
        debugMenu.add(toggleMenuItem);

        dialogSeparator.setName("jSeparator6"); // NOI18N
        debugMenu.add(dialogSeparator);

        clipboardMenuItem.setIcon(resourceMap.getIcon("openRepertoryMenuItem.icon")); // NOI18N
        clipboardMenuItem.setText(resourceMap.getString("openRepertoryMenuItem.text")); // NOI18N
        clipboardMenuItem.setName("openRepertoryMenuItem"); // NOI18N
        debugMenu.add(clipboardMenuItem);

        dialogSeparator2.setName("jSeparator8"); // NOI18N
        debugMenu.add(dialogSeparator2);

        // This menu item is styled from the NewRepertoryButton keys, whereas the toolbar field
        // newRepertoryButton uses the NewSessionButton keys. The field names and the keys they
        // show cross over, so trace by key.
        newRepertoryMenuItem.setIcon(resourceMap.getIcon("NewRepertoryButton.icon")); // NOI18N
        newRepertoryMenuItem.setText(resourceMap.getString("NewRepertoryButton.text")); // NOI18N
        newRepertoryMenuItem.setName("NewRepertoryButton"); // NOI18N
        debugMenu.add(newRepertoryMenuItem);

        exportTextMenuItem.setIcon(resourceMap.getIcon("SaveRepertoryMenuItem.icon")); // NOI18N
        exportTextMenuItem.setText(resourceMap.getString("SaveRepertoryMenuItem.text")); // NOI18N
        exportTextMenuItem.setName("SaveRepertoryMenuItem"); // NOI18N
        debugMenu.add(exportTextMenuItem);

        exportPdfMenuItem.setIcon(resourceMap.getIcon("SaveRepertoryAsMenuItem.icon")); // NOI18N
        exportPdfMenuItem.setText(resourceMap.getString("SaveRepertoryAsMenuItem.text")); // NOI18N
        exportPdfMenuItem.setName("SaveRepertoryAsMenuItem"); // NOI18N
        debugMenu.add(exportPdfMenuItem);

        editSeparator.setName("jSeparator10"); // NOI18N
        debugMenu.add(editSeparator);

        reverseMenuItem.setIcon(resourceMap.getIcon("RepertoryPropertiesButton.icon")); // NOI18N
        reverseMenuItem.setName("RepertoryPropertiesButton"); // NOI18N
        debugMenu.add(reverseMenuItem);

        viewSeparator.setName("jSeparator11"); // NOI18N
        debugMenu.add(viewSeparator);

        exportChangesMenuItem.setIcon(resourceMap.getIcon("ExportRepertoryChangesMenuItem.icon")); // NOI18N
        exportChangesMenuItem.setText(resourceMap.getString("ExportRepertoryChangesMenuItem.text")); // NOI18N
        exportChangesMenuItem.setName("ExportRepertoryChangesMenuItem"); // NOI18N
        debugMenu.add(exportChangesMenuItem);

        importChangesMenuItem.setIcon(resourceMap.getIcon("ImportRepertoryChangesMenuItem.icon")); // NOI18N
        importChangesMenuItem.setText(resourceMap.getString("ImportRepertoryChangesMenuItem.text")); // NOI18N
        importChangesMenuItem.setName("ImportRepertoryChangesMenuItem"); // NOI18N
        debugMenu.add(importChangesMenuItem);

        importRemediesMenuItem.setIcon(resourceMap.getIcon("ImportRemediesMenuItem.icon")); // NOI18N
        importRemediesMenuItem.setText(resourceMap.getString("ImportRemediesMenuItem.text")); // NOI18N
        importRemediesMenuItem.setName("ImportRemediesMenuItem"); // NOI18N
        debugMenu.add(importRemediesMenuItem);

        firstSeparator.setName("jSeparator25"); // NOI18N
        debugMenu.add(firstSeparator);

        // The three search-scope items are styled from their own keys. They are separate
        // components from the search toggles on the edit toolbar, and no state is shared between
        // them in this method.
        closeMenuItem2.setIcon(resourceMap.getIcon("SearchCurrentMenuItem.icon")); // NOI18N
        closeMenuItem2.setText(resourceMap.getString("SearchCurrentMenuItem.text")); // NOI18N
        closeMenuItem2.setName("SearchCurrentMenuItem"); // NOI18N
        debugMenu.add(closeMenuItem2);

        renameMenuItem.setIcon(resourceMap.getIcon("SearchAllMenuItem.icon")); // NOI18N
        renameMenuItem.setText(resourceMap.getString("SearchAllMenuItem.text")); // NOI18N
        renameMenuItem.setName("SearchAllMenuItem"); // NOI18N
        debugMenu.add(renameMenuItem);

        noteSeparator.setName("jSeparator26"); // NOI18N
        debugMenu.add(noteSeparator);

        removeMenuItem.setIcon(resourceMap.getIcon("SearchSelectedMenuItem.icon")); // NOI18N
        removeMenuItem.setText(resourceMap.getString("SearchSelectedMenuItem.text")); // NOI18N
        removeMenuItem.setName("SearchSelectedMenuItem"); // NOI18N
        debugMenu.add(removeMenuItem);

        menuBar.add(debugMenu);

        // The materia medica menu holds import and removal items, two browsers and an archive
        // entry.
        optionsMenu.setText(resourceMap.getString("mmMenu.text")); // NOI18N
        optionsMenu.setName("mmMenu"); // NOI18N

        importMMMenuItem.setIcon(resourceMap.getIcon("ImportMMMenuItem.icon")); // NOI18N
        importMMMenuItem.setText(resourceMap.getString("ImportMMMenuItem.text")); // NOI18N
        importMMMenuItem.setName("ImportMMMenuItem"); // NOI18N
        optionsMenu.add(importMMMenuItem);

        firstMenuItem.setIcon(resourceMap.getIcon("ImportAllMMMainMenuItem.icon")); // NOI18N
        firstMenuItem.setText(resourceMap.getString("ImportAllMMMainMenuItem.text")); // NOI18N
        firstMenuItem.setName("ImportAllMMMainMenuItem"); // NOI18N
        optionsMenu.add(firstMenuItem);

        languageMenuItem.setIcon(resourceMap.getIcon("RemoveMMMenuItem.icon")); // NOI18N
        languageMenuItem.setText(resourceMap.getString("RemoveMMMenuItem.text")); // NOI18N
        languageMenuItem.setName("RemoveMMMenuItem"); // NOI18N
        optionsMenu.add(languageMenuItem);

        rubricSeparator.setName("jSeparator20"); // NOI18N
        optionsMenu.add(rubricSeparator);

        mmBrowserMenuItemB.setIcon(resourceMap.getIcon("MateriaMedicaBrowserMainMenuItem.icon")); // NOI18N
        mmBrowserMenuItemB.setText(resourceMap.getString("MateriaMedicaBrowserMainMenuItem.text")); // NOI18N
        mmBrowserMenuItemB.setName("MateriaMedicaBrowserMainMenuItem"); // NOI18N
        optionsMenu.add(mmBrowserMenuItemB);

        deleteMenuItem.setIcon(resourceMap.getIcon("MMBrowser2MainMenuItem.icon")); // NOI18N
        deleteMenuItem.setText(resourceMap.getString("MMBrowser2MainMenuItem.text")); // NOI18N
        deleteMenuItem.setName("MMBrowser2MainMenuItem"); // NOI18N
        optionsMenu.add(deleteMenuItem);

        closePatientMenuItem.setIcon(resourceMap.getIcon("ArchiveMenuItem.icon")); // NOI18N
        closePatientMenuItem.setText(resourceMap.getString("ArchiveMenuItem.text")); // NOI18N
        closePatientMenuItem.setName("ArchiveMenuItem"); // NOI18N
        optionsMenu.add(closePatientMenuItem);

        menuBar.add(optionsMenu);

        // The patient menu uses JPopupMenu.Separator between its groups; inside a menu it draws
        // the same kind of rule as the plain JSeparator used elsewhere.
        windowMenu.setText(resourceMap.getString("PMSMenu.text")); // NOI18N
        windowMenu.setName("PMSMenu");

        resultsMenuItem.setIcon(resourceMap.getIcon("PMSMainMenuItem.icon")); // NOI18N
        resultsMenuItem.setText(resourceMap.getString("PMSMainMenuItem.text")); // NOI18N
        resultsMenuItem.setName("PMSMainMenuItem");
        windowMenu.add(resultsMenuItem);

        findNextMenuItem.setIcon(resourceMap.getIcon("PMSAddMainMenuItem.icon")); // NOI18N
        findNextMenuItem.setText(resourceMap.getString("PMSAddMainMenuItem.text")); // NOI18N
        findNextMenuItem.setName("PMSAddMainMenuItem");
        windowMenu.add(findNextMenuItem);

        popupSeparator3.setName("jSeparator30");
        windowMenu.add(popupSeparator3);

        backupPMSMenuItem.setIcon(resourceMap.getIcon("PMSBackupMenuItem.icon")); // NOI18N
        backupPMSMenuItem.setText(resourceMap.getString("PMSBackupMenuItem.text")); // NOI18N
        backupPMSMenuItem.setName("PMSBackupMenuItem");
        windowMenu.add(backupPMSMenuItem);

        tileMenuItem.setIcon(resourceMap.getIcon("PMSRestoreMenuItem.icon")); // NOI18N
        tileMenuItem.setText(resourceMap.getString("PMSRestoreMenuItem.text")); // NOI18N
        tileMenuItem.setName("PMSRestoreMenuItem");
        windowMenu.add(tileMenuItem);

        popupSeparator4.setName("jSeparator31");
        windowMenu.add(popupSeparator4);

        downMenuItem.setIcon(resourceMap.getIcon("ImportPatientMenuItem.icon")); // NOI18N
        downMenuItem.setText(resourceMap.getString("ImportPatientMenuItem.text")); // NOI18N
        downMenuItem.setName("ImportPatientMenuItem");
        windowMenu.add(downMenuItem);

        menuBar.add(windowMenu);

        insertMenu.setText(resourceMap.getString("analysisMenu.text")); // NOI18N
        insertMenu.setName("analysisMenu");

        // Bare F9 runs the repertorization entry, while Ctrl+F9 shows the full results.
        confirmMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        confirmMenuItem.setIcon(resourceMap.getIcon("RepertorizeMenuItem.icon")); // NOI18N
        confirmMenuItem.setText(resourceMap.getString("RepertorizeMenuItem.text")); // NOI18N
        confirmMenuItem.setName("RepertorizeMenuItem");
        insertMenu.add(confirmMenuItem);

        repertorizeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, ActionEvent.CTRL_MASK));
        repertorizeMenuItem.setIcon(resourceMap.getIcon("DisplayFullResults.icon")); // NOI18N
        repertorizeMenuItem.setText(resourceMap.getString("DisplayFullResults.text")); // NOI18N
        repertorizeMenuItem.setName("DisplayFullResults");
        insertMenu.add(repertorizeMenuItem);

        menuBar.add(insertMenu);

        // The notes menu holds a single entry for adding a new note.
        notesMenu.setText(resourceMap.getString("NotesMenu.text")); // NOI18N
        notesMenu.setName("NotesMenu");

        addNoteMenuItem.setIcon(resourceMap.getIcon("AddNewNoteMainMenuItem.icon")); // NOI18N
        addNoteMenuItem.setText(resourceMap.getString("AddNewNoteMainMenuItem.text")); // NOI18N
        addNoteMenuItem.setName("AddNewNoteMainMenuItem");
        notesMenu.add(addNoteMenuItem);

        menuBar.add(notesMenu);

        // A MenuListener's menuSelected runs when the menu opens, before its items are shown, so
        // it can change the item list just in time. The field is package-private, so listener
        // classes in the package can reach the menu.
        helpMenu.setText(resourceMap.getString("WindowMenu.text")); // NOI18N
        helpMenu.setName("WindowMenu");
        helpMenu.addMenuListener(new ViewMenuListener(this));
        helpMenu.addActionListener(new ViewWindowMenuListener(this));

        // historyMenu is a submenu of the window menu and gets no name. It holds three check-box
        // items and a further submenu.
        historyMenu.setIcon(resourceMap.getIcon("jMenu1.icon")); // NOI18N
        historyMenu.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        historyMenu.addMouseListener(new ViewDisplayMenuMouseEnterAdapter(this));
        historyMenu.addActionListener(new ViewDisplayMenuListener(this));

        // JCheckBoxMenuItem flips its own selected state each time it is activated. Only the
        // repertory item starts checked, and no ButtonGroup links the three.
        checkItemD.setIcon(resourceMap.getIcon("RepertorizationMenu.icon")); // NOI18N
        checkItemD.setName("RepertorizationMenu"); // NOI18N
        historyMenu.add(checkItemD);

        optionItemE.setSelected(true);
        optionItemE.setIcon(resourceMap.getIcon("RepertoryMenu.icon")); // NOI18N
        historyMenu.add(optionItemE);

        flagItem.setText(resourceMap.getString("DesktopsMenu.text")); // NOI18N
        flagItem.setIcon(resourceMap.getIcon("DesktopsMenu.icon")); // NOI18N
        flagItem.setName("DesktopsMenu"); // NOI18N
        historyMenu.add(flagItem);

        // The symptoms-in-repertory submenu offers book format and symptom tree as two plain
        // items.
        fileMenu.setIcon(resourceMap.getIcon("ViewSymptomsInRepertoryMenuItem.icon")); // NOI18N
        fileMenu.setText(resourceMap.getString("ViewSymptomsInRepertoryMenuItem.text")); // NOI18N
        fileMenu.setName("ViewSymptomsInRepertoryMenuItem");

        closeMenuItem.setIcon(resourceMap.getIcon("BookFormatMenuItem.icon")); // NOI18N
        closeMenuItem.setText(resourceMap.getString("BookFormatMenuItem.text")); // NOI18N
        closeMenuItem.setName("BookFormatMenuItem");
        fileMenu.add(closeMenuItem);

        watchMenuItem.setIcon(resourceMap.getIcon("SymptomTreeMenuItem.icon")); // NOI18N
        watchMenuItem.setText(resourceMap.getString("SymptomTreeMenuItem.text")); // NOI18N
        watchMenuItem.setName("SymptomTreeMenuItem");
        fileMenu.add(watchMenuItem);

        historyMenu.add(fileMenu);

        helpMenu.add(historyMenu);

        popupSeparator1.setName("jSeparator28");
        helpMenu.add(popupSeparator1);

        menuBar.add(helpMenu);

        favoritesMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        favoritesMenu.setName("helpMenu");

        helpMenuItem.setIcon(resourceMap.getIcon("HelpButton.icon")); // NOI18N
        helpMenuItem.setText(resourceMap.getString("HelpButton.text")); // NOI18N
        helpMenuItem.setName("HelpButton");
        favoritesMenu.add(helpMenuItem);
        // The ActionMap is built by the application context for PrescriberView.class and this
        // instance. Its entries are javax.swing.Action objects bound to methods of this view, and
        // the lookup key must match such an action's name exactly.
        ActionMap actionMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext().getActionMap(PrescriberView.class, this);

        // setAction copies the action's text, icon and other properties onto the item, so it must
        // come first; the setIcon call that follows then overrides the icon. In the reverse order
        // the action's icon would replace the one from the aboutHelpMenuItem.icon key.
        aboutHelpMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutHelpMenuItem.setIcon(resourceMap.getIcon("aboutMenuItem.icon")); // NOI18N
        aboutHelpMenuItem.setName("aboutMenuItem");
        favoritesMenu.add(aboutHelpMenuItem);

        appendMenuItem.setIcon(resourceMap.getIcon("CheckUpdatesMainMenuItem.icon")); // NOI18N
        appendMenuItem.setText(resourceMap.getString("CheckUpdatesMainMenuItem.text")); // NOI18N
        appendMenuItem.setName("CheckUpdatesMainMenuItem");
        favoritesMenu.add(appendMenuItem);

        filterSeparator.setName("jSeparator24"); // NOI18N
        favoritesMenu.add(filterSeparator);

        // editMenu is a JMenu, so it shows as a submenu arrow. No items are added to it
        // in this method.
        editMenu.setIcon(resourceMap.getIcon("TutorialVideosMainMenuItem.icon")); // NOI18N
        editMenu.setText(resourceMap.getString("TutorialVideosMainMenuItem.text")); // NOI18N
        editMenu.setName("TutorialVideosMainMenuItem");
        favoritesMenu.add(editMenu);

        menuBar.add(favoritesMenu);

        symptomScrollPane.setName("jScrollPane2");

        // notesTree starts with a null model and a hidden root, with a minimum size of 63 by 57.
        // It has will-expand, expansion, selection, mouse and key listeners, each built with this
        // view.
        notesTree.setModel(null);
        notesTree.setMinimumSize(new Dimension(63, 57));
        notesTree.setName("STree");
        notesTree.setRootVisible(false);
        notesTree.addTreeWillExpandListener(new ViewTreeWillExpandListener(this));
        notesTree.addMouseListener(new ViewMouseClickAdapterU(this));
        notesTree.addTreeExpansionListener(new ViewTreeExpansionListener(this));
        notesTree.addTreeSelectionListener(new ViewTreeSelectionListener(this));
        notesTree.addKeyListener(new ViewKeyReleaseAdapterY(this));
        symptomScrollPane.setViewportView(notesTree);

        rubricScrollPane.setName("jScrollPane1");

        // detailTable gets the same four-by-four all-null model as the result table, with headers
        // Title 1 to Title 4.
        detailTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        detailTable.setName("jTable1");
        rubricScrollPane.setViewportView(detailTable);

        // Installing the panel and menu bar is the final step, so the frame receives a fully
        // assembled tree of components. FrameView places both in its frame when the view is shown.
        setComponent(contentPanel);
        setMenuBar(menuBar);

    }

	/**
	 * Runs on every resize of the main split, so the right-hand part stays fixed in width and the
	 * left-hand part absorbs the change. A shown prescription panel is laid out again with the
	 * same -1,-1 arguments that every layout call in this class uses.
	 */
	final void resizeDivider() {
		mainSplitPane.setDividerLocation( mainSplitPane.getWidth() - defaultWidth );
		if (exportHelper != null) {
			exportHelper.layoutRects(-1,-1);
		}
	}

	/**
	 * The add, copy and extra buttons share favoriteToggle's state: all three are visible together
	 * or hidden together. onFavoriteToggled calls this after each click.
	 */
	final void updateToolButtons() {
		addSymptomButton.setVisible( favoriteToggle.isSelected() );
		copyButton.setVisible( favoriteToggle.isSelected() );
		extraButton.setVisible( favoriteToggle.isSelected() );
	}

	/**
	 * Reads both boldToggle and collapseButton, so either one being on shows the prescription
	 * panel and only both off restores the plain tree. In both branches any previous panel's
	 * loader is stopped and the reference dropped before the bottom component is replaced.
	 */
	final void toggleFindPanel() {

		if ((!boldToggle.isSelected()) && (!collapseButton.isSelected())) {
			// neither toggle selected: show the plain result tree
			int loc = contentSplit.getDividerLocation();
			boldToggle.setToolTipText( resources.strings[610] );
			collapseButton.setToolTipText( resources.strings[610] );

			if (exportHelper != null)
				exportHelper.stopLoader();
			exportHelper = null;
			spareToggleD.setVisible(false);
			highlightButton.setVisible(false);

			// Each switch wraps the same resultTree in a fresh scroll pane, so the tree keeps its
			// model and expansion state across swaps.
			JScrollPane scrollPane = new JScrollPane(resultTree);
			contentSplit.setBottomComponent(scrollPane);

			contentSplit.setDividerLocation(loc);
		} else {
			boldToggle.setToolTipText( resources.strings[609] );
			collapseButton.setToolTipText( resources.strings[609] );

			if (exportHelper != null)
				exportHelper.stopLoader();
			exportHelper = null;
			spareToggleD.setVisible(true);
			highlightButton.setVisible(true);

			// busy is true only after the last showResults call returned a positive count. In
			// that case the new panel is handed pendingItems directly; otherwise it starts its own
			// load with -1.
			exportHelper = PrescriptionPanel.createPanel(self);
			if (busy)
				exportHelper.setSelection(pendingItems, false);
			else
				exportHelper.startLoading(-1);
			
			// The layout flags are copied from the two toggle buttons before the panel is
			// attached, so the panel starts in the mode the buttons show. The two layout handlers
			// keep the flags in step afterwards.
			exportHelper.setCellLayout( highlightButton.isSelected() );
			exportHelper.setColumnLayout( spareToggleD.isSelected() );
			contentSplit.setBottomComponent(exportHelper);
		}
	}

	static Object nullValue( PrescriberView view, Object value ) {
		return null;
	}

	/**
	 * Clears the field and returns null; the timer argument is not read. The other clear helpers
	 * below work the same way.
	 */
	static Timer clearBlinkTimer2( PrescriberView view, Timer timer ) {
		view.blinkTimer2 = null;
		return null;
	}

	static ArrayList nullList( PrescriberView view ) {
		return null;
	}

	/**
	 * path is a ", "-separated list of node labels. For example, "A, B" is first tried as
	 * Results/A/B, and if that finds nothing, as A/B from the root. A null path leaves the
	 * selection untouched.
	 */
	static void selectResultPath( PrescriberView view, String path ) {
		if (path != null) {
			// look below the "Results" node first, then from the top
			TreePath treePath = ResultsTable.findPath( view.resultTree, ("Results, " + path).split(", ") );
			if (treePath == null)
				treePath = ResultsTable.findPath( view.resultTree, path.split(", ") );
			view.resultTree.setSelectionPath(treePath);
			view.resultTree.scrollPathToVisible(treePath);
		}
	}

	/**
	 * delayTimer is stopped before the check and restarted only after a dialog has been shown. If
	 * the screen is skipped because of dragging or an already visible nag screen, the timer stays
	 * stopped. The field is cleared as soon as setVisible returns.
	 */
	static void showNagScreen( PrescriberView view ) {
		if (view.delayTimer != null)
			view.delayTimer.stop();
		if (!view.dragging && (view.nagScreen == null || !view.nagScreen.isVisible())) {
			view.nagScreen = new NagScreen(null, true, view.imageLoader);
			view.nagScreen.setLocationRelativeTo( view.self.getRootPane() );
			view.nagScreen.setVisible(true);
			view.nagScreen = null;
			if (view.delayTimer != null)
				view.delayTimer.start();
		}
	}

	/**
	 * Three modes: with neither flag set, TextUtils.replace handles the text; atStart replaces a
	 * case-insensitive prefix; atEnd replaces a case-insensitive suffix. If both flags are set,
	 * atStart wins. For example, "Headache" with find "head", replacement "Back" and atStart gives
	 * "Backache". A text that does not match is returned unchanged.
	 */
	static String replaceText( PrescriberView view, String text, String find, String replacement, boolean atStart, boolean atEnd ) {
		String result = text;
		if (!atStart && !atEnd) {
			result = TextCodec.replaceOccurrences(text, find, replacement, false);
		} else if (atStart) {
			if (text.toLowerCase().startsWith( find.toLowerCase() ))
				result = replacement + text.substring( find.length() );
			else
				result = text;
		} else if (atEnd) {
			if (text.toLowerCase().endsWith( find.toLowerCase() ))
				result = text.substring( 0, text.length() - find.length() ) + replacement;
			else
				result = text;
		}
		return result;
	}

	static void openArchive( PrescriberView view, ActionEvent event ) {
		// A new Archive window is built on every action, using the view's base path, controller
		// and strings.
		Archive archive = new Archive(view.basePath, view.controller, view.resources, view.self);
		archive.setVisible(true);
	}

	static void startWorker( PrescriberView view, ActionEvent event ) {
		// Each action starts a separate UpdateDownloadThread, so repeated clicks can run several at once.
		UpdateDownloadThread worker = new UpdateDownloadThread(view);
		worker.start();
	}

	/**
	 * The five grade buttons are tied to grade indexes 0 through 4 of the controller's grade
	 * model. Call this again whenever those descriptions change.
	 */
	static void updateCategoryTooltips( PrescriberView view ) {
		view.categoryButton0.setToolTipText( view.settings.getGradeName(0) );
		view.categoryButton1.setToolTipText( view.settings.getGradeName(1) );
		view.categoryButton2.setToolTipText( view.settings.getGradeName(2) );
		view.categoryButton3.setToolTipText( view.settings.getGradeName(3) );
		view.categoryButton4.setToolTipText( view.settings.getGradeName(4) );
	}

	static Timer clearAutoSaveTimer( PrescriberView view, Timer timer ) {
		view.autoSaveTimer = null;
		return null;
	}

	static Point nullPoint( PrescriberView view ) {
		return null;
	}

	/**
	 * Gives the grade to the symptom group of every selected repertory path, each time paired with
	 * the current selection. The selection is then re-applied and a change is fired, so listeners
	 * redraw. With nothing selected, no grade is set, but the refresh still runs.
	 */
	static void setSymptomGrade( PrescriberView view, byte grade ) {
		ArrayList groups = new ArrayList();
		for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
			groups.add( getBeanOfPath( view.repertoryTree.getSelectionPaths()[i] ) );
		}
		applyType( groups, grade );
		view.loadSelection( view.getSelectedCategories() );
		view.refreshView();
	}

	/**
	 * This handler and onCollapseToggled do the same thing, because toggleFindPanel reads both
	 * toggles itself.
	 */
	static void onFindPanelToggled( PrescriberView view, ActionEvent event ) {
		view.toggleFindPanel();
	}

	static void formatPane( PrescriberView view, JTextPane pane, int mode ) {
		view.adjustFontSize(pane, mode);
	}

	static boolean setDragging( PrescriberView view, boolean value ) {
		// The dragging flag is what showNagScreen checks before opening its dialog.
		view.dragging = true;
		return true;
	}

	static Timer clearBlinkTimer( PrescriberView view, Timer timer ) {
		view.blinkTimer = null;
		return null;
	}

	static Timer clearRefreshTimer( PrescriberView view, Timer timer ) {
		view.refreshTimer = null;
		return null;
	}

	static Timer clearDelayTimer( PrescriberView view, Timer timer ) {
		view.delayTimer = null;
		return null;
	}

	static void onMainSplitResized( PrescriberView view, ComponentEvent event ) {
		view.resizeDivider();
	}

	static void onSearch( PrescriberView view, ActionEvent event ) {
		// A blank or all-space query redisplays the full result set on this thread. A positive
		// count sets busy, a negative one clears it, and zero leaves it as it was.
		if (view.searchField.getText().trim().equals("")) {
			int found = view.showResults( view.resultTree, view.editorPane, null, null, true, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
		} else {
			// A non-blank query runs on a SearchThread. The trimmed query and the null filter are
			// set before start, so the thread sees them from its first step.
			RepertorizeThread search = new RepertorizeThread(view);
			search.fileName = view.searchField.getText().trim();
			search.start();
		}
	}

	static void onReset( PrescriberView view, ActionEvent event ) {
		// The controller is reset before refreshView so the view redraws from the cleared state.
		view.controller.clearSelections();
		view.refreshView();
	}

	static void onCollapseToggled( PrescriberView view, ActionEvent event ) {
		view.toggleFindPanel();
	}

	static void ignoreActionEvent( PrescriberView view, ActionEvent event ) {}

	/**
	 * Only the prescription panel needs a layout pass on resize; the plain tree scroll pane lays
	 * itself out.
	 */
	static void onContentResized( PrescriberView view, ComponentEvent event ) {
		if (view.exportHelper != null)
			view.exportHelper.layoutRects(-1,-1);
	}

	/**
	 * When the plain tree is shown this does nothing, and toggleFindPanel copies the button state
	 * when it next creates a panel.
	 */
	static void onColumnLayoutToggled( PrescriberView view, ActionEvent event ) {
		if (view.exportHelper != null) {
			view.exportHelper.setColumnLayout( view.spareToggleD.isSelected() );
			view.exportHelper.layoutRects(-1,-1);
		}
	}

	static void onCellLayoutToggled( PrescriberView view, ActionEvent event ) {
		if (view.exportHelper != null) {
			view.exportHelper.setCellLayout( view.highlightButton.isSelected() );
			view.exportHelper.layoutRects(-1,-1);
		}
	}

	static void onFavoriteToggled( PrescriberView view, ActionEvent event ) {
		view.updateToolButtons();
	}

	static void ignoreMenuAction( PrescriberView view, ActionEvent event ) {}

	static void ignoreMouseEvent( PrescriberView view, MouseEvent event ) {}

	static void ignoreComponentEvent( PrescriberView view, ComponentEvent event ) {}

	static void onResultsResized( PrescriberView view, ComponentEvent event ) {
		if (view.exportHelper != null)
			view.exportHelper.layoutRects(-1,-1);
	}

	static void ignoreInputMethodEvent( PrescriberView view, InputMethodEvent event ) {}

	static void ignorePropertyChange( PrescriberView view, PropertyChangeEvent event ) {}

	static void ignoreTreeExpansion( PrescriberView view, TreeExpansionEvent event ) {}

	/**
	 * A left click only hides the popup. Any other button builds a new popup each time. Its items
	 * send string commands to actionListener; the default and comment items carry their target
	 * after a "|".
	 */
	static void onDiagnosisTreeClicked( PrescriberView view, MouseEvent event ) {
		view.treePopup.setVisible(false);
		if (event.getButton() != 1) {
			try {
				// If the click misses every node, getPathForLocation returns null. Building then
				// stops after the two import items, the outer catch swallows the error, and the
				// popup is still shown with what was added.
				view.treePopup = new JPopupMenu();
				JMenuItem importItem = new JMenuItem( view.resources.strings[472] );
				importItem.setActionCommand("Import repertory");
				importItem.addActionListener(view.actionListener);
				view.treePopup.add(importItem);
				JMenuItem importAllItem = new JMenuItem( view.resources.strings[473] );
				importAllItem.setActionCommand("Import_All_Reps");
				importAllItem.addActionListener(view.actionListener);
				view.treePopup.add(importAllItem);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
				// lastColumn2 records the controller index of the clicked entry's label, so the
				// repertory commands know which repertory was clicked.
				view.lastColumn2 = view.controller.indexOfRepertory( node.getUserObject().toString() );
				view.diagnosisTree.clearSelection();
				view.diagnosisTree.setSelectionPath( view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ) );
				view.treePopup.addSeparator();
				JMenuItem removeItem = new JMenuItem( view.resources.strings[474] );
				removeItem.setActionCommand("Remove repertory from popup menu");
				removeItem.addActionListener(view.actionListener);
				view.treePopup.add(removeItem);
				view.treePopup.addSeparator();
				JMenuItem defaultItem = new JMenuItem( view.resources.strings[475] );
				defaultItem.setActionCommand("DEFAULT|" + node.toString());
				defaultItem.addActionListener(view.actionListener);
				view.treePopup.add(defaultItem);
				try {
					// offer the comment entry only for entries that have a comment
					DefaultMutableTreeNode clicked = (DefaultMutableTreeNode) view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
					ItemRef entry = (ItemRef) clicked.getUserObject();
					// The comment item is added only for entries without an attachment whose index
					// comment is non-null and non-empty. Any lookup or cast failure just leaves
					// the item out.
					if (entry.icon == null
							&& view.controller.getCurrentRepertory().getSymptoms().labelAt( view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip) ) != null
							&& !view.controller.getCurrentRepertory().getSymptoms().labelAt( view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip) ).equals("")) {
						view.treePopup.addSeparator();
						JMenuItem commentItem = new JMenuItem( view.resources.strings[437] );
						commentItem.setActionCommand( view.resources.strings[437] + "|" + entry.tooltip );
						commentItem.addActionListener(view.actionListener);
						view.treePopup.add(commentItem);
					}
				} catch (Exception e) {}
			} catch (Exception e) {}
			view.treePopup.show( view.diagnosisTree, event.getX(), event.getY() );
		}
	}

	/**
	 * The cases are tried in order: attachment dialog, comment dialog, repertory switch, and then
	 * the normal result display. Any exception, such as a null lead path when the selection is
	 * cleared, falls back to a plain redisplay of the current repertory.
	 */
	static void onDiagnosisTreeSelected( PrescriberView view, TreeSelectionEvent event ) {
		try {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getNewLeadSelectionPath().getLastPathComponent();
			ItemRef entry = (ItemRef) node.getUserObject();
			if (entry.icon != null) {
				// show the attached document in a screen-sized dialog
				common.LabeledText attachment = entry.icon;
				JTextPane pane = new JTextPane();
				AltArrowKeyListener keyListener = new AltArrowKeyListener(view, pane);
				ListDialog dialog = new ListDialog(view.getFrame(), true, null, null, view.self);
				boolean isImage = false;
				// The extension decides the loader: .rtf goes to loadRtf, .html and .htm to
				// loadHtml, and .img to an ImageViewer. Any other extension still shows an empty
				// read-only pane.
				if (attachment.description.toLowerCase().endsWith(".rtf")) {
					FileUtils.loadRtfInto(attachment.description, pane, view);
				} else if (!attachment.description.toLowerCase().endsWith(".html") && !attachment.description.toLowerCase().endsWith(".htm")) {
					if (attachment.description.toLowerCase().endsWith(".img")) {
						// isImage is set before the viewer loads, so a failed image load leaves
						// the dialog's bottom component unchanged instead of putting the text pane
						// there.
						isImage = true;
						try {
							ReaderPanel imageViewer = new ReaderPanel("", view.resources, null, null, view.controller, view.imageLoader, view.items, null);
							imageViewer.setPagesFile(attachment.description);
							dialog.splitPane.setBottomComponent( imageViewer.showView() );
						} catch (Exception e) {}
					}
				} else {
					FileUtils.loadHtmlInto(attachment.description, pane, view);
				}
				if (!isImage) {
					JScrollPane scroll = new JScrollPane(pane);
					pane.setEditable(false);
					pane.addKeyListener(keyListener);
					view.adjustFontSize(pane, 0);
					dialog.splitPane.setBottomComponent(scroll);
				}
				// Both the preferred size and the actual size are set to the full screen, so the
				// dialog opens at screen size.
				dialog.setPreferredSize( new Dimension( Toolkit.getDefaultToolkit().getScreenSize().width,
						Toolkit.getDefaultToolkit().getScreenSize().height ) );
				dialog.setSize( new Dimension( Toolkit.getDefaultToolkit().getScreenSize().width,
						Toolkit.getDefaultToolkit().getScreenSize().height ) );
				dialog.setVisible(true);
				return;
			}
			if (view.commentDialog != null) {
				// The wait cursor is restored in the finally block, so the early return inside
				// still resets it.
				PrescriberApp.getApplication().getMainFrame().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
				try {
					// Only a single selection fills the comment dialog; with several entries
					// selected, control falls through to the normal handling below.
					if (view.diagnosisTree.getSelectionCount() == 1) {
						view.commentDialog.rubric = view.controller.getCurrentRepertory().getSymptoms().entryAt( view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip) );
						String comment = view.controller.getCurrentRepertory().getSymptoms().labelAt( view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip) );
						if (comment != null)
							view.commentDialog.setComment(comment);
						else
							view.commentDialog.setComment("");
						view.commentDialog.titleField.setText(entry.tooltip);
						view.commentDialog.textPane.setCaretPosition(0);
						return;
					}
				} finally {
					PrescriberApp.getApplication().getMainFrame().setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				}
			}
			if (entry.source != view.controller.getCurrentRepertory()) {
				// entry belongs to another repertory: switch to it
				for (int i = 0; i < view.controller.getRepertoryCount(); i++) {
					if (view.controller.getRepertory(i) == entry.source) {
						if (view.currentId == null || entry.text != null || !view.currentId.equals(entry.text))
							view.currentId = entry.tooltip;
						view.switchCategory(i);
						return;
					}
				}
			}
			if (view.currentId != null && entry.text == null && view.currentId.equals(entry.text))
				return;
			view.currentId = entry.tooltip;
			// While the prescription panel is shown, a selection moves the panel to the entry's
			// symptom id instead of rebuilding the result tree.
			if (view.exportHelper != null) {
				view.exportHelper.jumpToEntry( view.controller.getCurrentRepertory().getSymptoms().indexOf(view.currentId) );
				return;
			}
			int found = view.showResults( view.resultTree, view.editorPane, null, null, false, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) view.diagnosisTree.getModel().getRoot();
			// The root's first child gets no auto-expansion and keeps the current message text.
			if (root.getChildAt(0) == node)
				return;
			// Auto-expansion runs only for a loaded repertory. It calls expandLevel once per
			// configured level and clears the autoExpand flag.
			if (view.settings.isExpandRepertoryTree() && view.controller.getCurrentRepertory().isReady()) {
				view.autoExpand = false;
				for (int i = 0; i < view.settings.getExpandBranchesCount(); i++)
					ResultsTable.expandAll(view.resultTree, true);
			}
			view.messageLabel.setText("");
		} catch (Exception e) {
			int found = view.showResults( view.resultTree, view.editorPane, null, null, false, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
		}
	}

	static void onDiagnosisTreeKey( PrescriberView view, KeyEvent event ) {
		// Alt+Up / Alt+Down change the tree font size
		if (event.isAltDown()) {
			if (event.getKeyCode() == KeyEvent.VK_UP) {
				ResultsTable.changeFontSize(view.diagnosisTree, 1);
				// The new size is read back from the tree's font, so the setting stores whatever
				// size the change actually produced.
				view.settings.setMainRepertoryTreeFont( view.diagnosisTree.getFont().getSize() );
				return;
			}
			if (event.getKeyCode() == KeyEvent.VK_DOWN) {
				ResultsTable.changeFontSize(view.diagnosisTree, -1);
				view.settings.setMainRepertoryTreeFont( view.diagnosisTree.getFont().getSize() );
			}
		}
	}

	static void onBackButton( PrescriberView view, ActionEvent event ) {
		// buildPopupMenus is called with true here and with false on a right click in the
		// repertory tree. The popup is shown 5 pixels in from the back button's corner.
		view.buildPopupMenus(true);
		view.symptomPopup.show(view.backButton, 5, 5);
	}

	static void ignoreButtonAction( PrescriberView view, ActionEvent event ) {}

	static void onRepertoryTreeClicked( PrescriberView view, MouseEvent event ) {
		// A double left click acts on the first selected path, not on the clicked point. It opens
		// the first group that regroupItems returns for that node's group.
		if (event.getButton() == 1 && event.getClickCount() > 1) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.repertoryTree.getSelectionPaths()[0].getLastPathComponent();
			DrugGroup group = (DrugGroup) node.getUserObject();
			ArrayList list = new ArrayList();
			list.add(group);
			DrugGroup first = (DrugGroup) regroupItems(group).get(0);
			view.showSymptomHint(first, true, false);
			return;
		}
		if (event.getButton() != 1) {
			TreePath clickedPath = view.repertoryTree.getPathForLocation( event.getX(), event.getY() );
			String text = getPathText(clickedPath);
			// getPathText gives null for nodes that are not symptom groups. The remedy name is
			// then the label text after ") ", so "x) Name" gives "Name". It is matched against the
			// remedies of the parent group, and a match opens the remedy popup with that remedy's
			// code.
			if (text == null) {
				// a remedy node: its label follows ") "
				try {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.repertoryTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
					text = node.getUserObject().toString();
					text = text.substring( text.indexOf(") ") + ") ".length() ).trim();
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					DrugGroup group = (DrugGroup) parent.getUserObject();
					for (int i = 0; i < group.children.size(); i++) {
						if (((SortedItem) group.children.get(i)).info.name.equals(text)) {
							view.showContextMenu( event.getX(), event.getY(), ((SortedItem) group.children.get(i)).info.name, view.repertoryTree );
							return;
						}
					}
				} catch (Exception e) {}
			}
			// Right-clicking a node that is already selected keeps a multi-selection intact;
			// otherwise the selection is replaced by the clicked node.
			boolean inSelection = false;
			for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
				TreePath path = view.repertoryTree.getSelectionPaths()[i];
				if (getPathText(path).equals(text)) {
					inSelection = true;
					break;
				}
			}
			if (!inSelection) {
				view.repertoryTree.clearSelection();
				view.repertoryTree.setSelectionPath( view.repertoryTree.getPathForLocation( event.getX(), event.getY() ) );
			}
			view.symptomPopup.setVisible(false);
			new Point( event.getX(), event.getY() );
			// The popup is placed in screen coordinates from the tree's position plus the click
			// offset, then shown relative to the tree at the same point.
			view.symptomPopup.setLocation( view.repertoryTree.getLocationOnScreen().x + event.getX(),
					view.repertoryTree.getLocationOnScreen().y + event.getY() );
			view.symptomPopup.setFocusable(true);
			view.buildPopupMenus(false);
			view.symptomPopup.show( view.repertoryTree, event.getX(), event.getY() );
			return;
		}
		// A single left click only hides the symptom popup.
		view.symptomPopup.setVisible(false);
	}

	static void ignoreRepertoryExpansion( PrescriberView view, TreeExpansionEvent event ) {}

	static void ignoreRepertoryCollapse( PrescriberView view, TreeExpansionEvent event ) {}

	static void ignoreRepertorySelection( PrescriberView view, TreeSelectionEvent event ) {}

    /**
     * Records on every press whether Control was held, so later selection handling can tell an
     * added selection from a plain one.
     */
    static void onTreeMousePressed(PrescriberView view, MouseEvent event) {
        view.selectedIndex = 1;
        view.busy2 = event.isControlDown();
    }

    static void onTreeMouseReleased(PrescriberView view, MouseEvent event) {}

    /**
     * Key codes follow java.awt.event.KeyEvent: 67 is C, 88 is X, 38 is Up and 40 is Down.
     */
    static void onRepertoryTreeKeyPressed(PrescriberView view, KeyEvent event) {
        // Ctrl+C: copy the selection
        if (event.getKeyCode() == 67 && event.isControlDown()) {
            view.copyPending = true;
            view.clipboard = null;
            clearClipboard();
        }
        // Ctrl+X: cut the selection, remembering the selected entries
        if (event.getKeyCode() == 88 && event.isControlDown()) {
            view.copyPending = true;
            // A snapshot copy of the selection is made so that later selection changes do not
            // alter what the cut will act on.
            view.clipboard = new int[view.getSelectedCategories().length];
            for (int i = 0; i < view.getSelectedCategories().length; i++) {
                view.clipboard[i] = view.getSelectedCategories()[i];
            }
            clearClipboard();
        }
        // Alt+Up / Alt+Down: change the tree font size
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                // The size saved in the settings is read back from repertoryTree after the change,
                // so the stored value is always the size the tree actually ended up with.
                ResultsTable.changeFontSize((JComponent) event.getSource(), 1);
                view.settings.setMainRemsymptomTreeFont(view.repertoryTree.getFont().getSize());
            } else if (event.getKeyCode() == 40) {
                ResultsTable.changeFontSize((JComponent) event.getSource(), -1);
                view.settings.setMainRemsymptomTreeFont(view.repertoryTree.getFont().getSize());
            }
        }
        if (event.getKeyCode() == 86 && event.isControlDown()) {}
    }

    static void onRepertoryTreeKeyReleased(PrescriberView view, KeyEvent event) {
        // Delete key removes the selected entries
        if (event.getKeyCode() == 127) {
            view.addSymptoms(null, true);
            view.refreshView();
        }
        // Runs only once per copy or cut, because the flag is cleared before the work; a copy or
        // cut thus takes effect when its key is released.
        if (view.copyPending) {
            view.copyPending = false;
            ArrayList list = new ArrayList<>();
            if (view.repertoryTree.getSelectionCount() != 0) {
                for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
                    list.add((DrugGroup) ((DefaultMutableTreeNode) view.repertoryTree.getSelectionPaths()[i].getLastPathComponent())
                            .getUserObject());
                }
            }
            view.copiedGroups = list;
            JLabel label = view.messageLabel;
            clearClipboard();
        }
    }

    /**
     * Any press first hides an open popup; only a button other than the primary one (getButton()
     * != 1) opens the category popup, so a plain left click just hides it.
     */
    static void onCategoryButton0MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            // The popup index is the button's number plus one: categoryButton0 asks for 1,
            // categoryButton4 for 5.
            view.buildContextMenu(1);
            // The event coordinates are relative to the button, so the popup opens right at the
            // pointer.
            view.popupMenu.show(view.categoryButton0, event.getX(), event.getY());
        }
    }

    static void onCategoryButton1MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.buildContextMenu(2);
            view.popupMenu.show(view.categoryButton1, event.getX(), event.getY());
        }
    }

    static void onCategoryButton2MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.buildContextMenu(3);
            view.popupMenu.show(view.categoryButton2, event.getX(), event.getY());
        }
    }

    static void onCategoryButton3MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.buildContextMenu(4);
            view.popupMenu.show(view.categoryButton3, event.getX(), event.getY());
        }
    }

    static void onCategoryButton4MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.buildContextMenu(5);
            view.popupMenu.show(view.categoryButton4, event.getX(), event.getY());
        }
    }

    /**
     * Each combo action starts a new TimedSearchThread with the combo's selected index unless
     * busy3 is set.
     */
    static void onDocumentComboAction(PrescriberView view, ActionEvent event) {
        if (!view.busy3) {
            TimedSearchThread task;
            (task = new TimedSearchThread(view)).selection = view.documentCombo.getSelectedIndex();
            task.start();
        }
    }

    /**
     * Each time the field gets focus, the controller's search helper is attached to it; nothing
     * happens when there is no controller or no helper yet.
     */
    static void onSearchFieldFocusGained(PrescriberView view, FocusEvent event) {
        if (view.controller != null && view.controller.getSearchHelper() != null) {
            view.controller.getSearchHelper().attach(view.searchField);
        }
    }

    /**
     * 10 is the Enter key; the typed text is trimmed before it becomes the query, and a null scope
     * is passed to the task.
     */
    static void onSearchFieldKeyPressed(PrescriberView view, KeyEvent event) {
        // Enter starts a search for the typed text
        if (event.getKeyCode() == 10) {
            RepertorizeThread task;
            (task = new RepertorizeThread(view)).fileName = view.searchField.getText().trim();
            task.start();
        }
    }

    /**
     * Clicks below the last row give rowAtPoint a value of -1, and the handler then ignores them.
     */
    static void onResultTableMouseClicked(PrescriberView view, MouseEvent event) {
        int row = view.resultTable.rowAtPoint(event.getPoint());
        if (row < 0) {
            return;
        }
        // A double click with the primary button resolves the text in column 0 to a link and opens
        // it; if resolveLink returns null, nothing opens.
        if (event.getClickCount() > 1 && event.getButton() == 1) {
            String s = view.resultTable.getValueAt(row, 0).toString();
            String link;
            if ((link = view.controller.getDataModel().resolveLink(s)) == null) {
                return;
            }
            view.showMateriaMedica(link);
        }
        // Any other button shows the link popup at the click point, even when resolveLink gives
        // null, so the popup also has to cope with a missing link.
        if (event.getButton() != 1) {
            String s = view.resultTable.getValueAt(row, 0).toString();
            String link = view.controller.getDataModel().resolveLink(s);
            view.showContextMenu(event.getX(), event.getY(), link, view.resultTable);
        }
    }

    static void onResultTableKeyPressed(PrescriberView view, KeyEvent event) {
        // Alt+Up / Alt+Down: change the table font size and row height
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                ResultsTable.changeFontSize(view.resultTable, 1);
                // The row height is reset from the new font's metrics so rows grow or shrink with
                // the text instead of clipping it.
                view.resultTable.setRowHeight(view.resultTable.getFontMetrics(view.resultTable.getFont()).getHeight());
                view.settings.setMainRemsymptomTableFont(view.resultTable.getFont().getSize());
                return;
            }
            if (event.getKeyCode() == 40) {
                ResultsTable.changeFontSize(view.resultTable, -1);
                view.resultTable.setRowHeight(view.resultTable.getFontMetrics(view.resultTable.getFont()).getHeight());
                view.settings.setMainRemsymptomTableFont(view.resultTable.getFont().getSize());
            }
        }
    }

    /**
     * Flips the stored preview flag and then lets updateTopSplit redraw from the setting, so
     * the setting stays the single source of the preview's state.
     */
    static void onPreviewToggleClicked(PrescriberView view, MouseEvent event) {
        view.settings.setRepertorySplitPanelHide(!view.settings.isRepertorySplitPanelHide());
        view.updateTopSplit();
    }

    static void onResultTreeMouseClicked(PrescriberView view, MouseEvent event) {}

    static void onToolbarAction(PrescriberView view, ActionEvent event) {}

    static void onToolbarMouseClicked(PrescriberView view, MouseEvent event) {}

    /**
     * Unlike the preview and details toggles, this does not flip the stored value: hidden is set
     * from the button's state, so the setting always matches the button.
     */
    static void onSectionButtonAction(PrescriberView view, ActionEvent event) {
        view.settings.setDesktopSplitPanelHide(!view.sectionButton1.isSelected());
        view.updateBottomSplit();
    }

    static void onDetailsToggleClicked(PrescriberView view, MouseEvent event) {
        view.settings.setMainSplitPanelHide(!view.settings.isMainSplitPanelHide());
        view.updateTreePaneLayout();
    }

    static void onMenuItemAction(PrescriberView view, ActionEvent event) {}

    /**
     * Only a click in the top right corner counts: with a width of 200 the pointer must have x of
     * at least 187 and y of at most 9, and confirmOperation must agree before the current document
     * closes.
     */
    static void onCloseLabelMouseClicked(PrescriberView view, MouseEvent event) {
        // A click on the close mark in the label's top right corner closes the current document
        if (event.getX() >= view.closeLabel.getWidth() - 13 && event.getY() <= 9
                && view.confirmOperation(false, view.controller.getDataModel().getCurrentIndex())) {
            view.controller.getDataModel().closeCurrentTab();
            view.refreshView();
            view.loadSelection(view.getSelectedCategories());
            view.updateTitle();
        }
    }

    static void onCloseLabelMouseEntered(PrescriberView view, MouseEvent event) {}

    /**
     * Popups open for a non-primary button only; index 0 selects the first item's content, and the
     * next handlers use 1 to 4.
     */
    static void onFirstContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.buildRemoveMenu(0);
            // The item's own position is added to the event offset because the popup is shown
            // relative to contentPanel, not to the item.
            view.itemPopup.show(view.contentPanel, view.firstContextItem.getX() + event.getX(), view.firstContextItem.getY() + event.getY());
        }
    }

    static void onContextItemKeyPressed(PrescriberView view, KeyEvent event) {}

    static void onRecentItem2MousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.buildRemoveMenu(1);
            view.itemPopup.show(view.contentPanel, view.recentItem2.getX() + event.getX(), view.recentItem2.getY() + event.getY());
        }
    }

    static void onContextItemAction(PrescriberView view, ActionEvent event) {}

    static void onRecentItem3MousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.buildRemoveMenu(2);
            view.itemPopup.show(view.contentPanel, view.recentItem3.getX() + event.getX(), view.recentItem3.getY() + event.getY());
        }
    }

    static void onFourthContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.buildRemoveMenu(3);
            view.itemPopup.show(view.contentPanel, view.fourthContextItem.getX() + event.getX(), view.fourthContextItem.getY() + event.getY());
        }
    }

    static void onFifthContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.buildRemoveMenu(4);
            view.itemPopup.show(view.contentPanel, view.fifthContextItem.getX() + event.getX(), view.fifthContextItem.getY() + event.getY());
        }
    }

    /**
     * Called each time the menu is selected, so the list always matches the documents open at that
     * moment.
     */
    static void onDocumentsMenuSelected(PrescriberView view, MenuEvent event) {
        // Rebuild the list of open documents in the menu
        for (int i = 0; i < view.bookmarks.size(); i++) {
            view.helpMenu.remove((JMenuItem) view.bookmarks.get(i));
        }
        view.bookmarks.clear();
        int untitledCount = 0;
        for (int i = 0; i < view.controller.getDataModel().getFiles().size(); i++) {
            String s = null;
            // A title the document collection already holds comes first; otherwise the title is
            // read from the file, and a failed read just leaves it null.
            if (view.controller.getDataModel().getCaseName(i) != null) {
                s = view.controller.getDataModel().getCaseName(i);
            } else {
                try {
                    s = FileUtils.getBaseName((String) view.controller.getDataModel().getFiles().get(i));
                } catch (Exception e) {}
                // Documents with no usable title get a resource string and a running number: with
                // two such documents, the second gets the number 2 because untitledCount is
                // increased before use.
                if (s == null || s.trim().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    s = builder.append(view.resources.strings[617]).append(" ").append(++untitledCount).toString();
                }
            }
            // A document label is shown in brackets, and a modified document gets a trailing
            // asterisk, in that order.
            if (view.controller.getDataModel().getNote(i) != null) {
                s = s + " [" + view.controller.getDataModel().getNote(i) + "]";
            }
            if (view.controller.getDataModel().isModified(i)) {
                s = s + " *";
            }
            JMenuItem item;
            (item = new JMenuItem(s)).addActionListener(view.actionListener);
            // The action command carries the document's index after a "!!!" prefix, so the shared
            // actionListener can tell which document was chosen.
            item.setActionCommand("!!!" + i);
            // Only the current document's item is drawn in the highlight style from resources; its
            // font name and size are kept.
            if (i == view.controller.getDataModel().getCurrentIndex()) {
                item.setFont(new Font(item.getFont().getName(), view.resources.getBoldItalicAllowedFlag(), item.getFont().getSize()));
            }
            view.bookmarks.add(item);
            view.helpMenu.add(item);
        }
    }

    static void onDocumentsMenuAction(PrescriberView view, ActionEvent event) {}

    /**
     * Refreshes the check items from the settings when the pointer enters the menu, inverting the
     * hidden flags, so they show the real state even after a change made through the toolbar
     * toggles.
     */
    static void onViewMenuMouseEntered(PrescriberView view, MouseEvent event) {
        view.flagItem.setSelected(!view.settings.isDesktopSplitPanelHide());
        view.checkItemD.setSelected(!view.settings.isMainSplitPanelHide());
        view.optionItemE.setSelected(!view.settings.isRepertorySplitPanelHide());
    }

    static void onViewMenuAction(PrescriberView view, ActionEvent event) {}

    static void onRepertoryTreeExpanded(PrescriberView view, TreeExpansionEvent event) {}

    static void onRepertoryTreeMouseClicked(PrescriberView view, MouseEvent event) {}

    static void onRepertoryTreeWillExpand(PrescriberView view, TreeExpansionEvent event) {}

    static void onRepertoryTreeValueChanged(PrescriberView view, TreeSelectionEvent event) {}

    static void onResultTreeKeyPressed(PrescriberView view, KeyEvent event) {}

    // The result tree starts empty under its "Results" root, the same root showResults builds.
    private void initResultTree() {
        resultTree.setModel(new JTree(new DefaultMutableTreeNode("Results")).getModel());
        resultTree.setShowsRootHandles(true);
    }

    // The groups of the last copy or cut in repertoryTree, pasted by the result tree's Ctrl+V.
    static ArrayList getItems(PrescriberView view) {
        return view.copiedGroups;
    }

    // The case currently open in the repertorization (the controller's data model).
    public final RepertorizationManager getCurrentCase() {
        return controller.getDataModel();
    }

    // Same refresh as after openCase: view, selection of the chosen desktops, title.
    public final void updateResults() {
        refreshView();
        loadSelection(getSelectedCategories());
        updateTitle();
    }

    public final void showMainWindow() {
        getFrame().setVisible(true);
        getFrame().toFront();
    }

    // Help > About: the program's title and the version from the application's resources.
    @org.jdesktop.application.Action
    public void showAboutBox() {
        ResourceMap map = getApplication().getContext().getResourceMap();
        ResultsTable.showMessageDialog(getFrame(), windowTitle + " " + map.getString("Application.version"));
    }

    // F1 in a tree: the same "Help" command as the help menu item.
    public final void showHelp(JTree tree) {
        actionListener.actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "Help"));
    }

    // Licence state is read again before a protected text is decoded.
    public static void prepareLoad() {
        Capabilities.check();
    }

    // Licence state is read again after each key in a symptom tree.
    public static void updateStatus() {
        Capabilities.check();
    }

    // Restarts the prescription panel's load at the given entry id; null starts from the top.
    public final void frozenEntry(Object entry) {
        exportHelper.startLoading(entry == null ? -1 : ((Integer) entry).intValue());
    }
}
