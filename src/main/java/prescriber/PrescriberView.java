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

import app.Repertory;
import app.data.RepertoryManager;
import app.symbols.Candidate;
import app.symbols.DrugGroup;
import app.symbols.Item;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileFilter;
import org.jdesktop.application.Application.ExitListener;
import org.jdesktop.application.FrameView;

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
  common.CaseContext caseContext = null;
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
  public JTextField mainTextField;
  private JButton closeButton;
  private JButton downButton;
  JToggleButton liveToggle;
  private JMenuItem removeMenuItem;
  public JToggleButton mainToggle;
  public JLabel statusLabel;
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
        Item tempItem = r.getSymptoms().getSymptom(group.serial).copy();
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
            ArrayList symptoms = controller.getSelectedRepertory(getFrame()).getSymptoms().getList();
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

}
