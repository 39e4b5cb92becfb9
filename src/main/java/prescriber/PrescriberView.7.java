/*
 * Builds and wires the application's main window, all inside one constructor that runs in a fixed
 * order. It first finds the install directory and loads the log, images, update history, language
 * strings and settings, then calls initLayout so that every component exists before anything
 * touches it. Next it runs an entry lookup against files under the install directory and every
 * filesystem root, and the result decides whether the program runs locked. The found entries are
 * kept in the shared items list, and later steps use it for the upgrade check and for some labels.
 * Last, it restores pane layout, view mode and font sizes from settings, then gives every menu
 * item and button a localized label and an action command routed to the shared listeners, so the
 * listeners must compare against these same commands.
 */
package prescriber;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileFilter;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;
import common.Capabilities;
import common.DebugLog;
import common.IconLibrary;
import common.Key;
import common.Refreshable;
import common.Repertory;
import common.Settings;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import app.reader.ReaderPanel;
import app.data.RepertoryManager;
import repertory.display.DisplayOptions;

/**
 * The application's main frame.
 */
public final class PrescriberView extends FrameView implements Refreshable {

    /**
     * Group name appended to items near the end of the constructor on every path, locked or not.
     */
    private String homeGroup = IconLibrary.decodeText("#7#88#78#37#$3#@@#$$6#$$5#78#89");
    /**
     * Public and static so other classes can read it; when the program runs locked this is the
     * only entry put back into items, and otherwise it is added only if not already present.
     */
    public static String defaultGroup = IconLibrary.decodeText("#@6#88#78#37#$3#@@#$$6#$$5#78#89");
    /**
     * Action command given to closeDialogMenuItem; it is public and static so a listener can
     * compare an incoming command against this same value.
     */
    public static final String extraCommand = IconLibrary.decodeText("#$@0#$@3#9$#$07#79#89#$06#6@#$0@#67#73#79#68#89#79");
    /**
     * Replaced with "SYNOPSIS_LINUX" in the constructor before it is passed to
     * FileUtils.findUpgrades, so this initial value never reaches that call.
     */
    String sectionName = "SYNOPSIS";
    boolean busy = false;
    /**
     * Entry names found by the lookup in the constructor; null there means no valid entry and
     * leads to locked mode. It then always receives homeGroup and defaultGroup, and is passed to
     * ReaderPanel.hasEntries and findUpgrades.
     */
    public ArrayList items = new ArrayList<>();
    Settings settings;
    public JTree activeTree = null;
    /**
     * Each key is built from its index, UiStrings.keyOffset for that index, and the index again;
     * firstKey, for example, gets 2 plus keyOffset(1, false).
     */
    private Key firstKey = new Key(1 + UiStrings.keyOffset(1, false) + 1);
    private Key secondKey = new Key(2 + UiStrings.keyOffset(2, false) + 2);
    private Key thirdKey = new Key(3 + UiStrings.keyOffset(3, false) + 3);
    public UiStrings resources = null;
    public ImageIcon icon = null;
    /**
     * Lines read from updates.log under basePath; it stays an empty list if the read fails, and is
     * handed to findUpgrades.
     */
    public ArrayList history2 = new ArrayList<>();
    /**
     * Loaded by UiStrings.loadDataList and passed unchanged to every findEntry call.
     */
    private ArrayList pathList = null;
    /**
     * Full path of the entry file whose lookup succeeded; when several filesystem roots match, the
     * last root in listRoots order wins.
     */
    private String currentFile = null;
    SymptomTreeHintForm hintForm = null;
    /**
     * Result of findUpgrades; each element is cast to RemedyEntry, and a non-empty list makes
     * selectButton visible.
     */
    ArrayList cachedList = null;
    ArrayList pendingItems = new ArrayList<>();
    boolean firstDisplay = true;
    public JTree resultTree = new JTree();
    public JEditorPane textPane = new JEditorPane();
    public int selectedIndex = -1;
    Repertory caseContext = null;
    PMSDialog pmsDialog = null;
    private ArrayList extraItems = null;
    /**
     * Passed to every computeKey, generateLicenseFile and findEntry call in the constructor.
     */
    ViewController licenseChecker = null;
    private PrescriberTreeCellRenderer panelModel;
    public PrintDialog printDialog = null;
    public String windowTitle = "OpenRep Synopsis";
    /**
     * File name appended to basePath and to each filesystem root for the lookup; the constructor
     * replaces its first character with "l" before any lookup runs.
     */
    String homeItem = IconLibrary.decodeText("#89#$$4#67#$@5#79#68#$09#$@3#4#94#8@#94");
    /**
     * File name under basePath that the constructor first passes to computeKey, then writes, then
     * passes to generateLicenseFile when activation is needed.
     */
    final String aboutItem = IconLibrary.decodeText("#88#$@3#9$#$07#79#89#$06#65#70#67#73#79#68#89#79#4#94#8@#94");
    private int statusCount = 0;
    /**
     * Copied from the settings view mode in the constructor; only the values 0, 1 and 2 change it,
     * so any other stored value leaves the default of 1.
     */
    public int viewMode = 1;
    String basePath = null;
    public ReversedMMDialog reversedMMDialog;
    /**
     * Starts as "pms" but is replaced by basePath plus "pms" plus a separator, the directory the
     * constructor creates.
     */
    private String appMode = "pms";
    /**
     * Same object as this; it is handed to renderers and reached through here for getFrame.
     */
    PrescriberView self = this;
    public int displayLevel = 2;
    public boolean changed;
    RepertorizationResultsDialog resultsDialog;
    public CommentDialog commentDialog;
    JPopupMenu repertoryPopup;
    JPopupMenu casePopup;
    JPopupMenu remedyPopup;
    public JPopupMenu tablePopup;
    RepertoryManager controller;
    private ArrayList undoStack;
    private ArrayList redoStack;
    IconLibrary imageLoader;
    ArrayList searchResults;
    ArrayList searchHistory;
    /**
     * Of these timers, the constructor only creates delayTimer, and only in locked mode.
     */
    Timer saveTimer;
    Timer searchTimer;
    Timer tooltipTimer;
    Timer delayTimer;
    Timer statusTimer;
    private Point dragPoint;
    /**
     * Drag row and column start at -1 and are reset to -1 in the constructor.
     */
    int dragRow;
    int dragColumn;
    public ArrayList remedyList;
    DictionaryDialog dictionaryDialog;
    ViewHelper viewHelper;
    /**
     * Listener fields are filled once at the start of the constructor, each with a back reference
     * to this view, and the same instances are shared by many components.
     */
    private TreeWillExpandListener expandListener;
    private TreeSelectionListener selectionListener;
    private MouseMotionListener motionListener;
    private MouseListener mouseListener;
    private KeyListener keyListener;
    private MouseListener headerMouseListener;
    FileFilter repertoryFileFilter;
    FileFilter caseFileFilter;
    private ActionListener idleListener;
    private ActionListener timerListener;
    private ActionListener menuListener;
    ActionListener actionListener;
    private ActionListener toolbarListener;
    private ActionListener contextListener;
    private Application.ExitListener exitHandler;
    private JMenuItem searchMenuItem;
    private JMenuItem addNoteMenuItem;
    private JButton addSymptomButton;
    private JButton addSymptomToolButton;
    private JMenuItem addSymptomMenuItem;
    private JMenuItem newSymptomMenuItem;
    private JButton closePatientButton;
    private JMenuItem closePatientMenuItem;
    private JMenuItem gradeItem3;
    private JMenuItem closeMenuItem;
    private JToggleButton boldToggle;
    JToggleButton highlightButton;
    private JToggleButton collapseButton;
    JToggleButton spareToggleD;
    private JMenuItem appendMenuItem;
    private JMenuItem closeFileMenuItem;
    private JMenuItem consoleMenuItem;
    private JButton deleteButton;
    private JButton deleteSymptomToolButton;
    private JMenuItem deleteSymptomMenuItem;
    private JMenuItem removeSymptomMenuItem;
    private JMenuItem desktopItem1;
    private JMenuItem desktopItem2;
    private JMenuItem desktopItem3;
    private JMenuItem desktopItem4;
    private JMenuItem desktopItem5;
    JToggleButton sectionButton1;
    JToggleButton categoryButton0;
    JToggleButton categoryButton1;
    JToggleButton categoryButton2;
    JToggleButton categoryButton3;
    JToggleButton categoryButton4;
    private JLabel footerLabel;
    JCheckBoxMenuItem flagItem;
    private JButton backupToolButton;
    private JMenuItem aboutMenuItem;
    private JMenuItem repertorizeMenuItem;
    private JMenuItem showAdditionsMenuItem;
    private JMenu desktopMenu;
    private JMenuItem editMultipleMenuItem;
    private JButton extraButton;
    private JMenuItem editAdditionsMenuItem;
    private JToggleButton favoriteToggle;
    private JMenuItem gradeItem0;
    private JMenuItem exportChangesMenuItem;
    JToggleButton familiesToggle;
    private JButton filePropertiesButton;
    private JMenuItem filePropertiesMenuItem;
    JButton optionsButton;
    private JMenuItem helpMenuItem;
    private JMenuItem importAllMMMenuItem;
    private JMenuItem importAllRepsMenuItem;
    private JMenuItem importMMMenuItem;
    private JMenuItem downMenuItem;
    private JMenuItem importRemediesMenuItem;
    private JMenuItem importChangesMenuItem;
    private JMenuItem gradeItem2;
    private JMenuItem mmTextsMenuItem;
    private JButton mmBrowserButton;
    private JButton editButton;
    private JSplitPane mainSplitPane;
    private JButton pmsButton;
    private JMenuItem mmBrowserMenuItem;
    private JMenuItem materiaMedicaMenuItem;
    private JButton mergeButton;
    private JMenuItem mergeSymptomsMenuItem;
    private JMenuItem newRepertoryMenuItem;
    private JButton newRepertoryButton;
    private JButton nextResultButton;
    private JMenuItem nextResultMenuItem;
    private JMenuItem gradeItem4;
    private JMenu caseMenu;
    private JButton openButton;
    private JMenuItem findNextMenuItem;
    private JButton pmsAddPatientButton;
    private JMenuItem backupPMSMenuItem;
    private JButton clearButton;
    /**
     * Its font size comes from settings, and its row height is then taken from that font's
     * metrics.
     */
    JTable resultTable;

    /**
     * Runs every startup step in order; a step that fails is mostly caught and reported or
     * ignored, so construction usually finishes even when the images, update log, case data or
     * bottom pane could not be loaded.
     */
    public PrescriberView(SingleFrameApplication app) {
        super(app);
        new ArrayList<>();
        this.changed = false;
        this.resultsDialog = null;
        this.commentDialog = null;
        this.repertoryPopup = new JPopupMenu();
        this.casePopup = new JPopupMenu();
        this.remedyPopup = new JPopupMenu();
        this.tablePopup = new JPopupMenu();
        this.undoStack = new ArrayList<>();
        this.redoStack = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        this.searchHistory = new ArrayList<>();
        this.saveTimer = null;
        this.searchTimer = null;
        this.tooltipTimer = null;
        this.delayTimer = null;
        this.statusTimer = null;
        this.dragPoint = null;
        this.dragRow = -1;
        this.dragColumn = -1;
        this.remedyList = null;
        this.dictionaryDialog = null;
        this.viewHelper = null;
        // All listeners and file filters are created before any component is wired, so every
        // addActionListener call further down receives a non-null listener.
        this.expandListener = new TreeExpandHandler(this);
        this.selectionListener = new TreeSelectionHandler(this);
        this.motionListener = new TreeMotionHandler(this);
        this.mouseListener = new TreeMouseHandler(this);
        this.keyListener = new TreeKeyHandler(this);
        this.headerMouseListener = new HeaderMouseHandler(this);
        this.repertoryFileFilter = new RepertoryFileFilter(this);
        this.caseFileFilter = new CaseFileFilter(this);
        this.idleListener = new IdleActionListener(this);
        this.timerListener = new LicenseTimerListener(this);
        this.menuListener = new MenuActionListener(this);
        this.actionListener = new MainActionListener(this);
        this.toolbarListener = new ToolbarActionListener(this);
        this.contextListener = new ContextActionListener(this);
        this.exitHandler = new AppExitListener(this);

        // These three capability calls run before any path or file work, and they are repeated
        // after initLayout.
        Capabilities.check();
        Capabilities.verify();
        Capabilities.validate();
        // Every lookup and existence test below uses the changed name, with "l" as its first
        // character.
        this.homeItem = "l" + this.homeItem.substring(1);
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

        // The exit handler is registered once, with the application passed in.
        app.addExitListener(this.exitHandler);
        // open settings
        this.settings = new Settings(this.basePath, this.resources);
        // Static display options are copied from settings before the layout is built.
        DisplayOptions.primaryOption = this.settings.getPrimaryDisplayOption();
        DisplayOptions.secondaryOption = this.settings.getSecondaryDisplayOption();

        // initLayout creates the trees, buttons, menus and split panes that every later line
        // dereferences, so it must run before them.
        initLayout();
        Capabilities.verify();
        Capabilities.validate();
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
            ImageIcon leafIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeLeafIcon()));
            ImageIcon folderIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeGroupIcon()));
            ImageIcon leafImageIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeLeafRefIcon()));
            ImageIcon itemImageIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeGroupRefIcon()));
            ImageIcon addImageIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getAddIcon()));
            ImageIcon deleteImageIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getDeleteIcon()));
            ImageIcon arrowImageIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getArrowIcon()));
            ImageIcon leafCommentIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeLeafCommentIcon()));
            ImageIcon folderCommentIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeGroupCommentIcon()));
            ImageIcon leafImageCommentIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeLeafRefCommentIcon()));
            ImageIcon folderImageCommentIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeGroupRefCommentIcon()));
            ImageIcon checkIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getTreeLeafRedIcon()));
            ImageIcon mergeIcon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getMergeIcon()));
            this.icon = new ImageIcon(this.imageLoader.loadImage(this.imageLoader.getMainIcon()));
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
        this.licenseChecker = new ViewController();
        this.consoleMenuItem.setVisible(false);
        this.pathList = UiStrings.loadDataList();
        try {
            // A failure here only shows a dialog with a message, the aboutItem path and the stack
            // trace; construction goes on either way.
            UiStrings.encodeKey(UiStrings.computeKey(licenseChecker, this.basePath + aboutItem));
        } catch (Exception e) {
            String errorMessage = IconLibrary.decodeText("#$$5#$$3#95#$08#$0#89#$03#$09#94#79#7$#$0#78#69#79#89#$0#68#69#94#$0#89#95#90#90#69#88#94#$0#94#66#79#$0#$0$#90#79#68#$@0#79#90#$0#73#69#90#83#7#90#88#69#94#79#73#94#67#69#68#$0#88#69#95#94#67#68#79#4")
                    + this.basePath + aboutItem + "\n";
            // Each stack frame is added on its own line so the dialog shows the full trace.
            for (int i = 0; i < e.getStackTrace().length; i++) {
                errorMessage += e.getStackTrace()[i] + "\n";
            }
            ResultsTable.showCommentDialog(this.getFrame(), errorMessage);
        }
        try {
            // The third argument is the same flag that the index-file write further down takes
            // from isUnicodeEnabled; a failure is reported like the one above.
            FileUtils.writeFile(this.basePath + aboutItem, IconLibrary.decodeText("#$@6#$@3#89#$06"), true);
        } catch (Exception e) {
            String errorMessage = IconLibrary.decodeText("#$@6#$$8#79#6@#78#67#$09#$$7#$0#69#68#$0#93#66#67#73#66#$0#94#66#79#$0#$0$#90#79#68#$@0#79#90#$0#67#89#$0#67#68#89#94#75#70#70#79#78#$0#67#89#$0#88#79#75#78#7#69#68#70#83#4")
                    + this.basePath + aboutItem + "\n";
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
            items = UiStrings.findEntry(this.licenseChecker, this.basePath + homeItem, this.pathList);

            // The install directory is tried first; the roots below can only add to what it found.
            activeTest++;
            // Each filesystem root, such as "/" or a drive letter, gets homeItem appended to its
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
                items = UiStrings.findEntry(this.licenseChecker, roots[i].getCanonicalPath() + homeItem, this.pathList);
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        if (!this.items.contains(items.get(j))) {
                            this.items.add(items.get(j));
                        }
                    }
                    this.currentFile = roots[i].getCanonicalPath() + homeItem;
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
                    if (!new File(this.basePath + homeItem).exists()) {
                        // With no entry file, the path is recorded, an activation key is generated
                        // from aboutItem and shown in the dialog, and the same file is looked up
                        // again once setVisible returns.
                        activeTest++;
                        this.currentFile = this.basePath + homeItem;
                        String osorKey = UiStrings.generateLicenseFile(this.licenseChecker, this.basePath + aboutItem);
                        activeTest++;
                        // Display activation dialog
                        LicenseDialog licenseMiniDialog = new LicenseDialog(this.getFrame(), true, this.basePath + homeItem, osorKey, this.resources);
                        activeTest++;
                        licenseMiniDialog.setLocationRelativeTo(this.getRootPane());
                        activeTest++;
                        licenseMiniDialog.setVisible(true);
                        activeTest++;
                        // After re-display, re-check for item
                        this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + homeItem, this.pathList);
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
                            this.currentFile = this.basePath + homeItem;
                            debugFlag = false;
                        }
                    } else {
                        // An entry file already exists, so it is read directly first, and the
                        // activation dialog is shown only if that read yields nothing.
                        activeTest++;
                        activeTest++;
                        this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + homeItem, this.pathList);
                        activeTest++;
                        if (this.items == null) {
                            activeTest++;
                            String licenseKey = UiStrings.generateLicenseFile(this.licenseChecker, this.basePath + aboutItem);
                            activeTest++;
                            LicenseDialog licenseMiniDialog = new LicenseDialog(this.getFrame(), true, this.basePath + homeItem, licenseKey, this.resources);
                            activeTest++;
                            licenseMiniDialog.setLocationRelativeTo(this.getRootPane());
                            activeTest++;
                            licenseMiniDialog.setVisible(true);
                            activeTest++;
                            this.items = UiStrings.findEntry(this.licenseChecker, this.basePath + homeItem, this.pathList);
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
                                this.currentFile = this.basePath + homeItem;
                            }
                        } else {
                            // The existing file was accepted without a dialog.
                            debugFlag = false;
                            this.currentFile = this.basePath + homeItem;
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
            // ms, which is 8 minutes. items is replaced by a list holding only defaultGroup.
            Capabilities.setLocked(true);
            ResultsTable.showMessageDialog(this.getFrame(),
                this.resources.getString(465) + "\n " + this.resources.getString(466));
            Capabilities.check();

            this.delayTimer = new Timer(480000, this.timerListener);
            this.delayTimer.start();
            this.items = new ArrayList();
            this.items.add(defaultGroup);
        }
        // homeGroup is always appended, and defaultGroup only if absent, so a locked run ends with
        // exactly defaultGroup then homeGroup.
        this.items.add(this.homeGroup);
        if (!this.items.contains(defaultGroup)) {
            this.items.add(defaultGroup);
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
            this.selectButton.setIcon(new ImageIcon(this.getImageLoader().loadImage(this.imageLoader.getUpdateGreenIcon())));
        } catch (Exception e) {
        }

        // Only the first flagged entry shows message 771 and switches to the red icon, because of
        // the break. The button is shown whenever the list is non-empty, flagged or not.
        if (this.cachedList != null && this.cachedList.size() != 0) {
            for (int i = 0; i < this.cachedList.size(); i++) {
                if (((RemedyEntry) this.cachedList.get(i)).isFlagged()) {
                    ResultsTable.showMessageDialog(this.getFrame(), this.resources.getString(771));
                    try {
                        this.selectButton.setIcon(new ImageIcon(this.getImageLoader().loadImage(this.imageLoader.getUpdateRedIcon())));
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
        this.liveToggle.setSelected(this.settings.isSynonymsEnabled());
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
            this.caseContext = new Repertory(this.basePath);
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
        if (this.settings.isFirstPaneCollapsed()) {
            this.checkItemD.setSelected(false);
            this.updateTreePaneLayout();
            this.compactToggle.setSelected(false);
        } else {
            this.compactToggle.setSelected(true);
        }
        if (this.settings.isSecondPaneCollapsed()) {
            this.flagItem.setSelected(false);
            this.updateBottomSplit();
            this.sectionButton1.setSelected(false);
        } else {
            this.flagItem.setSelected(true);
            this.cancelButton.setVisible(false);
            this.sectionButton1.setSelected(true);
        }
        if (this.settings.isThirdPaneCollapsed()) {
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

        this.patientCloseItem.setText(this.resources.getString(224));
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
        this.closeDialogMenuItem.setActionCommand(extraCommand);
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
        this.displayAdditionsMenuItem.setText(this.resources.getString(608));
        // close
        this.closeMenuItem.setText(this.resources.getString(609));
        this.closeMenuItem.setActionCommand(this.resources.getString(609));
        this.closeMenuItem.addActionListener(this.actionListener);
        // watcher
        this.watchMenuItem.setText(this.resources.getString(610));
        this.watchMenuItem.setActionCommand(this.resources.getString(610));
        this.watchMenuItem.addActionListener(this.actionListener);
//
        this.exitHandlerTip.setToolTipText(this.resources.getString(554));
//
// File menu
//
        this.fileMenu.setText(this.resources.getString(246));
        this.copyAllMenuItem.setText(this.resources.getString(247));
        this.pasteSpecialMenuItem.setText(this.resources.getString(248));
        this.traceMenuItem.setText(this.resources.getString(249));
        this.logMenuItem.setText(this.resources.getString(250));
        this.filePropertiesMenuItem.setText(this.resources.getString(251));
//
// Options menu
//
        this.preferencesMenuItem.setText(this.resources.getString(252));
        this.consoleMenuItem.setText(this.resources.getString(253));
        this.exitMenuItem.setText(this.resources.getString(254));
//
// Edit menu
//
        this.editButton.setToolTipText(this.resources.getString(648));
        this.formatMenu.setText(this.resources.getString(255));
        this.undoAllMenuItem.setText(this.resources.getString(256));
        this.recentItemsMenuItem.setText(this.resources.getString(257));
        this.addSymptomMenuItem.setText(this.resources.getString(258));
        this.deleteSymptomMenuItem.setText(this.resources.getString(260));
        this.newSymptomMenuItem.setText(this.resources.getString(261));
        this.removeSymptomMenuItem.setText(this.resources.getString(262));
//
        this.editAdditionsMenuItem.setText(this.resources.getString(264));
        this.editMultipleMenuItem.setText(this.resources.getString(265));
//
        this.gradeItem0.setText(this.settings.getGradeName(0) + " " + this.resources.getString(266));
        this.groupMenuItem.setText(this.settings.getGradeName(1) + " " + this.resources.getString(266));
        this.gradeItem2.setText(this.settings.getGradeName(2) + " " + this.resources.getString(266));
        this.gradeItem3.setText(this.settings.getGradeName(3) + " " + this.resources.getString(266));
        this.gradeItem4.setText(this.settings.getGradeName(4) + " " + this.resources.getString(266));
//
        this.mergeSymptomsMenuItem.setText(this.resources.getString(284));
//
        this.languageMenu.setText(this.resources.getString(285));
//
        this.acceptMenuItem.setText(this.resources.getString(286));
//
        this.mmTextsMenuItem.setText(this.resources.getString(648));
        this.mmBrowserMenuItem.setText(this.resources.getString(649));
        this.mmTextsMenuItem.setActionCommand("MMBrowser Texts");
        this.mmTextsMenuItem.addActionListener(this.actionListener);
//
        this.mmMenuItem.setText(this.resources.getString(288));
//
        this.showAdditionsMenuItem.setText(this.resources.getString(289));
//
        this.desktopMenu.setText(this.resources.getString(290));
//
        this.desktopItem1.setText(this.resources.getString(56));
        this.desktopItem2.setText(this.resources.getString(57));
        this.desktopItem3.setText(this.resources.getString(58));
        this.desktopItem4.setText(this.resources.getString(59));
        this.desktopItem5.setText(this.resources.getString(60));
//
        this.searchMenuItem.setText(this.resources.getString(291));
        this.previousResultMenuItem.setText(this.resources.getString(292));
        this.nextResultMenuItem.setText(this.resources.getString(293));
        this.dismissMenuItem.setText(this.resources.getString(294));
        this.searchField.setToolTipText(this.resources.getString(219));
//
        this.repertoryMenu.setText(this.resources.getString(295));
        this.pinMenuItem.setText(this.resources.getString(296));
        this.importAllRepsMenuItem.setText(this.resources.getString(297));
        this.toggleMenuItem.setText(this.resources.getString(298));
        this.clipboardMenuItem.setText(this.resources.getString(299));
//
        this.newRepertoryMenuItem.setText(this.resources.getString(300));
//
        this.saveRepertoryMenuItem.setText(this.resources.getString(301));
        this.exportPdfMenuItem.setText(this.resources.getString(302));
        this.repertoryPropertiesMenuItem.setText(this.resources.getString(303));
        this.exportChangesMenuItem.setText(this.resources.getString(304));
//
        this.pinMenuItem.setText(this.resources.getString(296));
        this.importChangesMenuItem.setText(this.resources.getString(305));
        this.importRemediesMenuItem.setText(this.resources.getString(306));
//
        this.singleViewMenuItem.setText(this.resources.getString(307));
        this.renameMenuItem.setText(this.resources.getString(308));
        this.searchAllMenuItem.setText(this.resources.getString(309));
        this.extrasMenu.setText(this.resources.getString(310));
//
        this.importMMMenuItem.setText(this.resources.getString(296));
        this.importAllMMMenuItem.setText(this.resources.getString(297));
        this.removeMMMenuItem.setText(this.resources.getString(298));
//
        this.materiaMedicaMenuItem.setText(this.resources.getString(287));
//
// Popup menu
//
        this.editMenu.setText(this.resources.getString(311));
        this.confirmMenuItem.setText(this.resources.getString(312));
//
        this.repertorizeMenuItem.setText(this.resources.getString(313));
        this.caseMenu.setText(this.resources.getString(314));
        this.addNoteMenuItem.setText(this.resources.getString(315));
        this.helpMenuItem.setText(this.resources.getString(316));
//
        this.helpContentsMenuItem.setText(this.resources.getString(316));
//
// Help menu
//
        this.aboutHelpMenuItem.setText(this.resources.getString(317));
        this.toolsMenu.setText(this.resources.getString(318));
//
// Button tool bar
//
        this.newRepertoryButton.setToolTipText(this.resources.getString(247));
        this.openButton.setToolTipText(this.resources.getString(327));
        this.submitButton.setToolTipText(this.resources.getString(328));
        this.printButton.setToolTipText(this.resources.getString(329));
//
        this.skipButton.setToolTipText(this.resources.getString(286));
        this.mmBrowserButton.setToolTipText(this.resources.getString(649));
        this.pmsButton.setToolTipText(this.resources.getString(288));
//
        this.familiesToggle.setToolTipText(this.resources.getString(330));
        this.previousResultButton.setToolTipText(this.resources.getString(331));
        this.nextResultButton.setToolTipText(this.resources.getString(332));
        this.treeViewButton.setToolTipText(this.resources.getString(333));
        this.dropButton.setToolTipText(this.resources.getString(334));
        this.infoButton.setToolTipText(this.resources.getString(335));
        this.searchAllButton.setToolTipText(this.resources.getString(336));
//
        this.addSymptomToolButton.setToolTipText(this.resources.getString(337));
//
        this.addSymptomButton.setToolTipText(this.resources.getString(339));
        this.deleteButton.setToolTipText(this.resources.getString(340));
        this.extraButton.setToolTipText(this.resources.getString(342));
        this.deleteSymptomToolButton.setToolTipText(this.resources.getString(343));
//
        this.mergeButton.setToolTipText(this.resources.getString(344));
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
        // The calls below dereference controller, so it must be non-null by this point; this test
        // only prints a marker.
        if (this.controller == null) {
            System.out.println("NULL");
        }
        // Stored name selections are restored for the three lists, identified by the byte values
        // 1, 2 and 3.
        this.controller.setSelectedNames(this.settings.getSelectedNames((byte) 1), (byte) 1);
        this.controller.setSelectedNames(this.settings.getSelectedNames((byte) 2), (byte) 2);
        this.controller.setSelectedNames(this.settings.getSelectedNames((byte) 3), (byte) 3);
        // Mode 0 selects the current repertory by name; an exception, for example when there is no
        // current repertory, is ignored.
        if (this.settings.getViewMode() == 0) {
            this.viewMode = 0;
            this.compareToggle.setToolTipText(this.resources.getString(307));
            try {
                this.controller.selectByName(this.controller.getCurrentRepertory().getName(), true);
            } catch (Exception e) {
            }
        } else if (this.settings.getViewMode() == 1) {
            // Mode 1 marks every repertory as selected, clears the toggles, then turns the compare
            // toggle back on.
            this.viewMode = 1;
            this.compareToggle.setToolTipText(this.resources.getString(308));
            // flagged to select each repertory individually
            for (int i = 0; i < this.controller.getRepertoryCount(); i++) {
                this.controller.getRepertory(i).setSelected(true);
            }
            this.clearToggles();
            this.compareToggle.setSelected(true);
        } else if (this.settings.getViewMode() == 2) {
            // Mode 2 applies the stored names of list 1 and selects the info button.
            this.viewMode = 2;
            this.clearToggles();
            this.controller.applySelectedNames((byte) 1);

            this.infoButton.setSelected(true);
        }
        // Titles and the result tree are built after the view mode is applied, so they show the
        // chosen selection.
        this.updateTitleLabels();
        this.updateTitle();
        this.rebuildResultTree();
        this.updateTitle2();
        if (this.settings.isPmsOnStartup()) { // If preference is the patient mgmt
            // This local dialog hides the pmsDialog field, which therefore stays null after
            // start-up.
            PMSDialog pmsDialog = new PMSDialog(this.getFrame(), false, this.self, false);

            pmsDialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
            pmsDialog.setVisible(true);
        }
        // Make sure the data directories exist
        this.appMode = this.basePath + "pms" + File.separatorChar;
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
                        + RepertoryManager.repertoryEndTag, this.settings.isUnicodeEnabled());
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
        if ((fontSize = this.settings.getResultTreeFontSize()) != -1) {
            this.resultTree.setRowHeight(0);
            Font font = new Font(this.resultTree.getFont().getName(),
                    this.resultTree.getFont().getStyle(),
                    fontSize);
            this.resultTree.setFont(font);
        }
        if ((fontSize = this.settings.getDiagnosisTreeFontSize()) != -1) {
            this.diagnosisTree.setRowHeight(0);
            Font font = new Font(diagnosisTree.getFont().getName(),
                    this.diagnosisTree.getFont().getStyle(),
                    fontSize);
            this.diagnosisTree.setFont(font);
        }
        if ((fontSize = this.settings.getRepertoryTreeFontSize()) != -1) {
            this.repertoryTree.setRowHeight(0);
            Font font = new Font(this.repertoryTree.getFont().getName(),
                    this.repertoryTree.getFont().getStyle(),
                    fontSize);
            this.repertoryTree.setFont(font);
        }
        if ((fontSize = this.settings.getTableFontSize()) != -1) {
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
        this.exitMenuItem.setActionCommand("Exit");
        this.exitMenuItem.addActionListener(this.actionListener);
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
        this.mmBrowserButton.setActionCommand("Materia_Medica_Browser");
        this.mmBrowserButton.addActionListener(this.actionListener);
        // Add_Symptom and Delete_symptom go to contextListener, while "Add new symptom" and
        // "Delete symptom" go to actionListener, so similar-looking commands reach different
        // handlers.
        this.addSymptomToolButton.setActionCommand("Add_Symptom");
        this.addSymptomToolButton.addActionListener(this.contextListener);
        this.deleteSymptomToolButton.setActionCommand("Delete_symptom");
        this.deleteSymptomToolButton.addActionListener(this.contextListener);

        this.addSymptomButton.setActionCommand("Add new symptom");
        this.addSymptomButton.addActionListener(this.actionListener);

        this.saveRepertoryMenuItem.setActionCommand("Save repertory");
        this.saveRepertoryMenuItem.addActionListener(this.actionListener);
        this.deleteButton.setActionCommand("Delete symptom");
        this.deleteButton.addActionListener(this.actionListener);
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
        this.preferencesMenuItem.setActionCommand("Preferences");
        this.preferencesMenuItem.addActionListener(this.actionListener);
//
        this.mmMenuItem.setActionCommand("PMS");
        // The PMS menu item, PMS button and results menu item all send "PMS" to the same listener.
        this.pmsButton.setActionCommand("PMS");
        this.mmMenuItem.addActionListener(this.actionListener);
        this.pmsButton.addActionListener(this.actionListener);
        this.resultsMenuItem.setActionCommand("PMS");
        this.resultsMenuItem.addActionListener(this.actionListener);
        this.resultsMenuItem.setText(this.resources.getString(165));
//
        this.optionsButton.setToolTipText(this.resources.getString(657));
        // The symptom menu items follow the same split as the toolbar buttons: underscore commands
        // go to contextListener.
        this.addSymptomMenuItem.setActionCommand("Add_Symptom");
        this.addSymptomMenuItem.addActionListener(this.contextListener);
        this.deleteSymptomMenuItem.setActionCommand("Delete_symptom");
        this.deleteSymptomMenuItem.addActionListener(this.contextListener);

        this.newSymptomMenuItem.setActionCommand("Add new symptom");
        this.newSymptomMenuItem.addActionListener(this.actionListener);
        this.removeSymptomMenuItem.setActionCommand("Delete symptom");
        this.removeSymptomMenuItem.addActionListener(this.actionListener);

        this.mmBrowserMenuItem.setActionCommand("Materia_Medica_Browser");
        this.mmBrowserMenuItem.addActionListener(this.actionListener);

        this.editAdditionsMenuItem.setActionCommand("Edit Remedy additions");
        this.editAdditionsMenuItem.addActionListener(this.actionListener);
        this.showAdditionsMenuItem.setActionCommand("Display_Additions");
        this.showAdditionsMenuItem.addActionListener(this.contextListener);

        this.helpMenuItem.setActionCommand("Help");
        this.helpMenuItem.addActionListener(this.actionListener);

        // Grades map in reverse: the item labelled with grade name 0 sends "4", and so on down to
        // the item for grade name 4, which sends "0".
        this.gradeItem0.setActionCommand(String.valueOf(4));
        this.gradeItem0.addActionListener(this.contextListener);
        this.groupMenuItem.setActionCommand(String.valueOf(3));
        this.groupMenuItem.addActionListener(this.contextListener);
        this.gradeItem2.setActionCommand(String.valueOf(2));
        this.gradeItem2.addActionListener(this.contextListener);
        this.gradeItem3.setActionCommand(String.valueOf(1));
        this.gradeItem3.addActionListener(this.contextListener);
        this.gradeItem4.setActionCommand(String.valueOf(0));
        this.gradeItem4.addActionListener(this.contextListener);

        this.mergeButton.setActionCommand("Merge_symptoms");
        this.mergeButton.addActionListener(this.actionListener);

        this.confirmMenuItem.setActionCommand("Repertorize!");
        this.confirmMenuItem.addActionListener(this.actionListener);
        this.mergeSymptomsMenuItem.setActionCommand("Merge_symptoms");
        this.mergeSymptomsMenuItem.addActionListener(this.actionListener);

        this.printButton.setActionCommand("Print_Repertorization");
        this.printButton.addActionListener(this.actionListener);
        this.importAllMMMenuItem.setActionCommand("Import_All_MM");
        this.importAllMMMenuItem.addActionListener(this.actionListener);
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

        this.desktopItem1.setActionCommand("Desktop_1");
        this.desktopItem2.setActionCommand("Desktop_2");
        this.desktopItem3.setActionCommand("Desktop_3");
        this.desktopItem4.setActionCommand("Desktop_4");
        this.desktopItem5.setActionCommand("Desktop_5");

        this.desktopItem1.addActionListener(this.actionListener);
        this.desktopItem2.addActionListener(this.actionListener);
        this.desktopItem3.addActionListener(this.actionListener);
        this.desktopItem4.addActionListener(this.actionListener);
        this.desktopItem5.addActionListener(this.actionListener);

        this.materiaMedicaMenuItem.setActionCommand("Materia_Medica_Browser");
        this.materiaMedicaMenuItem.addActionListener(this.actionListener);

        this.repertoryPropertiesMenuItem.setActionCommand("Repertory_properties");
        this.repertoryPropertiesMenuItem.addActionListener(this.actionListener);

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
        this.removeMMMenuItem.setActionCommand("Remove MM");
        this.removeMMMenuItem.addActionListener(this.actionListener);

        this.searchAllButton.setActionCommand("Search In All Repertories");
        this.searchAllButton.addActionListener(this.actionListener);

        this.filePropertiesMenuItem.setActionCommand("Save File Properties");
        this.filePropertiesMenuItem.addActionListener(this.actionListener);
        this.filePropertiesButton.setActionCommand("Save File Properties");
        this.filePropertiesButton.addActionListener(this.actionListener);

        this.undoAllMenuItem.setActionCommand("Undo");
        this.undoAllMenuItem.addActionListener(this.actionListener);
        this.recentItemsMenuItem.setActionCommand("Redo");
        this.recentItemsMenuItem.addActionListener(this.actionListener);

        this.previousResultMenuItem.setActionCommand("Previous search result");
        this.previousResultMenuItem.addActionListener(this.actionListener);
        this.previousResultButton.setActionCommand("Previous search result");
        this.previousResultButton.addActionListener(this.actionListener);

        this.dismissMenuItem.setActionCommand("Repertory Tree View");
        this.dismissMenuItem.addActionListener(this.actionListener);
        this.treeViewButton.setActionCommand("Repertory Tree View");
        this.treeViewButton.addActionListener(this.actionListener);

        this.nextResultMenuItem.setActionCommand("Next search result");
        this.nextResultMenuItem.addActionListener(this.actionListener);
        this.nextResultButton.setActionCommand("Next search result");
        this.nextResultButton.addActionListener(this.actionListener);
//
//-----------------------------------------------------------------------------------------------------------------
        // View mode commands: 0 = single, 1 = multiple, 2 = named selection
        this.compareToggle.setActionCommand(String.valueOf(1));
        this.compareToggle.addActionListener(this.actionListener);

        this.renameMenuItem.setActionCommand(String.valueOf(1));
        this.renameMenuItem.addActionListener(this.actionListener);
        this.singleViewMenuItem.setActionCommand(String.valueOf(0));
        this.singleViewMenuItem.addActionListener(this.actionListener);
//
        this.editMultipleMenuItem.setActionCommand("Edit Multiple Symptoms");
        this.editMultipleMenuItem.addActionListener(this.actionListener);

        this.searchAllMenuItem.setActionCommand("Search In All Repertories");
        this.searchAllMenuItem.addActionListener(this.actionListener);

        this.infoButton.setActionCommand(String.valueOf(2));
        this.infoButton.addActionListener(this.actionListener);

        // Menu entries from settings, each a pair of label and command
        this.toolsMenu.setVisible(false);
        if (this.settings != null && this.settings.getExternalTools() != null) {
            for (int i = 0; i < this.settings.getExternalTools().size(); i++) {
                if (this.settings.getExternalTools().get(i) != null && ((ArrayList) this.settings.getExternalTools().get(i)).size() == 2) {
                    JMenuItem remedyItem = new JMenuItem((String) ((ArrayList) this.settings.getExternalTools().get(i)).get(0));
                    remedyItem.addActionListener(this.actionListener);
                    remedyItem.setActionCommand("@" + (String) ((ArrayList) this.settings.getExternalTools().get(i)).get(1));
                    this.toolsMenu.add(remedyItem);
                    this.toolsMenu.setVisible(true);
                }
            }
        }
//-----------------------------------------------------------------------------------------------------------------
// Popup menu
//-----------------------------------------------------------------------------------------------------------------
        this.rofItem1.setActionCommand("ROF1");
        this.rofItem1.addActionListener(this.actionListener);
        this.rofItem2.setActionCommand("ROF2");
        this.rofItem2.addActionListener(this.actionListener);
        this.rofItem3.setActionCommand("ROF3");
        this.rofItem3.addActionListener(this.actionListener);
        this.rofItem4.setActionCommand("ROF4");
        this.rofItem4.addActionListener(this.actionListener);
        this.rofItem5.setActionCommand("ROF5");
        this.rofItem5.addActionListener(this.actionListener);
//
//-----------------------------------------------------------------------------------------------------------------

        this.busy = false;

        // Focus goes to the result tree, and any failure to request it is ignored.
        try {
            this.resultTree.requestFocus();
        } catch (Exception e) {
        }
    }
}
