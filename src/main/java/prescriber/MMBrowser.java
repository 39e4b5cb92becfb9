/*
 * Shows a window for browsing and searching a list of text packs. A tree of record labels sits on
 * the left and tabbed text panes on the right. The constructor reads stored preferences from the
 * view's case view, builds the widgets in initComponents and calls rebuildTree. rebuildTree
 * derives the tree from remedies, the optional pack filter, filterMode and the current matches.
 * performSearch asks each pack for Workspace hits, stores them in matches, rebuilds the tree and
 * opens a result through a new BrowserSearch task. highlightPane and buildRtf turn the same
 * matches into highlights, caret stops and an RTF digest, and the static access methods act on a
 * browser passed to them for styling, saving, importing, deleting and stepping between matches.
 */
package prescriber;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.BreakIterator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

import app.data.ScoredRecord;
import app.reader.Bookmark;
import app.reader.ContentPack;
import app.reader.Annotation;
import app.reader.ReaderPanel;
import app.reader.Workspace;
import common.IconLibrary;
import common.TextCodec;
import common.Refreshable;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;

public final class MMBrowser extends JFrame implements Refreshable
{
    /**
     * Guards the tree-selection handler. rebuildTree sets it to its argument while it selects the
     * first label, so with false the handler in access$5200 skips that programmatic selection. It
     * is set back to true right after.
     */
    boolean selectionEnabled;
    /**
     * Packs being browsed. The constructor argument replaces the empty list. rebuildTree, buildRtf
     * and performSearch all walk it in index order.
     */
    ArrayList remedies;
    /**
     * Pack filter. Null lets every pack through; otherwise only packs contained in the list are
     * counted, listed and searched. access$4900 sets it from the selection dialog.
     */
    ArrayList materiaMedicaFilter;
    /**
     * Panes whose highlights performSearch removes before it clears the list. The next/previous
     * handlers index it with currentPaneIndex.
     */
    ArrayList textPanes;
    /**
     * Workspace hits of the last search. Null means no search is active, so rebuildTree lists
     * records without narrowing and highlightPane only resets the caret.
     */
    ArrayList matches;
    /**
     * Path to the first top-level label built by rebuildTree, selected once the new model is in
     * place.
     */
    private TreePath firstMatchPath;
    /**
     * Number of labels placed directly under the tree root, shown in remedyLabel.
     */
    private int resultCount;
    JTextPane editorPane;
    /**
     * rebuildTree sets it to the number of packs that pass the filter; a successful performSearch
     * then overwrites it with the number of packs that returned hits.
     */
    private int searchedCount;
    /**
     * One slot per pane index, holding the sorted start offsets of the matches highlighted in that
     * pane, or null for slots that have only been padded.
     */
    ArrayList caretPositions;
    /**
     * Position inside the current pane's offset list. highlightPane resets it to 0, and the
     * next/previous handlers clamp it to the list bounds.
     */
    int matchIndex;
    IconLibrary source;
    ImageIcon icon;
    /**
     * Snapshot of the first top-level label list rebuildTree produces. It is filled only while
     * still null, and it is handed to the add-record dialog.
     */
    private ArrayList allResults;
    JPopupMenu popupMenu;
    JTextPane currentPane;
    /**
     * Set when the trimmed search text equals the keyword that performSearch decodes, instead of
     * running a search.
     */
    boolean dictionarySearched;
    /**
     * File that access$1000 writes the editor text to and that access$6200 passes to deleteRecord.
     */
    String savePath;
    /**
     * Names of the current pack collected after a save or an import. Only the save path checks for
     * duplicates first.
     */
    ArrayList savedFiles;
    /**
     * Pack name taken from the selected tree path. It scopes the search when
     * searchInCurrentRemedyToggle is selected.
     */
    String currentRemedy;
    /**
     * Label of the selected record. When currentRemedy is null, the scoping code treats it as a
     * pack name instead.
     */
    String currentSymptom;
    int currentPaneIndex;
    PrescriberView view;
    /**
     * Offset added to the default style's font size in the text panes. It is loaded from and
     * written back to the case view preferences.
     */
    int fontSizeDelta;
    /**
     * Pack preselected in the add-record dialog. After a record is added, it is replaced by the
     * model's instance with the same file path.
     */
    private ContentPack selectedRemedy;
    /**
     * Mode flag from the constructor. When false, rebuildTree groups every record under its pack
     * instead of building a flat label list.
     */
    boolean searchInRemedies;
    /**
     * Mode flag from the constructor. When true, packs become group nodes, and search hits are
     * limited by the current-pack scope.
     */
    boolean searchInSymptoms;
    /**
     * Top-level label filter: 0 keeps all labels, 1 keeps labels found in the current repertory's
     * remedy list, 2 keeps labels the data model resolves and orders them by score.
     */
    byte filterMode;
    /**
     * Most recent result-loading task started by openSearchResult.
     */
    private BrowserSearch searchTask;
    MouseListener mouseHandler;
    MouseMotionListener cursorHandler;
    FileFilter fileFilter;
    KeyListener keyHandler;
    private WindowListener windowHandler;
    private ActionListener actionHandler;
    private JButton addRecordButton;
    JToggleButton alwaysOnTopButton;
    private JButton backgroundButton;
    private JButton boldButton;
    private JButton deleteRecordButton;
    private JButton dictionaryButton;
    private JButton displayAllButton;
    private JButton editButton;
    private JToggleButton editTextsButton;
    private JToolBar editToolBar;
    private JToggleButton expandAllButton;
    JButton filterRemediesButton;
    private JButton foregroundColorButton;
    private JButton importButton;
    JLabel infoLabel;
    private JButton italicButton;
    private JButton nextFoundButton;
    private JButton previousFoundButton;
    private JButton regularButton;
    private JLabel remedyLabel;
    JTree remedyTree;
    private JButton searchButton;
    private JTextField searchField;
    private JToggleButton searchInCurrentRemedyToggle;
    JToggleButton searchInSynonymsToggle;
    private JLabel searchLabel;
    JToggleButton selectMateriaMedicaToggle;
    JToggleButton showRemediesToggle;
    private JLabel symptomLabel;
    private JPanel mainPanel;
    private JScrollPane treeScrollPane;
    private JToolBar.Separator separator1;
    private JToolBar.Separator separator2;
    private JToolBar.Separator separator3;
    private JToolBar.Separator separator4;
    private JToolBar.Separator separator5;
    private JToolBar.Separator separator6;
    private JToolBar.Separator separator7;
    private JToolBar.Separator separator8;
    private JSplitPane splitPane;
    JTabbedPane tabbedPane;
    private JToolBar searchToolBar;
    private JToolBar windowToolBar;
    private JProgressBar progressBar;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    
    /**
     * Formats both counts with digit grouping, so 12345 shows as "12,345" in an English locale,
     * followed by the localized noun.
     */
    private void updateCountLabels() {
        final DecimalFormat format = new DecimalFormat("###,###");
        this.remedyLabel.setText(format.format(this.resultCount) + " " + this.view.resources.strings[127]);
        this.symptomLabel.setText(format.format(this.searchedCount) + " " + this.view.resources.strings[128]);
    }
    
    /**
     * Rebuilds the filter popup with three items whose action commands are ALL, REPERTORY and
     * REPERTORIZATION, all sent to actionHandler. The item matching filterMode 0, 1 or 2 is drawn
     * with the style value from getBoldItalicAllowedFlag, used directly as a Font style. A zero
     * flag leaves it plain.
     */
    final void buildFilterMenu() {
        this.popupMenu = new JPopupMenu();
        final JMenuItem allItem = new JMenuItem(this.view.resources.strings[683]);
        allItem.setActionCommand("ALL");
        allItem.addActionListener(this.actionHandler);
        if (this.filterMode == 0 && this.view.resources.getBoldItalicAllowedFlag() != 0) {
            allItem.setFont(new Font(allItem.getFont().getName(), this.view.resources.getBoldItalicAllowedFlag(), allItem.getFont().getSize()));
        }
        this.popupMenu.add(allItem);
        this.popupMenu.addSeparator();
        final JMenuItem repertoryItem = new JMenuItem(this.view.resources.strings[684]);
        repertoryItem.setActionCommand("REPERTORY");
        repertoryItem.addActionListener(this.actionHandler);
        if (this.filterMode == 1 && this.view.resources.getBoldItalicAllowedFlag() != 0) {
            repertoryItem.setFont(new Font(repertoryItem.getFont().getName(), this.view.resources.getBoldItalicAllowedFlag(), repertoryItem.getFont().getSize()));
        }
        this.popupMenu.add(repertoryItem);
        final JMenuItem repertorizationItem = new JMenuItem(this.view.resources.strings[685]);
        repertorizationItem.setActionCommand("REPERTORIZATION");
        repertorizationItem.addActionListener(this.actionHandler);
        if (this.filterMode == 2 && this.view.resources.getBoldItalicAllowedFlag() != 0) {
            repertorizationItem.setFont(new Font(repertorizationItem.getFont().getName(), this.view.resources.getBoldItalicAllowedFlag(), repertorizationItem.getFont().getSize()));
        }
        this.popupMenu.add(repertorizationItem);
    }
    
    /**
     * The field defaults are assigned first. Then the handler objects, each bound to this browser,
     * are created. initComponents must run before any widget is touched, and rebuildTree runs last
     * because it reads the toggles built there.
     */
    public MMBrowser(final ArrayList remedies, final PrescriberView view, final IconLibrary source, final boolean searchInRemedies, final boolean searchInSymptoms) {
        this.selectionEnabled = true;
        this.remedies = new ArrayList();
        this.materiaMedicaFilter = null;
        this.textPanes = new ArrayList();
        this.matches = null;
        this.firstMatchPath = null;
        this.resultCount = 0;
        this.editorPane = null;
        this.searchedCount = 0;
        this.caretPositions = new ArrayList();
        this.matchIndex = 0;
        this.icon = null;
        this.allResults = null;
        this.currentPane = null;
        this.dictionarySearched = false;
        this.savePath = null;
        this.savedFiles = new ArrayList();
        this.currentPaneIndex = 0;
        this.fontSizeDelta = 0;
        this.selectedRemedy = null;
        // These defaults are overwritten a few lines below by the constructor arguments.
        this.searchInRemedies = true;
        this.searchInSymptoms = true;
        this.filterMode = 0;
        this.searchTask = null;
        // Shared handler instances, each given this browser. The key handler is attached to the
        // tree and the search field once they exist.
        this.cursorHandler = new MMBrowserCursorListener(this);
        this.mouseHandler = new BrowserWordSelectionListener(this);
        this.fileFilter = new TextFileFilter(this);
        this.keyHandler = new BrowserKeyShortcutListener(this);
        this.windowHandler = new BrowserWindowCloseListener(this);
        this.actionHandler = new BrowserScopeSelectionListener(this);
        this.searchInRemedies = searchInRemedies;
        this.searchInSymptoms = searchInSymptoms;
        this.addWindowListener(this.windowHandler);
        this.view = view;
        this.source = source;
        this.remedies = remedies;
        this.initComponents();
        this.progressBar.setVisible(false);
        this.buildFilterMenu();
        this.filterMode = this.view.getCaseView().getMmbrowserDisplayRemediesType();
        this.searchInSynonymsToggle.setSelected(this.view.getCaseView().isSearchInSynonymsMm());
        this.filterRemediesButton.setToolTipText(this.view.resources.strings[682]);
        this.editTextsButton.setToolTipText(this.view.resources.strings[681]);
        // The scope toggle's tooltip is only set up in remedy-search mode.
        if (searchInRemedies) {
            this.updateSearchTooltip();
        }
        // Replaces the resource-map title from initComponents: text 648 when only symptoms are
        // searched, text 649 otherwise.
        if (searchInSymptoms && !searchInRemedies) {
            this.setTitle(view.resources.strings[648]);
        }
        else {
            this.setTitle(view.resources.strings[649]);
        }
        // If the group icon cannot be copied, the exception is ignored and icon stays null.
        try {
            this.icon = new ImageIcon(this.source.copyImage(this.source.getTreeGroupIcon()));
        }
        catch (Exception ex) {}
        // Restores the stored font offset that access$1100 adds to the default size.
        this.fontSizeDelta = this.view.getCaseView().getMmbrowserFont();
        this.remedyTree.addKeyListener(this.keyHandler);
        this.searchField.addKeyListener(this.keyHandler);
        this.expandAllButton.setToolTipText(this.view.resources.strings[594]);
        this.importButton.setToolTipText(this.view.resources.strings[587]);
        this.deleteRecordButton.setToolTipText(this.view.resources.strings[589]);
        this.selectMateriaMedicaToggle.setToolTipText(this.view.resources.strings[593]);
        this.addRecordButton.setToolTipText(this.view.resources.strings[573]);
        this.regularButton.setToolTipText(this.view.resources.strings[562]);
        this.boldButton.setToolTipText(this.view.resources.strings[563]);
        this.italicButton.setToolTipText(this.view.resources.strings[564]);
        this.foregroundColorButton.setToolTipText(this.view.resources.strings[565]);
        this.backgroundButton.setToolTipText(this.view.resources.strings[566]);
        this.editButton.setToolTipText(this.view.resources.strings[567]);
        this.searchInSynonymsToggle.setToolTipText(this.view.resources.strings[680]);
        this.displayAllButton.setToolTipText(this.view.resources.strings[126]);
        this.nextFoundButton.setToolTipText(this.view.resources.strings[124]);
        this.previousFoundButton.setToolTipText(this.view.resources.strings[125]);
        this.searchButton.setToolTipText(this.view.resources.strings[121]);
        this.searchLabel.setText(this.view.resources.strings[120]);
        this.showRemediesToggle.setToolTipText(this.view.resources.strings[123]);
        this.updateCountLabels();
        try {
            this.setIconImage(this.view.icon.getImage());
        }
        catch (Exception ex2) {}
        // A stored value of -1 means no tree font size was saved, so the tree keeps its default
        // font.
        final int treeFontSize = this.view.getCaseView().getMmbrowserRemedyTreeFont();
        if (treeFontSize != -1) {
            this.remedyTree.setFont(new Font(this.remedyTree.getFont().getName(), this.remedyTree.getFont().getStyle(), treeFontSize));
        }
        // Input map 2 is WHEN_IN_FOCUSED_WINDOW. Key codes 114 and 112 are F3 and F1, so those
        // keys step through matches anywhere in the window, even though the buttons themselves are
        // not focusable.
        this.nextFoundButton.getInputMap(2).put(KeyStroke.getKeyStroke(114, 0), "F3");
        this.nextFoundButton.getActionMap().put("F3", new BrowserNextMatchAction(this, this.nextFoundButton));
        this.previousFoundButton.getInputMap(2).put(KeyStroke.getKeyStroke(112, 0), "F1");
        this.previousFoundButton.getActionMap().put("F1", new BrowserPreviousMatchAction(this, this.previousFoundButton));
        // First tree build. matches is still null here, so no search narrowing applies, and the
        // tree gets focus.
        this.rebuildTree(true);
        this.remedyTree.setCellRenderer(new BrowserTreeCellRenderer(this, this.remedyTree));
        this.setEditToolsVisible();
    }
    
    /**
     * Creates every widget, fills texts, icons and fonts from the application's resource map for
     * this class, and attaches a listener object bound to this browser to each control. Layout:
     * search and window toolbars on top, the split pane with the vertical edit toolbar beside it
     * in the middle, the status panel at the bottom.
     */
    private void initComponents() {
        this.searchToolBar = new JToolBar();
        this.expandAllButton = new JToggleButton();
        this.separator5 = new JToolBar.Separator();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.searchButton = new JButton();
        this.searchInSynonymsToggle = new JToggleButton();
        this.separator1 = new JToolBar.Separator();
        this.showRemediesToggle = new JToggleButton();
        this.searchInCurrentRemedyToggle = new JToggleButton();
        this.separator2 = new JToolBar.Separator();
        this.nextFoundButton = new JButton();
        this.previousFoundButton = new JButton();
        this.displayAllButton = new JButton();
        this.separator3 = new JToolBar.Separator();
        this.selectMateriaMedicaToggle = new JToggleButton();
        this.separator6 = new JToolBar.Separator();
        this.filterRemediesButton = new JButton();
        this.mainPanel = new JPanel();
        this.splitPane = new JSplitPane();
        this.treeScrollPane = new JScrollPane();
        this.remedyTree = new JTree();
        this.tabbedPane = new JTabbedPane();
        this.statusPanel = new JPanel();
        this.statusMessageLabel = new JLabel();
        this.statusAnimationLabel = new JLabel();
        this.remedyLabel = new JLabel();
        this.symptomLabel = new JLabel();
        this.infoLabel = new JLabel();
        this.progressBar = new JProgressBar();
        this.editToolBar = new JToolBar();
        this.editTextsButton = new JToggleButton();
        this.separator7 = new JToolBar.Separator();
        this.addRecordButton = new JButton();
        this.importButton = new JButton();
        this.deleteRecordButton = new JButton();
        this.editButton = new JButton();
        this.separator8 = new JToolBar.Separator();
        this.regularButton = new JButton();
        this.boldButton = new JButton();
        this.italicButton = new JButton();
        this.separator4 = new JToolBar.Separator();
        this.foregroundColorButton = new JButton();
        this.backgroundButton = new JButton();
        this.windowToolBar = new JToolBar();
        this.dictionaryButton = new JButton();
        this.alwaysOnTopButton = new JToggleButton();
        // Operation 2 is DISPOSE_ON_CLOSE, so closing releases the window without exiting the
        // application.
        this.setDefaultCloseOperation(2);
        final ResourceMap resourceMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext()
                .getResourceMap(MMBrowser.class);
        this.setTitle(resourceMap.getString("Form.title", new Object[0]));
        // Starts on top, consistent with alwaysOnTopButton being selected further down. access$300
        // keeps the two in step.
        this.setAlwaysOnTop(true);
        this.setName("Form");
        this.searchToolBar.setFloatable(false);
        this.searchToolBar.setRollover(true);
        this.searchToolBar.setName("jToolBar1");
        this.expandAllButton.setIcon(resourceMap.getIcon("ExpandAllNodes.icon"));
        // Selected means rebuildTree puts pack group nodes directly under the root instead of
        // under one extra parent node.
        this.expandAllButton.setSelected(true);
        this.expandAllButton.setText(resourceMap.getString("ExpandAllNodes.text", new Object[0]));
        this.expandAllButton.setFocusable(false);
        // Horizontal position 0 (CENTER) with vertical position 3 (BOTTOM) places the text under
        // the icon. The same pattern repeats for every toolbar button.
        this.expandAllButton.setHorizontalTextPosition(0);
        this.expandAllButton.setName("ExpandAllNodes");
        this.expandAllButton.setVerticalTextPosition(3);
        this.expandAllButton.addActionListener(new BrowserExportListener(this));
        this.searchToolBar.add(this.expandAllButton);
        this.separator5.setName("jSeparator5");
        this.searchToolBar.add(this.separator5);
        this.searchLabel.setText(resourceMap.getString("SearchLabel.text", new Object[0]));
        this.searchLabel.setName("SearchLabel");
        this.searchToolBar.add(this.searchLabel);
        // The field is fixed at 300 by 27 pixels so the toolbar does not shrink it.
        this.searchField.setMinimumSize(new Dimension(300, 27));
        this.searchField.setName("SearchEdit");
        this.searchField.setPreferredSize(new Dimension(300, 27));
        this.searchField.addActionListener(new BrowserImportListener(this));
        this.searchField.addKeyListener(new BrowserSearchFieldKeyListener(this));
        this.searchToolBar.add(this.searchField);
        this.searchButton.setIcon(resourceMap.getIcon("SearchButton.icon"));
        this.searchButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText", new Object[0]));
        this.searchButton.setFocusable(false);
        this.searchButton.setHorizontalTextPosition(0);
        this.searchButton.setName("SearchButton");
        this.searchButton.setVerticalTextPosition(3);
        this.searchButton.addActionListener(new BrowserSearchListener(this));
        this.searchToolBar.add(this.searchButton);
        this.searchInSynonymsToggle.setIcon(resourceMap.getIcon("SearchInSynonymsMMCheckBox.icon"));
        this.searchInSynonymsToggle.setText(resourceMap.getString("SearchInSynonymsMMCheckBox.text", new Object[0]));
        this.searchInSynonymsToggle.setFocusable(false);
        this.searchInSynonymsToggle.setHorizontalTextPosition(0);
        this.searchInSynonymsToggle.setName("SearchInSynonymsMMCheckBox");
        this.searchInSynonymsToggle.setVerticalTextPosition(3);
        this.searchInSynonymsToggle.addActionListener(new MMBrowserSearchInSynonymsAction(this));
        this.searchToolBar.add(this.searchInSynonymsToggle);
        this.separator1.setName("jSeparator1");
        this.searchToolBar.add(this.separator1);
        this.showRemediesToggle.setIcon(resourceMap.getIcon("ShowRemediesButton.icon"));
        // While selected and a search is active, rebuildTree lists only labels that appear in the
        // hits.
        this.showRemediesToggle.setSelected(true);
        this.showRemediesToggle.setText(resourceMap.getString("ShowRemediesButton.text", new Object[0]));
        this.showRemediesToggle.setToolTipText(resourceMap.getString("ShowRemediesButton.toolTipText", new Object[0]));
        this.showRemediesToggle.setFocusable(false);
        this.showRemediesToggle.setHorizontalTextPosition(0);
        this.showRemediesToggle.setName("ShowRemediesButton");
        this.showRemediesToggle.setVerticalTextPosition(3);
        this.showRemediesToggle.addActionListener(new MMBrowserShowRemediesAction(this));
        this.searchToolBar.add(this.showRemediesToggle);
        this.searchInCurrentRemedyToggle.setIcon(resourceMap.getIcon("SearchInCurrentRemedy.icon"));
        this.searchInCurrentRemedyToggle.setText(resourceMap.getString("SearchInCurrentRemedy.text", new Object[0]));
        this.searchInCurrentRemedyToggle.setFocusable(false);
        this.searchInCurrentRemedyToggle.setHorizontalTextPosition(0);
        this.searchInCurrentRemedyToggle.setName("SearchInCurrentRemedy");
        this.searchInCurrentRemedyToggle.setVerticalTextPosition(3);
        this.searchInCurrentRemedyToggle.addActionListener(new MMBrowserSearchInCurrentRemedyAction(this));
        this.searchToolBar.add(this.searchInCurrentRemedyToggle);
        this.separator2.setName("jSeparator2");
        this.searchToolBar.add(this.separator2);
        this.nextFoundButton.setIcon(resourceMap.getIcon("NextFoundWordButton.icon"));
        this.nextFoundButton.setText(resourceMap.getString("NextFoundWordButton.text", new Object[0]));
        this.nextFoundButton.setToolTipText(resourceMap.getString("NextFoundWordButton.toolTipText", new Object[0]));
        this.nextFoundButton.setFocusable(false);
        this.nextFoundButton.setHorizontalTextPosition(0);
        this.nextFoundButton.setName("NextFoundWordButton");
        this.nextFoundButton.setVerticalTextPosition(3);
        this.nextFoundButton.addActionListener(new BrowserNavListener(this));
        this.searchToolBar.add(this.nextFoundButton);
        this.previousFoundButton.setIcon(resourceMap.getIcon("PreviousFoundWordButton.icon"));
        this.previousFoundButton.setText(resourceMap.getString("PreviousFoundWordButton.text", new Object[0]));
        this.previousFoundButton.setToolTipText(resourceMap.getString("PreviousFoundWordButton.toolTipText", new Object[0]));
        this.previousFoundButton.setFocusable(false);
        this.previousFoundButton.setHorizontalTextPosition(0);
        this.previousFoundButton.setName("PreviousFoundWordButton");
        this.previousFoundButton.setVerticalTextPosition(3);
        this.previousFoundButton.addActionListener(new BrowserBackListener(this));
        this.searchToolBar.add(this.previousFoundButton);
        this.displayAllButton.setIcon(resourceMap.getIcon("DisplayAllMMButton.icon"));
        this.displayAllButton.setText(resourceMap.getString("DisplayAllMMButton.text", new Object[0]));
        this.displayAllButton.setToolTipText(resourceMap.getString("DisplayAllMMButton.toolTipText", new Object[0]));
        this.displayAllButton.setFocusable(false);
        this.displayAllButton.setHorizontalTextPosition(0);
        this.displayAllButton.setName("DisplayAllMMButton");
        this.displayAllButton.setVerticalTextPosition(3);
        this.displayAllButton.addActionListener(new MMBrowserDisplayAllAction(this));
        this.searchToolBar.add(this.displayAllButton);
        this.separator3.setName("jSeparator3");
        this.searchToolBar.add(this.separator3);
        this.selectMateriaMedicaToggle.setIcon(resourceMap.getIcon("SelectMateriaMedicaButton.icon"));
        this.selectMateriaMedicaToggle.setText(resourceMap.getString("SelectMateriaMedicaButton.text", new Object[0]));
        this.selectMateriaMedicaToggle.setFocusable(false);
        this.selectMateriaMedicaToggle.setHorizontalTextPosition(0);
        this.selectMateriaMedicaToggle.setName("SelectMateriaMedicaButton");
        this.selectMateriaMedicaToggle.setVerticalTextPosition(3);
        this.selectMateriaMedicaToggle.addActionListener(new MMBrowserSelectMateriaMedicaAction(this));
        this.searchToolBar.add(this.selectMateriaMedicaToggle);
        this.separator6.setName("jSeparator6");
        this.searchToolBar.add(this.separator6);
        this.filterRemediesButton.setIcon(resourceMap.getIcon("FilterRemediesButton.icon"));
        this.filterRemediesButton.setText(resourceMap.getString("FilterRemediesButton.text", new Object[0]));
        this.filterRemediesButton.setFocusable(false);
        this.filterRemediesButton.setHorizontalTextPosition(0);
        this.filterRemediesButton.setName("FilterRemediesButton");
        this.filterRemediesButton.setVerticalTextPosition(3);
        this.filterRemediesButton.addActionListener(new BrowserActionListener(this));
        this.searchToolBar.add(this.filterRemediesButton);
        this.mainPanel.setName("jPanel1");
        // The tree side starts 200 pixels wide.
        this.splitPane.setDividerLocation(200);
        this.splitPane.setName("jSplitPane1");
        this.treeScrollPane.setName("jScrollPane1");
        // No model until the constructor's rebuildTree installs one.
        this.remedyTree.setModel(null);
        this.remedyTree.setName("RemedyTree");
        // The synthetic "Results" root stays hidden; its children appear as top-level rows.
        this.remedyTree.setRootVisible(false);
        this.remedyTree.addMouseListener(new BrowserMouseClickAdapter(this));
        this.remedyTree.addTreeSelectionListener(new BrowserTreeSelectionListener(this));
        this.remedyTree.addKeyListener(new BrowserKeyPressAdapter(this));
        this.treeScrollPane.setViewportView(this.remedyTree);
        this.splitPane.setLeftComponent(this.treeScrollPane);
        this.tabbedPane.setName("jTabbedPane1");
        this.tabbedPane.addMouseListener(new BrowserMousePressAdapter(this));
        this.tabbedPane.addChangeListener(new BrowserTabChangeListener(this));
        this.tabbedPane.addKeyListener(new BrowserTabbedPaneKeyListener(this));
        this.splitPane.setRightComponent(this.tabbedPane);
        this.statusPanel.setName("statusPanel");
        this.statusMessageLabel.setName("statusMessageLabel");
        // Alignment 2 is LEFT.
        this.statusAnimationLabel.setHorizontalAlignment(2);
        this.statusAnimationLabel.setName("statusAnimationLabel");
        this.remedyLabel.setFont(resourceMap.getFont("RemedyLabel.font"));
        this.remedyLabel.setForeground(resourceMap.getColor("RemedyLabel.foreground"));
        this.remedyLabel.setText(resourceMap.getString("RemedyLabel.text", new Object[0]));
        this.remedyLabel.setName("RemedyLabel");
        this.symptomLabel.setFont(resourceMap.getFont("SymptomLabel.font"));
        this.symptomLabel.setForeground(resourceMap.getColor("SymptomLabel.foreground"));
        this.symptomLabel.setText(resourceMap.getString("SymptomLabel.text", new Object[0]));
        this.symptomLabel.setName("SymptomLabel");
        this.infoLabel.setText(resourceMap.getString("InfoLabel.text", new Object[0]));
        this.infoLabel.setName("InfoLabel");
        this.progressBar.setName("progressBar");
        // Status row: info and message labels on the left, a stretchable gap, then the progress
        // bar and the two count labels. Sizes -1 and -2 are GroupLayout's default and preferred
        // size, and 32767 lets a gap or component grow.
        final GroupLayout layout = new GroupLayout(this.statusPanel);
        this.statusPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1)
                .add(layout.createSequentialGroup().addContainerGap().add(this.infoLabel).addPreferredGap(0).add(this.statusMessageLabel)
                .addPreferredGap(0, 635, 32767).add(this.progressBar, -2, -1, -2).addPreferredGap(0)
                .add(layout.createParallelGroup(1).add(2, this.statusAnimationLabel)
                .add(2, layout.createSequentialGroup().add(this.remedyLabel).add(18, 18, 18).add(this.symptomLabel)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(1)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(4).add(this.progressBar, -2, -1, -2).add(this.remedyLabel).add(this.symptomLabel)
                .add(this.infoLabel)).addContainerGap())
                .add(2,
                layout.createSequentialGroup().addContainerGap(-1, 32767)
                .add(layout.createParallelGroup(3).add(this.statusMessageLabel).add(this.statusAnimationLabel)).add(20, 20, 20)));
        this.editToolBar.setFloatable(false);
        // Orientation 1 is VERTICAL, so the edit tools form a column beside the split pane.
        this.editToolBar.setOrientation(1);
        this.editToolBar.setName("EditToolBar");
        this.editTextsButton.setIcon(resourceMap.getIcon("EditTextsButton.icon"));
        this.editTextsButton.setText(resourceMap.getString("EditTextsButton.text", new Object[0]));
        this.editTextsButton.setFocusable(false);
        this.editTextsButton.setHorizontalTextPosition(0);
        this.editTextsButton.setName("EditTextsButton");
        this.editTextsButton.setVerticalTextPosition(3);
        this.editTextsButton.addActionListener(new MMBrowserEditTextsAction(this));
        this.editToolBar.add(this.editTextsButton);
        this.separator7.setName("jSeparator7");
        this.editToolBar.add(this.separator7);
        this.addRecordButton.setIcon(resourceMap.getIcon("AddNewwRecordButton.icon"));
        this.addRecordButton.setText(resourceMap.getString("AddNewwRecordButton.text", new Object[0]));
        this.addRecordButton.setFocusable(false);
        this.addRecordButton.setHorizontalTextPosition(0);
        this.addRecordButton.setName("AddNewwRecordButton");
        this.addRecordButton.setVerticalTextPosition(3);
        this.addRecordButton.addActionListener(new MMBrowserAddRecordAction(this));
        this.editToolBar.add(this.addRecordButton);
        this.importButton.setIcon(resourceMap.getIcon("ImportMMButton.icon"));
        this.importButton.setText(resourceMap.getString("ImportMMButton.text", new Object[0]));
        this.importButton.setFocusable(false);
        this.importButton.setHorizontalTextPosition(0);
        this.importButton.setName("ImportMMButton");
        this.importButton.setVerticalTextPosition(3);
        this.importButton.addActionListener(new MMBrowserImportAction(this));
        this.editToolBar.add(this.importButton);
        this.deleteRecordButton.setIcon(resourceMap.getIcon("DeleteMMRecordButton.icon"));
        this.deleteRecordButton.setText(resourceMap.getString("DeleteMMRecordButton.text", new Object[0]));
        this.deleteRecordButton.setFocusable(false);
        this.deleteRecordButton.setHorizontalTextPosition(0);
        this.deleteRecordButton.setName("DeleteMMRecordButton");
        this.deleteRecordButton.setVerticalTextPosition(3);
        this.deleteRecordButton.addActionListener(new BrowserDeleteRecordListener(this));
        this.editToolBar.add(this.deleteRecordButton);
        this.editButton.setIcon(resourceMap.getIcon("EditButton.icon"));
        this.editButton.setText(resourceMap.getString("EditButton.text", new Object[0]));
        this.editButton.setFocusable(false);
        this.editButton.setHorizontalTextPosition(0);
        this.editButton.setName("EditButton");
        this.editButton.setVerticalTextPosition(3);
        this.editButton.addActionListener(new BrowserSaveTextListener(this));
        this.editToolBar.add(this.editButton);
        this.separator8.setName("jSeparator8");
        this.editToolBar.add(this.separator8);
        this.regularButton.setFont(resourceMap.getFont("RegularButton.font"));
        this.regularButton.setText(resourceMap.getString("RegularButton.text", new Object[0]));
        this.regularButton.setFocusable(false);
        this.regularButton.setHorizontalTextPosition(0);
        this.regularButton.setName("RegularButton");
        this.regularButton.setVerticalTextPosition(3);
        this.regularButton.addActionListener(new BrowserMenuListener(this));
        this.editToolBar.add(this.regularButton);
        this.boldButton.setFont(resourceMap.getFont("BoldButton.font"));
        this.boldButton.setText(resourceMap.getString("BoldButton.text", new Object[0]));
        this.boldButton.setFocusable(false);
        this.boldButton.setHorizontalTextPosition(0);
        this.boldButton.setName("BoldButton");
        this.boldButton.setVerticalTextPosition(3);
        this.boldButton.addActionListener(new BrowserToolbarListener(this));
        this.editToolBar.add(this.boldButton);
        this.italicButton.setFont(resourceMap.getFont("ItalicButton.font"));
        this.italicButton.setText(resourceMap.getString("ItalicButton.text", new Object[0]));
        this.italicButton.setFocusable(false);
        this.italicButton.setHorizontalTextPosition(0);
        this.italicButton.setName("ItalicButton");
        this.italicButton.setVerticalTextPosition(3);
        this.italicButton.addActionListener(new BrowserLoadListener(this));
        this.editToolBar.add(this.italicButton);
        this.separator4.setName("jSeparator4");
        this.editToolBar.add(this.separator4);
        this.foregroundColorButton.setFont(resourceMap.getFont("ForegroundColorButton.font"));
        this.foregroundColorButton.setForeground(resourceMap.getColor("ForegroundColorButton.foreground"));
        this.foregroundColorButton.setText(resourceMap.getString("ForegroundColorButton.text", new Object[0]));
        this.foregroundColorButton.setFocusable(false);
        this.foregroundColorButton.setHorizontalTextPosition(0);
        this.foregroundColorButton.setName("ForegroundColorButton");
        this.foregroundColorButton.setVerticalTextPosition(3);
        this.foregroundColorButton.addActionListener(new BrowserForegroundColorListener(this));
        this.editToolBar.add(this.foregroundColorButton);
        this.backgroundButton.setFont(resourceMap.getFont("BackgroundButton.font"));
        this.backgroundButton.setForeground(resourceMap.getColor("BackgroundButton.foreground"));
        this.backgroundButton.setText(resourceMap.getString("BackgroundButton.text", new Object[0]));
        this.backgroundButton.setFocusable(false);
        this.backgroundButton.setHorizontalTextPosition(0);
        this.backgroundButton.setName("BackgroundButton");
        this.backgroundButton.setVerticalTextPosition(3);
        this.backgroundButton.addActionListener(new BrowserBackgroundColorListener(this));
        this.editToolBar.add(this.backgroundButton);
        final GroupLayout layout1 = new GroupLayout(this.mainPanel);
        this.mainPanel.setLayout(layout1);
        // The split pane takes the spare width (preferred 976), the edit toolbar stays at its
        // preferred width and the status panel keeps a fixed height of 20.
        layout1.setHorizontalGroup(layout1.createParallelGroup(1)
                .add(2,
                layout1.createSequentialGroup().add(this.splitPane, -1, 976, 32767).addPreferredGap(0)
                .add(this.editToolBar, -2, -1, -2)).add(this.statusPanel, -1, -1, 32767));
        layout1.setVerticalGroup(layout1.createParallelGroup(1)
                .add(2,
                layout1.createSequentialGroup()
                .add(layout1.createParallelGroup(1).add(this.splitPane, -1, 372, 32767).add(2, this.editToolBar, -1, 372, 32767))
                .addPreferredGap(0).add(this.statusPanel, -2, 20, -2)));
        this.windowToolBar.setFloatable(false);
        this.windowToolBar.setRollover(true);
        this.windowToolBar.setName("jToolBar2");
        this.dictionaryButton.setIcon(resourceMap.getIcon("DictionaryButton.icon"));
        this.dictionaryButton.setText(resourceMap.getString("DictionaryButton.text", new Object[0]));
        this.dictionaryButton.setFocusable(false);
        this.dictionaryButton.setHorizontalTextPosition(0);
        this.dictionaryButton.setName("DictionaryButton");
        this.dictionaryButton.setVerticalTextPosition(3);
        this.dictionaryButton.addActionListener(new BrowserDictionaryListener(this));
        this.windowToolBar.add(this.dictionaryButton);
        this.alwaysOnTopButton.setIcon(resourceMap.getIcon("AlwaysOnTopButton.icon"));
        this.alwaysOnTopButton.setSelected(true);
        this.alwaysOnTopButton.setText(resourceMap.getString("AlwaysOnTopButton.text", new Object[0]));
        this.alwaysOnTopButton.setFocusable(false);
        this.alwaysOnTopButton.setHorizontalTextPosition(0);
        this.alwaysOnTopButton.setName("AlwaysOnTopButton");
        this.alwaysOnTopButton.setVerticalTextPosition(3);
        this.alwaysOnTopButton.addActionListener(new BrowserPasteListener(this));
        this.windowToolBar.add(this.alwaysOnTopButton);
        // The search toolbar stretches next to the fixed-width window toolbar, both 25 pixels
        // high, with the main panel filling the rest.
        final GroupLayout layout2 = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout2);
        layout2.setHorizontalGroup(layout2.createParallelGroup(1).add(2, this.mainPanel, -1, -1, 32767)
                .add(2,
                layout2.createSequentialGroup().add(this.searchToolBar, -1, 957, 32767).addPreferredGap(0)
                .add(this.windowToolBar, -2, -1, -2)));
        layout2.setVerticalGroup(layout2.createParallelGroup(1)
                .add(layout2.createSequentialGroup()
                .add(layout2.createParallelGroup(1).add(this.windowToolBar, -2, 25, -2).add(this.searchToolBar, -2, 25, -2))
                .addPreferredGap(0).add(this.mainPanel, -1, -1, 32767)));
        // Sizes the frame to the preferred sizes computed by these layouts.
        this.pack();
    }
    
    /**
     * Builds an RTF digest for the record label s. It scans every pack record labelled s against
     * every match Workspace of the same pack. Matched sentences go into a red-headed first part,
     * and matched lines of non-PDF packs into a blue-headed second part. It returns null when
     * nothing was added.
     */
    final synchronized String buildRtf(final String s) {
        // RTF header with a font table and a colour table. The colour table's first entry is
        // empty, so cf1 is black, cf2 grey, cf3 green, cf4 the dark red of first-part headings and
        // cf5 the dark blue of second-part headings, while cf0 is the default colour.
        String s2 = "{\\rtf1\\ansi{\\fonttbl{\\f0\\froman\\fprq2\\fcharset0 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f1\\froman\\fprq0\\fcharset128 ;}{\\f2\\fswiss\\fprq2\\fcharset0 Nimbus Sans L{\\*\\falt Arial};}{\\f3\\fnil\\fprq2\\fcharset128 AR PL UMing CN;}{\\f4\\fnil\\fprq2\\fcharset128 AlMateen;}{\\f5\\froman\\fprq2\\fcharset128 DejaVu Serif;}{\\f6\\froman\\fprq2\\fcharset128 Bitstream Vera Serif;}{\\f7\\froman\\fprq2\\fcharset128 Lucida Bright;}{\\f8\\froman\\fprq2\\fcharset128 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f9\\froman\\fprq0\\fcharset128 ;}{\\f10\\fnil\\fprq2\\fcharset0 DejaVu Sans;}}{\\colortbl;\\red0\\green0\\blue0;\\red180\\green180\\blue180;\\red0\\green100\\blue0;\\red160\\green0\\blue0;\\red0\\green0\\blue130;}";
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sb2 = new StringBuilder();
        int n = 0;
        for (int i = 0; i < this.remedies.size(); ++i) {
            for (int j = 0; j < ((ContentPack) this.remedies.get(i)).getRecords().size(); ++j) {
                // Both the record label and a non-null matches list are required before any match
                // is examined.
                if (((Annotation) ((ContentPack) this.remedies.get(i)).getRecords().get(j)).label.equals(s) && this.matches != null) {
                    for (int k = 0; k < this.matches.size(); ++k) {
                        for (int l = 0; l < ((Workspace) this.matches.get(k)).items.size(); ++l) {
                            // Accepts a hit for a non-PDF pack when the record at the hit's item
                            // index carries label s. For a PDF pack it accepts the hit when the
                            // pack's handler reports a highlight for that item and s.
                            if ((!((Workspace) this.matches.get(k)).document.isPdfPack() && ((Workspace) this.matches.get(k)).document.equals(this.remedies.get(i)) && ((Annotation) ((ContentPack) this.remedies.get(i)).getRecords().get(((Short) ((Workspace) this.matches.get(k)).items.get(l)).shortValue()))
                                 .label.equals(s)) || (((Workspace) this.matches.get(k)).document.equals(this.remedies.get(i)) && ((Workspace) this.matches.get(k)).document.isPdfPack() && ((Workspace) this.matches.get(k)).document.getPdfHandler().hasHighlight(((Short) ((Workspace) this.matches.get(k)).items.get(l)).shortValue(), s))) {
                                String s3;
                                if (!((Workspace) this.matches.get(k)).document.isPdfPack()) {
                                    // Non-PDF text is loaded from record j's name, while PDF text
                                    // is the handler's highlight text for s.
                                    s3 = FileUtils.loadRtfText(((Annotation) ((ContentPack) this.remedies.get(i)).getRecords().get(j)).name, true, this.view);
                                }
                                else {
                                    s3 = ((Workspace) this.matches.get(k)).document.getPdfHandler().getHighlightText(s);
                                }
                                // Only a hit with a non-empty history list adds a heading and its
                                // sentences to the first part.
                                if (((Workspace) this.matches.get(k)).history.get(l) != null && ((ArrayList) ((Workspace) this.matches.get(k)).history.get(l)).size() != 0) {
                                    ++n;
                                    sb.append("\\pard\\f8\\cf4{\\b " + ((ContentPack) this.remedies.get(i)).getAuthor() + ", " + ((ContentPack) this.remedies.get(i)).getName() + "} \\par");
                                    if (!((Workspace) this.matches.get(k)).document.isPdfPack()) {
                                        // Collects sentence boundaries: first() yields 0, and each
                                        // next() yields the following boundary until it returns -1
                                        // (DONE). For "A. B." the list is [0, 3, 5].
                                        final BreakIterator sentenceInstance = BreakIterator.getSentenceInstance();
                                        sentenceInstance.setText(s3);
                                        final ArrayList<Integer> list = new ArrayList<Integer>();
                                        list.add(sentenceInstance.first());
                                        int n2;
                                        while ((n2 = sentenceInstance.next()) != -1) {
                                            list.add(n2);
                                        }
                                        for (int n3 = 0; n3 < ((ArrayList) ((Workspace) this.matches.get(k)).history.get(l)).size(); ++n3) {
                                            try {
                                                // A history value i needs boundaries i and i+1. With
                                                // boundaries [0, 3, 5], values 0 and 1 pass, giving
                                                // "A. " and "B.", while 2 is skipped.
                                                if (((Short) ((ArrayList) ((Workspace) this.matches.get(k)).history.get(l)).get(n3)).shortValue() + 1 <= list.size() - 1) {
                                                    sb.append(("\\pard\\cf0 {" + s3.substring(list.get(((Short) ((ArrayList) ((Workspace) this.matches.get(k)).history.get(l)).get(n3)).shortValue()), list.get(((Short) ((ArrayList) ((Workspace) this.matches.get(k)).history.get(l)).get(n3)).shortValue() + 1)) + "} \\par"));
                                                }
                                            }
                                            catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                    else {
                                        // PDF highlight text is copied whole, with each newline
                                        // turned into an RTF paragraph break.
                                        sb.append(("\\pard\\cf0 {" + TextCodec.replaceOccurrences(s3, "\n", "\\par ", true) + "} \\par"));
                                    }
                                }
                                // n4 and n5 mark the current line's start and end, and n6 is its
                                // line number, compared against the hit's pending entries.
                                int n4 = 0;
                                int n5 = -1;
                                short n6 = 0;
                                // Only non-PDF packs get a second-part entry. Its heading also
                                // counts toward n, so a hit without history still makes the result
                                // non-null.
                                if (!((Workspace) this.matches.get(k)).document.isPdfPack()) {
                                    ++n;
                                    sb2.append("\\pard\\f8\\cf5{\\b " + ((ContentPack) this.remedies.get(i)).getAuthor() + ", " + ((ContentPack) this.remedies.get(i)).getName() + "} \\par");
                                    while (true) {
                                        // When no newline is left, the end is set to the end of
                                        // the text so that this pass is the final one.
                                        boolean lastLine = false;
                                        if ((n5 = s3.indexOf("\n", n5 + 1)) == -1) {
                                            n5 = s3.length();
                                            lastLine = true;
                                        }
                                        for (int n7 = 0; n7 < ((ArrayList) ((Workspace) this.matches.get(k)).pending.get(l)).size(); ++n7) {
                                            if (((Short) ((ArrayList) ((Workspace) this.matches.get(k)).pending.get(l)).get(n7)).shortValue() == n6) {
                                                sb2.append(("\\pard\\cf0 {" + s3.substring(n4, n5) + "} \\par"));
                                            }
                                        }
                                        if (lastLine || n5 == s3.length() - 1) {
                                            break;
                                        }
                                        n4 = n5;
                                        ++n6;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // n counts the headings added to either part; zero means nothing matched label s.
        if (n == 0) {
            return null;
        }
        if (!sb.toString().equals("")) {
            sb.append(" \\par ");
        }
        // The second part is appended only while the first part is under 10000 characters; a
        // longer first part is returned on its own.
        if (sb.length() < 10000) {
            s2 = s2 + sb.toString() + sb2.toString() + " }";
        }
        else {
            s2 = s2 + sb.toString() + " }";
        }
        return s2;
    }
    
    /**
     * Starts a new BrowserSearch for this browser with the given pack name, record label and pane
     * index, and keeps it in searchTask.
     */
    public final void openSearchResult(final String s, final String s2, final int n) {
        if (this.searchTask != null) {
            final BrowserSearch searchTask = this.searchTask;
            this.searchTask = null;
        }
        this.searchTask = new BrowserSearch(this, s, s2, n);
        this.searchTask.execute();
    }
    
    /**
     * Highlights every occurrence of the match terms in the pane and moves the caret to the start.
     * An index of -1 leaves the stored caret lists alone; any other index grows the list with null
     * entries up to it and gives that slot a fresh list of the match offsets.
     */
    public final synchronized void highlightPane(final JEditorPane textComponent, final boolean b, final int index) {
        if (index != -1) {
            for (int i = this.caretPositions.size(); i <= index; ++i) {
                this.caretPositions.add(null);
            }
            this.caretPositions.set(index, new ArrayList());
        }
        // The match position restarts and old highlights go before anything is re-added. Without
        // matches, only the caret returns to the start.
        this.matchIndex = 0;
        textComponent.getHighlighter().removeAllHighlights();
        if (this.matches == null) {
            textComponent.setCaretPosition(0);
            return;
        }
        BreakIterator.getSentenceInstance();
        new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 150));
        new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 50));
        new DefaultHighlighter.DefaultHighlightPainter(new Color(100, 255, 50));
        try {
            // Offsets found in the lower-cased copy are used directly as document offsets for the
            // highlights and caret stops.
            final String text = textComponent.getDocument().getText(0, textComponent.getDocument().getLength());
            final String lowerCase = text.toLowerCase();
            // Each match is highlighted, and its offset kept once, in text order, for the
            // next/previous buttons.
            for (int j = 0; j < this.matches.size(); ++j) {
                for (int k = 0; k < ((Workspace) this.matches.get(j)).results.size(); ++k) {
                    int n = -1;
                    // Each search resumes one character after the previous hit, so overlapping
                    // hits are all found. For example, "aa" in "aaa" hits at offsets 0 and 1.
                    while ((n = lowerCase.indexOf((String) ((Workspace) this.matches.get(j)).results.get(k), n + 1)) != -1) {
                        if (n < lowerCase.length() && n + ((String) ((Workspace) this.matches.get(j)).results.get(k)).length() <= lowerCase.length()) {
                            textComponent.getHighlighter().addHighlight(n, n + ((String) ((Workspace) this.matches.get(j)).results.get(k)).length(), new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 150)));
                            // The contains check keeps a single entry per offset when several
                            // terms start at the same place.
                            if (index != -1 && !((ArrayList) this.caretPositions.get(index)).contains(n)) {
                                ((ArrayList) this.caretPositions.get(index)).add(n);
                            }
                            textComponent.repaint();
                        }
                    }
                }
            }
            if (index != -1) {
                // Offsets are gathered term by term, so a later term's offsets can precede earlier
                // ones until this sort puts them in order.
                Collections.sort((ArrayList) this.caretPositions.get(index));
            }
        }
        catch (Exception ex) {
            System.out.println("!!!! ERROR");
            ex.printStackTrace();
            textComponent.setCaretPosition(0);
        }
        this.tabbedPane.repaint();
        textComponent.setCaretPosition(0);
    }
    
    /**
     * Opens the modal add-record dialog, preselecting the selected tree label and selectedRemedy.
     * If accepted, it adds the record, refreshes selectedRemedy and the tree, and returns the
     * addRecord result with the pack's text file index as a string. It returns null on cancel or
     * when addRecord returns null.
     */
    final String[] showAddRecordDialog() {
        String s = null;
        // With no selection, getSelectionPath is null and the exception is swallowed, leaving the
        // preselection null.
        try {
            s = (String)((DefaultMutableTreeNode)this.remedyTree.getSelectionPath().getLastPathComponent()).getUserObject();
        }
        catch (Exception ex) {}
        final AddMMRecordDialog addMMRecordDialog = new AddMMRecordDialog(this, true, this.view, this.allResults, s, this.selectedRemedy);
        addMMRecordDialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
        addMMRecordDialog.setVisible(true);
        if (addMMRecordDialog.accepted) {
            String s2;
            // The dialog's additional flag picks the second argument to addRecord: 1 when set, -1
            // otherwise.
            if (addMMRecordDialog.additional) {
                s2 = addMMRecordDialog.selectedMM.addRecord(addMMRecordDialog.selectedRemedy, 1);
            }
            else {
                s2 = addMMRecordDialog.selectedMM.addRecord(addMMRecordDialog.selectedRemedy, -1);
            }
            // A null result from addRecord shows message 586, and nothing else changes.
            if (s2 == null) {
                ResultsTable.showMessageDialog(this, this.view.resources.strings[586]);
                return null;
            }
            boolean b = false;
            for (int i = 0; i < this.view.getModel2().getMateriaMedica().size(); ++i) {
                if (((ContentPack) this.view.getModel2().getMateriaMedica().get(i)).equals(addMMRecordDialog.selectedMM)) {
                    b = true;
                    break;
                }
            }
            // A pack not yet in the model's list is passed to view.translate by its file path.
            if (!b) {
                this.view.translate(addMMRecordDialog.selectedMM.getFilePath());
            }
            // selectedRemedy is re-pointed to the model's instance with the same file path, which
            // can differ from the dialog's object.
            for (int j = 0; j < this.view.getModel2().getMateriaMedica().size(); ++j) {
                if (((ContentPack) this.view.getModel2().getMateriaMedica().get(j)).getFilePath().equals(addMMRecordDialog.selectedMM.getFilePath())) {
                    this.selectedRemedy = (ContentPack) this.view.getModel2().getMateriaMedica().get(j);
                    break;
                }
            }
            this.rebuildTree(true);
            return new String[] { s2, String.valueOf(addMMRecordDialog.selectedMM.getTextFile()) };
        }
        return null;
    }
    
    /**
     * Records the label, selects a one-element path for it, starts loading its result across packs
     * (null pack name, pane -1), selects it under the Results root through ResultsTable, and moves
     * every pane's caret to the start.
     */
    public final void selectRemedy(final String currentSymptom) {
        this.currentSymptom = currentSymptom;
        this.remedyTree.setSelectionPath(new TreePath(currentSymptom));
        this.openSearchResult(null, this.currentSymptom, -1);
        ResultsTable.selectPath("Results, " + currentSymptom, this.remedyTree);
        for (int i = 0; i < this.textPanes.size(); ++i) {
            ((JTextPane) this.textPanes.get(i)).setCaretPosition(0);
        }
    }
    
    /**
     * Rebuilds the tree model. list holds per-pack groups (pack name, then labels), list2 the
     * top-level labels, and list3 the labels seen in current hits. With b true the tree gets focus
     * and selecting the first label reaches the selection handler; with false that handler skips
     * it.
     */
    private void rebuildTree(final boolean b) {
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        final ArrayList list3 = new ArrayList();
        // The hit labels are gathered first, and only when the show toggle is on and a search is
        // active. Packs outside the pack filter are skipped.
        if (this.showRemediesToggle.isSelected() && this.matches != null) {
            for (int i = 0; i < this.matches.size(); ++i) {
                if (this.materiaMedicaFilter != null) {
                    if (!this.materiaMedicaFilter.contains(((Workspace) this.matches.get(i)).document)) {
                        continue;
                    }
                }
                if (!((Workspace) this.matches.get(i)).document.isPdfPack()) {
                    for (int j = 0; j < ((Workspace) this.matches.get(i)).items.size(); ++j) {
                        // The item index must fall inside the pack's record list, and each label
                        // enters list3 only once.
                        if (((((Short) ((Workspace) this.matches.get(i)).items.get(j)).shortValue() < ((Workspace) this.matches.get(i)).document.getRecords().size() && !((Workspace) this.matches.get(i)).document.isPdfPack()) || ((Workspace) this.matches.get(i)).document.isPdfPack()) && !list3.contains(((Annotation) ((Workspace) this.matches.get(i)).document.getRecords().get(((Short) ((Workspace) this.matches.get(i)).items.get(j)).shortValue())).label)) {
                            boolean b2 = false;
                            // A hit counts unless symptom mode and the current-pack toggle are
                            // both on. In that case the pack name must equal the scoped name and
                            // the label the scoped label, where null accepts anything.
                            if (!this.searchInSymptoms) {
                                b2 = true;
                            }
                            if (this.searchInSymptoms && !this.searchInCurrentRemedyToggle.isSelected()) {
                                b2 = true;
                            }
                            if (this.searchInSymptoms && this.searchInCurrentRemedyToggle.isSelected()) {
                                boolean b3 = false;
                                boolean b4 = false;
                                String previousClassLabel = this.currentSymptom;
                                String previousClassName = this.currentRemedy;
                                // With no pack selected, the selected label is read as a pack name
                                // and any label is allowed; when both are equal, only the pack is
                                // matched.
                                if (this.currentRemedy == null && this.currentSymptom != null) {
                                    previousClassName = this.currentSymptom;
                                    previousClassLabel = null;
                                }
                                if (this.currentRemedy != null && this.currentSymptom != null && this.currentSymptom.equals(this.currentRemedy)) {
                                    previousClassLabel = null;
                                }
                                if ((previousClassName != null && ((Workspace) this.matches.get(i)).document.getName().equals(previousClassName)) || previousClassName == null) {
                                    b3 = true;
                                }
                                if ((previousClassLabel != null && ((Annotation) ((Workspace) this.matches.get(i)).document.getRecords().get(((Short) ((Workspace) this.matches.get(i)).items.get(j)).shortValue())).label.equals(previousClassLabel)) || previousClassLabel == null) {
                                    b4 = true;
                                }
                                if (b4 && b3) {
                                    b2 = true;
                                }
                            }
                            if (!b2) {
                                continue;
                            }
                            list3.add(((Annotation) ((Workspace) this.matches.get(i)).document.getRecords().get(((Short) ((Workspace) this.matches.get(i)).items.get(j)).shortValue())).label);
                        }
                    }
                }
                else {
                    // For a PDF pack, its first record's label and every highlight title from its
                    // handler count as hit labels.
                    list3.add(((Annotation) ((Workspace) this.matches.get(i)).document.getRecords().get(0)).label);
                    for (int k = 0; k < ((Workspace) this.matches.get(i)).document.getPdfHandler().getHighlights().size(); ++k) {
                        if (!list3.contains(((Bookmark) ((Workspace) this.matches.get(i)).document.getPdfHandler().getHighlights().get(k)).title)) {
                            list3.add(((Bookmark) ((Workspace) this.matches.get(i)).document.getPdfHandler().getHighlights().get(k)).title);
                        }
                    }
                }
            }
        }
        String[] orderedLabels = null;
        // In mode 2 the scored records are sorted and stored in reverse, so sorted [a, b, c]
        // becomes [c, b, a] in orderedLabels.
        if (this.filterMode == 2) {
            final ArrayList sortedSegments = ReaderPanel.sortSegments(this.view.getModel2().getDataModel().scoreRecords(null, null, -1), 0, false);
            orderedLabels = new String[sortedSegments.size()];
            for (int l = 0; l < sortedSegments.size(); ++l) {
                orderedLabels[sortedSegments.size() - 1 - l] = ((ScoredRecord) sortedSegments.get(l)).summary;
            }
        }
        // Counts the packs that pass the filter; a successful performSearch overwrites this
        // figure.
        this.searchedCount = 0;
        for (int n = 0; n < this.remedies.size(); ++n) {
            if (this.materiaMedicaFilter != null && !this.materiaMedicaFilter.contains(this.remedies.get(n))) {
                continue;
            }
            ++this.searchedCount;
            // In symptom mode each pack opens a group whose first entry is the pack name.
            if (this.searchInSymptoms) {
                list.add(new ArrayList());
                ((ArrayList) list.get(list.size() - 1)).add(((ContentPack) this.remedies.get(n)).getName());
            }
            for (int n2 = 0; n2 < ((ContentPack) this.remedies.get(n)).getRecords().size(); ++n2) {
                // Marked records, labels already listed at top level, and every record when
                // searchInRemedies is false go to the group branch; the rest are top-level
                // candidates. A repeated label therefore never enters list2 twice.
                if (((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).marked || list2.contains(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label) || !this.searchInRemedies) {
                    // A group gets only marked records in symptom mode, and while a search is
                    // shown, only labels found in list3.
                    if (((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).marked && this.searchInSymptoms && (!this.showRemediesToggle.isSelected() || this.matches == null || (this.showRemediesToggle.isSelected() && this.matches != null && list3.contains(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label)))) {
                        // Without a search or without the current-pack toggle the label is added
                        // directly; otherwise the same pack/label scope rule as in the hit
                        // collection applies.
                        if (this.matches == null || !this.searchInCurrentRemedyToggle.isSelected()) {
                            ((ArrayList) list.get(list.size() - 1)).add(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label);
                        }
                        else {
                            boolean b5 = false;
                            boolean b6 = false;
                            String previousClassLabel2 = this.currentSymptom;
                            String previousClassName2 = this.currentRemedy;
                            if (this.currentRemedy == null && this.currentSymptom != null) {
                                previousClassName2 = this.currentSymptom;
                                previousClassLabel2 = null;
                            }
                            if (this.currentRemedy != null && this.currentSymptom != null && this.currentSymptom.equals(this.currentRemedy)) {
                                previousClassLabel2 = null;
                            }
                            if ((previousClassName2 != null && ((ContentPack) this.remedies.get(n)).getName().equals(previousClassName2)) || previousClassName2 == null) {
                                b5 = true;
                            }
                            if ((previousClassLabel2 != null && ((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label.equals(previousClassLabel2)) || previousClassLabel2 == null) {
                                b6 = true;
                            }
                            if (b6 && b5) {
                                ((ArrayList) list.get(list.size() - 1)).add(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label);
                            }
                        }
                    }
                }
                else {
                    // Mode 0 keeps every label. Mode 1 keeps labels in the current repertory's
                    // remedy list. Mode 2 keeps labels the data model resolves, or every label
                    // when no current symptoms exist. An active search with the show toggle also
                    // demands the label be in list3.
                    if ((this.filterMode == 0 || (this.filterMode == 2 && this.view.getModel2().getDataModel().getCurrentSymptoms().isEmpty()) || (this.filterMode == 1 && this.view.getModel2().getCurrentRepertory().getRemedies().indexOf(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label) != -1) || (this.filterMode == 2 && this.view.getModel2().getDataModel().resolveLink(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label) != null)) && (!this.showRemediesToggle.isSelected() || this.matches == null || (this.showRemediesToggle.isSelected() && this.matches != null && list3.contains(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label)))) {
                        list2.add(((Annotation) ((ContentPack) this.remedies.get(n)).getRecords().get(n2)).label);
                    }
                }
            }
        }
        // Modes 0 and 1 sort alphabetically. Mode 2 moves scored labels to the front in
        // orderedLabels order and leaves the rest after them in their old order. With list2 [a, b,
        // c] and orderedLabels [c, a] the result is [c, a, b].
        if (this.filterMode != 2) {
            Collections.sort(list2);
        }
        else {
            int n3 = 0;
            for (int n4 = 0; n4 < orderedLabels.length; ++n4) {
                if (list2.contains(orderedLabels[n4])) {
                    list2.remove(orderedLabels[n4]);
                    list2.add(n3, orderedLabels[n4]);
                    ++n3;
                }
            }
        }
        // The snapshot is only taken while allResults is still null; later rebuilds leave it
        // untouched.
        if (this.allResults == null) {
            this.allResults = new ArrayList();
            for (int n5 = 0; n5 < list2.size(); ++n5) {
                this.allResults.add(list2.get(n5));
            }
        }
        this.resultCount = list2.size();
        this.updateCountLabels();
        // Groups holding at least one label become nodes. They hang directly on the root when
        // expand-all is selected, and otherwise under a node titled with text 129, which is
        // attached only if some group was added.
        DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode("Results");
        int n6 = 0;
        if (list.size() != 0) {
            DefaultMutableTreeNode defaultMutableTreeNode2;
            if (this.expandAllButton.isSelected()) {
                defaultMutableTreeNode2 = defaultMutableTreeNode;
            }
            else {
                defaultMutableTreeNode2 = new DefaultMutableTreeNode(this.view.resources.strings[129]);
            }
            for (int n7 = 0; n7 < list.size(); ++n7) {
                if (((ArrayList) list.get(n7)).size() > 1) {
                    final DefaultMutableTreeNode defaultMutableTreeNode3 = new DefaultMutableTreeNode(((ArrayList) list.get(n7)).get(0));
                    for (int n8 = 1; n8 < ((ArrayList) list.get(n7)).size(); ++n8) {
                        final DefaultMutableTreeNode defaultMutableTreeNode4 = new DefaultMutableTreeNode(((ArrayList) list.get(n7)).get(n8));
                        ++n6;
                        defaultMutableTreeNode3.add(defaultMutableTreeNode4);
                    }
                    defaultMutableTreeNode2.add(defaultMutableTreeNode3);
                }
            }
            if (n6 > 0 && list.size() != 0 && defaultMutableTreeNode2 != defaultMutableTreeNode) {
                defaultMutableTreeNode.add(defaultMutableTreeNode2);
            }
        }
        // The old selection is cleared first, so the selection count is zero and the first label
        // node added becomes firstMatchPath.
        this.remedyTree.clearSelection();
        if (b) {
            this.remedyTree.requestFocus();
        }
        this.firstMatchPath = null;
        for (int n9 = 0; n9 < list2.size(); ++n9) {
            final DefaultMutableTreeNode defaultMutableTreeNode5 = new DefaultMutableTreeNode(list2.get(n9));
            defaultMutableTreeNode.add(defaultMutableTreeNode5);
            if (this.remedyTree.getSelectionCount() == 0 && this.firstMatchPath == null) {
                this.firstMatchPath = ResultsTable.pathTo(defaultMutableTreeNode5);
            }
        }
        // Building a throwaway JTree on the new root is how a fresh model for that root is
        // obtained.
        this.remedyTree.setModel(new JTree(defaultMutableTreeNode).getModel());
        // selectionEnabled follows b only while the first label is selected, then returns to true.
        this.selectionEnabled = b;
        if (this.firstMatchPath != null) {
            this.remedyTree.setSelectionPath(this.firstMatchPath);
        }
        this.selectionEnabled = true;
    }
    
    /**
     * Runs a search over all packs that pass the filter for the search field text. It collects
     * hits into matches, pushes PDF hits into each PDF handler, and refreshes tree, counts and
     * panes. An empty field or a search without hits resets to the unfiltered tree; a run without
     * hits also shows a message.
     */
    final void performSearch() {
        ReaderPanel.now();
        // Local copies of the selection scope: currentSymptom is the record label and
        // currentSymptom2 the pack name the hits must belong to.
        String currentSymptom = this.currentSymptom;
        String currentSymptom2 = this.currentRemedy;
        for (int i = 0; i < this.textPanes.size(); ++i) {
            ((JTextPane)this.textPanes.get(i)).getHighlighter().removeAllHighlights();
        }
        if (this.editorPane != null) {
            this.editorPane.getHighlighter().removeAllHighlights();
        }
        // Panes are dropped after their highlights are removed; the result task opened later is
        // what can fill the list again.
        this.textPanes.clear();
        // With the current-pack toggle on, a selected pack row (pack name equal to label) searches
        // the whole pack. A bare label with no pack is read as the pack name.
        if (this.searchInCurrentRemedyToggle.isSelected()) {
            if (this.currentRemedy != null && this.currentSymptom.equals(this.currentRemedy)) {
                currentSymptom = null;
            }
            if (this.currentRemedy == null) {
                currentSymptom = null;
                currentSymptom2 = this.currentSymptom;
            }
        }
        // This keyword only sets dictionarySearched and rebuilds the tree; matches keep their
        // previous value because the reset below is skipped.
        if (this.searchField.getText().trim().equals(IconLibrary.decodeText("#69#$$0#79#$$@#88#79#$$0#6@#88#95#70#79#89"))) {
            this.dictionarySearched = true;
            this.rebuildTree(false);
            return;
        }
        this.matches = null;
        // A blank field ends the search: no matches, PDF selections cleared, and the tree rebuilt
        // without narrowing.
        if (this.searchField.getText().trim().equals("")) {
            this.matches = null;
            this.remedyTree.repaint();
            for (int j = 0; j < this.remedies.size(); ++j) {
                if (((ContentPack) this.remedies.get(j)).isPdfPack()) {
                    ((ContentPack) this.remedies.get(j)).getPdfHandler().clearSelection();
                }
            }
            this.rebuildTree(false);
            this.remedyTree.repaint();
            return;
        }
        this.matches = new ArrayList();
        int searchedCount = 0;
        // Without the current-pack toggle no record label restricts the search, so whole packs are
        // searched.
        if (!this.searchInCurrentRemedyToggle.isSelected()) {
            currentSymptom = null;
        }
        this.progressBar.setVisible(true);
        // The bar advances one step per pack, including packs the filter skips.
        this.progressBar.setMaximum(this.remedies.size());
        for (int k = 0; k < this.remedies.size(); ++k) {
            this.progressBar.setValue(k);
            if (this.materiaMedicaFilter == null || this.materiaMedicaFilter.contains(this.remedies.get(k))) {
                ArrayList search = new ArrayList();
                // With searchInRemedies or no label, the pack is searched restricted to the label,
                // if one is set. Otherwise, in symptom mode, only packs that contain the label are
                // searched, over their whole text. Any other pack keeps the empty list.
                if (this.searchInRemedies || currentSymptom == null) {
                    search = ((ContentPack) this.remedies.get(k)).search(true, this.searchField.getText(), currentSymptom, this.view.getModel2(), this.view.getCaseView().isSearchInSynonymsMm());
                }
                else if (currentSymptom != null && this.searchInSymptoms && ((ContentPack) this.remedies.get(k)).hasRecord(currentSymptom)) {
                    search = ((ContentPack) this.remedies.get(k)).search(true, this.searchField.getText(), null, this.view.getModel2(), this.view.getCaseView().isSearchInSynonymsMm());
                }
                // Remedies count as searched only when they returned hits. This number replaces
                // the count that rebuildTree sets.
                if (search != null && search.size() != 0) {
                    ++searchedCount;
                    for (int l = 0; l < search.size(); ++l) {
                        if (((Workspace) search.get(l)).document != null) {
                            // Outside symptom mode every hit is kept. In symptom mode with the
                            // current-pack toggle, only hits from the pack named currentSymptom2
                            // are kept; otherwise all are kept.
                            if (!this.searchInSymptoms) {
                                this.matches.add(search.get(l));
                            }
                            else if (this.searchInCurrentRemedyToggle.isSelected()) {
                                if (currentSymptom2 != null && ((Workspace) search.get(l)).document.getName().equals(currentSymptom2)) {
                                    this.matches.add(search.get(l));
                                }
                            }
                            else {
                                this.matches.add(search.get(l));
                            }
                        }
                    }
                    // A PDF pack's selection is cleared. When its first hit has items and a
                    // non-empty first history, the distinct terms and distinct item indexes across
                    // all its hits go to applySearchResults.
                    if (((ContentPack) this.remedies.get(k)).isPdfPack()) {
                        ((ContentPack) this.remedies.get(k)).getPdfHandler().clearSelection();
                        if (search != null && search.size() != 0 && ((Workspace) search.get(0)).document != null && ((Workspace) search.get(0)).items.size() != 0 && ((ArrayList) ((Workspace) search.get(0)).history.get(0)).size() != 0) {
                            final ArrayList list = new ArrayList();
                            final ArrayList list2 = new ArrayList();
                            for (int n = 0; n < search.size(); ++n) {
                                for (int n2 = 0; n2 < ((Workspace) search.get(n)).results.size(); ++n2) {
                                    if (!list.contains(((Workspace) search.get(n)).results.get(n2))) {
                                        list.add(((Workspace) search.get(n)).results.get(n2));
                                    }
                                }
                                for (int n3 = 0; n3 < ((Workspace) search.get(n)).items.size(); ++n3) {
                                    if (!list2.contains(((Workspace) search.get(n)).items.get(n3))) {
                                        list2.add(((Workspace) search.get(n)).items.get(n3));
                                    }
                                }
                            }
                            ((ContentPack) this.remedies.get(k)).getPdfHandler().applySearchResults(list2, list, search);
                        }
                    }
                }
            }
        }
        // With hits, the tree is rebuilt only while the show toggle is on, the pack count is
        // replaced, and the current pack's result is opened for pane -1.
        if (this.matches != null && this.matches.size() != 0) {
            if (this.showRemediesToggle.isSelected()) {
                this.rebuildTree(false);
            }
            this.searchedCount = searchedCount;
            this.remedyTree.repaint();
            this.openSearchResult(this.currentRemedy, null, -1);
            for (int n4 = 0; n4 < this.textPanes.size(); ++n4) {
                ((JTextPane)this.textPanes.get(n4)).setCaretPosition(0);
            }
            this.updateCountLabels();
            ReaderPanel.now();
            this.progressBar.setVisible(false);
            this.remedyTree.repaint();
            return;
        }
        // No hits: message 130 is shown, matches are reset, and PDF selections and the tree return
        // to the unsearched state.
        this.progressBar.setVisible(false);
        ResultsTable.showMessageDialog(this, this.view.resources.strings[130]);
        this.matches = null;
        this.remedyTree.repaint();
        for (int n5 = 0; n5 < this.remedies.size(); ++n5) {
            if (((ContentPack) this.remedies.get(n5)).isPdfPack()) {
                ((ContentPack) this.remedies.get(n5)).getPdfHandler().clearSelection();
            }
        }
        this.rebuildTree(false);
        this.remedyTree.repaint();
    }
    
    /**
     * The tooltip describes the scope toggle's state: text 658 when selected, 659 when not.
     */
    final void updateSearchTooltip() {
        if (this.searchInCurrentRemedyToggle.isSelected()) {
            this.searchInCurrentRemedyToggle.setToolTipText(this.view.resources.strings[658]);
            return;
        }
        this.searchInCurrentRemedyToggle.setToolTipText(this.view.resources.strings[659]);
    }
    
    /**
     * Calls the view's showDictionary with null.
     */
    final void resetView() {
        this.view.showDictionary(null);
    }
    
    /**
     * Shows or hides every edit tool except the edit toggle itself, following that toggle's state.
     */
    final void setEditToolsVisible() {
        this.separator7.setVisible(this.editTextsButton.isSelected());
        this.addRecordButton.setVisible(this.editTextsButton.isSelected());
        this.importButton.setVisible(this.editTextsButton.isSelected());
        this.deleteRecordButton.setVisible(this.editTextsButton.isSelected());
        this.editButton.setVisible(this.editTextsButton.isSelected());
        this.separator8.setVisible(this.editTextsButton.isSelected());
        this.regularButton.setVisible(this.editTextsButton.isSelected());
        this.italicButton.setVisible(this.editTextsButton.isSelected());
        this.boldButton.setVisible(this.editTextsButton.isSelected());
        this.foregroundColorButton.setVisible(this.editTextsButton.isSelected());
        this.backgroundButton.setVisible(this.editTextsButton.isSelected());
        this.separator4.setVisible(this.editTextsButton.isSelected());
    }
    
    /**
     * Keeps the window's always-on-top state equal to the toggle.
     */
    static void access$300(final MMBrowser browser, final ActionEvent event) {
        browser.setAlwaysOnTop(browser.alwaysOnTopButton.isSelected());
    }
    
    static void access$400(final MMBrowser browser, final ActionEvent event) {
        browser.resetView();
    }
    
    /**
     * Replaces the style named "regular" with one that is not bold or italic, with white
     * background and black text, and merges it into the selected text. An empty selection gives
     * length 0 and changes nothing.
     */
    static void access$500(final MMBrowser browser, final ActionEvent event) {
        final StyledDocument styledDocument = browser.editorPane.getStyledDocument();
        final Style style = styledDocument.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle("default"));
        StyleConstants.setBold(style, false);
        StyleConstants.setItalic(style, false);
        StyleConstants.setBackground(style, Color.WHITE);
        StyleConstants.setForeground(style, Color.BLACK);
        styledDocument.setCharacterAttributes(browser.editorPane.getSelectionStart(),
                browser.editorPane.getSelectionEnd() - browser.editorPane.getSelectionStart(), style, false);
    }
    
    /**
     * Merges bold into the selection. Other attributes stay because replace is false.
     */
    static void access$600(final MMBrowser browser, final ActionEvent event) {
        final StyledDocument styledDocument = browser.editorPane.getStyledDocument();
        final Style style = styledDocument.addStyle("bold", StyleContext.getDefaultStyleContext().getStyle("default"));
        StyleConstants.setBold(style, true);
        styledDocument.setCharacterAttributes(browser.editorPane.getSelectionStart(),
                browser.editorPane.getSelectionEnd() - browser.editorPane.getSelectionStart(), style, false);
    }
    
    /**
     * Merges italic into the selection without clearing bold or colours.
     */
    static void access$700(final MMBrowser browser, final ActionEvent event) {
        final StyledDocument styledDocument = browser.editorPane.getStyledDocument();
        final Style style = styledDocument.addStyle("italic", StyleContext.getDefaultStyleContext().getStyle("default"));
        StyleConstants.setItalic(style, true);
        styledDocument.setCharacterAttributes(browser.editorPane.getSelectionStart(),
                browser.editorPane.getSelectionEnd() - browser.editorPane.getSelectionStart(), style, false);
    }
    
    /**
     * Opens a modal colour chooser. Only its OK listener sets the flag, kept in a one-element
     * array so the anonymous listener can change it. Cancel or closing leaves the selection's
     * foreground unchanged.
     */
    static void access$800(final MMBrowser browser, final ActionEvent event) {
        final JColorChooser chooser = new JColorChooser();
        final boolean[] accepted = { false };
        final JDialog dialog = JColorChooser.createDialog(null, "Choose color...", true, chooser, new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                accepted[0] = true;
            }
        }, null);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        final Color color = chooser.getColor();
        if (accepted[0] && color != null) {
            final StyledDocument styledDocument = browser.editorPane.getStyledDocument();
            final Style style = styledDocument.addStyle("color", StyleContext.getDefaultStyleContext().getStyle("default"));
            StyleConstants.setForeground(style, color);
            styledDocument.setCharacterAttributes(browser.editorPane.getSelectionStart(),
                    browser.editorPane.getSelectionEnd() - browser.editorPane.getSelectionStart(), style, false);
        }
    }
    
    /**
     * Same chooser flow as the foreground handler, but the chosen colour becomes the selection's
     * background.
     */
    static void access$900(final MMBrowser browser, final ActionEvent event) {
        final JColorChooser chooser = new JColorChooser();
        final boolean[] accepted = { false };
        final JDialog dialog = JColorChooser.createDialog(null, "Choose color...", true, chooser, new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                accepted[0] = true;
            }
        }, null);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        final Color color = chooser.getColor();
        if (accepted[0] && color != null) {
            final StyledDocument styledDocument = browser.editorPane.getStyledDocument();
            final Style style = styledDocument.addStyle("color", StyleContext.getDefaultStyleContext().getStyle("default"));
            StyleConstants.setBackground(style, color);
            styledDocument.setCharacterAttributes(browser.editorPane.getSelectionStart(),
                    browser.editorPane.getSelectionEnd() - browser.editorPane.getSelectionStart(), style, false);
        }
    }
    
    /**
     * Saves the editor text. decodeFile is called before the file is overwritten. The editor kit
     * writes the whole document, and the stream is closed even when writing fails. The file is
     * then re-encoded with the second header entry. Any failure shows message 556; success shows
     * 557 with the path and records the pack name once.
     */
    static void access$1000(final MMBrowser browser, final ActionEvent event) {
        final Document document = browser.editorPane.getDocument();
        final int length = document.getLength();
        try {
            final String[] header = FileUtils.decodeFile(browser.savePath, browser.view);
            final OutputStream stream = new BufferedOutputStream(new FileOutputStream(browser.savePath));
            try {
                browser.editorPane.getEditorKit().write(stream, document, 0, length);
            }
            finally {
                stream.close();
            }
            FileUtils.rewriteEncoded(browser.savePath, header[1]);
            browser.infoLabel.setText(browser.view.resources.strings[557] + " " + browser.savePath);
            if (!browser.savedFiles.contains(browser.currentRemedy)) {
                browser.savedFiles.add(browser.currentRemedy);
            }
        }
        catch (Exception ex) {
            ResultsTable.showMessageDialog(browser, browser.view.resources.strings[556]);
        }
    }
    
    /**
     * Changes the pane's font size. A positive direction adds one to the stored offset, a negative
     * one subtracts one, and zero only reapplies it. The offset is saved to the preferences and
     * added to the default style size; with default size 12 and offset 2 the whole document
     * becomes 14.
     */
    static void access$1100(final MMBrowser browser, final JTextPane pane, final int direction) {
        final StyledDocument styledDocument = pane.getStyledDocument();
        final Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle("default");
        final int fontSize = StyleConstants.getFontSize(defaultStyle);
        final Style sizeStyle = styledDocument.addStyle("size", defaultStyle);
        if (direction > 0) {
            browser.fontSizeDelta++;
        }
        else if (direction < 0) {
            browser.fontSizeDelta--;
        }
        browser.view.getCaseView().setMmbrowserFont(browser.fontSizeDelta);
        StyleConstants.setFontSize(sizeStyle, fontSize + browser.fontSizeDelta);
        styledDocument.setCharacterAttributes(0, pane.getDocument().getLength(), sizeStyle, false);
    }
    
    /**
     * Moves the current pane's caret to the next match offset and stops at the last one; with
     * three offsets the index stays at 2. For an empty list the index becomes -1, the lookup
     * throws and the catch leaves the caret alone.
     */
    static void access$1400(final MMBrowser browser, final ActionEvent event) {
        if (browser.caretPositions.size() != 0) {
            browser.matchIndex++;
            if (browser.matchIndex > ((ArrayList) browser.caretPositions.get(browser.currentPaneIndex)).size() - 1) {
                browser.matchIndex = ((ArrayList) browser.caretPositions.get(browser.currentPaneIndex)).size() - 1;
            }
            try {
                ((JTextPane) browser.textPanes.get(browser.currentPaneIndex))
                        .setCaretPosition((Integer) ((ArrayList) browser.caretPositions.get(browser.currentPaneIndex)).get(browser.matchIndex));
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Moves to the previous match offset and stops at index 0; a lookup failure is swallowed.
     */
    static void access$1500(final MMBrowser browser, final ActionEvent event) {
        if (browser.caretPositions.size() != 0) {
            browser.matchIndex--;
            if (browser.matchIndex < 0) {
                browser.matchIndex = 0;
            }
            try {
                ((JTextPane) browser.textPanes.get(browser.currentPaneIndex))
                        .setCaretPosition((Integer) ((ArrayList) browser.caretPositions.get(browser.currentPaneIndex)).get(browser.matchIndex));
            }
            catch (Exception ex) {}
        }
    }
    
    static void access$1900(final MMBrowser browser, final boolean b) {
        browser.rebuildTree(b);
    }
    
    /**
     * The int argument is ignored; only the label reaches buildRtf.
     */
    static String access$2800(final MMBrowser browser, final String s, final int n) {
        return browser.buildRtf(s);
    }
    
    static void access$4100(final MMBrowser browser, final ActionEvent event) {
        browser.rebuildTree(true);
    }
    
    static void access$4200(final MMBrowser browser, final ActionEvent event) {
        browser.performSearch();
    }
    
    /**
     * Ctrl+F1 (key code 112) calls resetView.
     */
    static void access$4300(final MMBrowser browser, final KeyEvent event) {
        if (event.isControlDown() && event.getKeyCode() == 112) {
            browser.resetView();
        }
    }
    
    static void access$4400(final MMBrowser browser, final ActionEvent event) {
        browser.performSearch();
    }
    
    /**
     * Saves the synonym toggle to the preferences, and performSearch reads it from there on the
     * next run.
     */
    static void access$4500(final MMBrowser browser, final ActionEvent event) {
        browser.view.getCaseView().setSearchInSynonymsMm(browser.searchInSynonymsToggle.isSelected());
    }
    
    static void access$4600(final MMBrowser browser, final ActionEvent event) {
        browser.rebuildTree(true);
    }
    
    static void access$4700(final MMBrowser browser, final ActionEvent event) {
        browser.updateSearchTooltip();
    }
    
    /**
     * Drops the current hits and rebuilds the full tree without search narrowing.
     */
    static void access$4800(final MMBrowser browser, final ActionEvent event) {
        browser.matches = null;
        browser.rebuildTree(true);
        browser.remedyTree.repaint();
    }
    
    /**
     * Turning the toggle off removes the pack filter. Turning it on opens the modal selection
     * dialog and uses its selected list as the filter; the tree is rebuilt either way.
     */
    static void access$4900(final MMBrowser browser, final ActionEvent event) {
        if (!browser.selectMateriaMedicaToggle.isSelected()) {
            browser.materiaMedicaFilter = null;
            browser.rebuildTree(true);
            return;
        }
        final SelectMateriaMedicaDialog dialog = new SelectMateriaMedicaDialog(browser, true, browser.view, browser.searchInRemedies, browser.searchInSymptoms);
        dialog.setLocationRelativeTo(browser);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        browser.materiaMedicaFilter = dialog.selected;
        browser.rebuildTree(true);
    }
    
    /**
     * The menu is rebuilt before showing so the highlighted item matches the current filterMode.
     * It opens at the button's top-left corner.
     */
    static void access$5000(final MMBrowser browser, final ActionEvent event) {
        browser.buildFilterMenu();
        browser.popupMenu.show(browser.filterRemediesButton, 0, 0);
    }
    
    /**
     * Any button other than the primary (button 1) opens the view's context menu at the click,
     * passing the current label and the tree.
     */
    static void access$5100(final MMBrowser browser, final MouseEvent event) {
        if (event.getButton() != 1) {
            browser.view.showContextMenu(event.getX(), event.getY(), browser.currentSymptom, browser.remedyTree);
        }
    }
    
    /**
     * Handles a tree selection unless selectionEnabled is off. A three-element path (root, pack
     * group, label) opens that pack and label; a shorter path opens the label with a null pack,
     * since currentRemedy was just cleared. The wait cursor (3) returns to the default (0) in the
     * finally block, also on the early return.
     */
    static void access$5200(final MMBrowser browser, final TreeSelectionEvent event) {
        if (browser.selectionEnabled) {
            try {
                browser.setCursor(Cursor.getPredefinedCursor(3));
                browser.currentPaneIndex = 0;
                browser.currentSymptom = null;
                browser.currentRemedy = null;
                if (event.getNewLeadSelectionPath() == null) {
                    return;
                }
                if (event.getNewLeadSelectionPath().getPath().length == 3) {
                    browser.openSearchResult(event.getNewLeadSelectionPath().getPath()[event.getNewLeadSelectionPath().getPath().length - 2].toString(),
                            event.getNewLeadSelectionPath().getPath()[event.getNewLeadSelectionPath().getPath().length - 1].toString(), -1);
                }
                else {
                    browser.openSearchResult(browser.currentRemedy,
                            event.getNewLeadSelectionPath().getPath()[event.getNewLeadSelectionPath().getPath().length - 1].toString(), -1);
                }
                for (int i = 0; i < browser.textPanes.size(); ++i) {
                    ((JTextPane) browser.textPanes.get(i)).setCaretPosition(0);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                browser.remedyTree.repaint();
                browser.setCursor(Cursor.getPredefinedCursor(0));
            }
        }
    }
    
    /**
     * Alt+Up (38) and Alt+Down (40) grow or shrink the tree font by one point and save the new
     * size; Ctrl+F1 calls resetView.
     */
    static void access$5300(final MMBrowser browser, final KeyEvent event) {
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                ResultsTable.changeFontSize(browser.remedyTree, 1);
                browser.view.getCaseView().setMmbrowserRemedyTreeFont(browser.remedyTree.getFont().getSize());
            }
            else if (event.getKeyCode() == 40) {
                ResultsTable.changeFontSize(browser.remedyTree, -1);
                browser.view.getCaseView().setMmbrowserRemedyTreeFont(browser.remedyTree.getFont().getSize());
            }
        }
        if (event.isControlDown() && event.getKeyCode() == 112) {
            browser.resetView();
        }
    }
    
    static void access$5400(final MMBrowser browser, final MouseEvent event) {}
    
    /**
     * The refresh task is queued with invokeLater, so it runs after the current mouse event
     * finishes.
     */
    static void access$5500(final MMBrowser browser, final MouseEvent event) {
        SwingUtilities.invokeLater(new BrowserSelectionRefreshTask(browser));
    }
    
    static void access$5600(final MMBrowser browser, final MouseEvent event) {}
    
    static void access$5700(final MMBrowser browser, final ChangeEvent event) {}
    
    /**
     * The sync task is queued with invokeLater, so it runs after the key event has been handled.
     */
    static void access$5800(final MMBrowser browser, final KeyEvent event) {
        SwingUtilities.invokeLater(new BrowserSelectionSyncTask(browser));
    }
    
    static void access$5900(final MMBrowser browser, final ActionEvent event) {
        browser.setEditToolsVisible();
    }
    
    static void access$6000(final MMBrowser browser, final ActionEvent event) {
        browser.showAddRecordDialog();
    }
    
    /**
     * Imports a file as a new record. A file is needed, the writability check must pass and the
     * chooser must not return 1 (CANCEL_OPTION); the add-record dialog opens only when these pass.
     * Files ending in "rtf" are copied as they are. Other files are read as text, escaped, turned
     * into RTF and written to the new record's path. Each result is re-encoded with the view item
     * at the returned text file index.
     */
    static void access$6100(final MMBrowser browser, final ActionEvent event) {
        final JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(browser.fileFilter);
        final int showSaveDialog = chooser.showSaveDialog(browser);
        String[] record;
        if ((chooser.getSelectedFile() == null
                || FileUtils.checkWritable((JFrame) browser.getParent(), chooser.getSelectedFile().getPath(), browser.view.resources))
                && showSaveDialog != 1 && (record = browser.showAddRecordDialog()) != null) {
            if (chooser.getSelectedFile().getAbsolutePath().toLowerCase().endsWith("rtf")) {
                FileUtils.copyTextFile(chooser.getSelectedFile().getAbsolutePath(), record[0], true);
                try {
                    final int textFile = Integer.parseInt(record[1]);
                    FileUtils.rewriteEncoded(record[0], (String) browser.view.items.get(textFile));
                }
                catch (Exception ex) {}
            }
            else {
                try {
                    final String text = FileUtils.readFile(chooser.getSelectedFile().getAbsolutePath(), "\n");
                    // Backslashes are escaped before braces so the braces' new backslashes are not
                    // doubled; "a{b}" followed by a newline and "c" becomes "a\{b\} \par c".
                    final String rtfBody = TextCodec.replaceOccurrences(text.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}"), "\n", " \\par ", true);
                    final String rtf = "{\\rtf1\\ansi{\\fonttbl{\\f0\\froman\\fprq2\\fcharset0 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f1\\froman\\fprq0\\fcharset128 ;}{\\f2\\fswiss\\fprq2\\fcharset0 Nimbus Sans L{\\*\\falt Arial};}{\\f3\\fnil\\fprq2\\fcharset128 AR PL UMing CN;}{\\f4\\fnil\\fprq2\\fcharset128 AlMateen;}{\\f5\\froman\\fprq2\\fcharset128 DejaVu Serif;}{\\f6\\froman\\fprq2\\fcharset128 Bitstream Vera Serif;}{\\f7\\froman\\fprq2\\fcharset128 Lucida Bright;}{\\f8\\froman\\fprq2\\fcharset128 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f9\\froman\\fprq0\\fcharset128 ;}{\\f10\\fnil\\fprq2\\fcharset0 DejaVu Sans;}}{\\colortbl;\\red0\\green0\\blue0;\\red180\\green180\\blue180;\\red0\\green100\\blue0;\\red160\\green0\\blue0;\\red0\\green0\\blue130;}"
                            + rtfBody + " }";
                    FileUtils.writeFile(record[0], rtf, true);
                    // A bad index or a failed re-encode is ignored, leaving the written file as it
                    // is.
                    try {
                        final int textFile = Integer.parseInt(record[1]);
                        FileUtils.rewriteEncoded(record[0], (String) browser.view.items.get(textFile));
                    }
                    catch (Exception ex) {}
                }
                catch (Exception ex) {
                    ResultsTable.showMessageDialog(browser,
                            browser.view.resources.strings[586] + "\n" + ex.getLocalizedMessage());
                }
            }
            // The pack name is added even if it is already present.
            browser.savedFiles.add(browser.currentRemedy);
        }
    }
    
    /**
     * Asks for confirmation; answers 1 and 2 abort. Otherwise every model pack whose name equals
     * currentRemedy deletes the record at savePath, and the tree is rebuilt.
     */
    static void access$6200(final MMBrowser browser, final ActionEvent event) {
        final int answer = ResultsTable.showConfirmDialog(browser, browser.view.resources.strings[589], browser.view.resources);
        if (answer != 2 && answer != 1) {
            for (int i = 0; i < browser.view.getModel2().getMateriaMedica().size(); ++i) {
                if (((ContentPack) browser.view.getModel2().getMateriaMedica().get(i)).getName().equals(browser.currentRemedy)) {
                    ((ContentPack) browser.view.getModel2().getMateriaMedica().get(i)).deleteRecord(browser.savePath);
                }
            }
            browser.rebuildTree(true);
        }
    }
    
}
