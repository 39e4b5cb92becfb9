/*
 * Drives the main Swing window of the prescriber. It opens case files through the controller's
 * data model, keeps menus, split panes and the frame title in line with the settings, and opens
 * the patient, results and dictionary dialogs. It also builds the context menus from the current
 * tree selection, and turns selected repertory tree nodes into items added to the case. Most
 * dialogs are created on first use, kept in fields and reused, while the diagnosis dialog is
 * rebuilt on every call. All user-visible text is read by index from the shared UiStrings in
 * resources, and every data operation goes through controller. A static helper groups the remedies
 * of one symptom item into a sorted DrugGroup.
 */
package prescriber;

import common.CaseContext;
import common.Capabilities;
import common.DebugLog;
import common.Refreshable;
import common.Settings;
import common.StringPair;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import data.Repertory;
import app.data.RepertoryManager;
import app.data.block.SortedItem;
import app.symbols.DrugGroup;
import app.symbols.Item;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jdesktop.application.FrameView;

/**
 * Implements Refreshable, and most of its state sits in package or public fields that the dialogs
 * can reach through the self reference passed to their constructors.
 */
public final class PrescriberView extends FrameView implements Refreshable {
    /**
     * Static, so it is shared by every instance. updateTreePaneLayout sets it to 150 or 0 just
     * before calling resizeDivider.
     */
    private static int defaultWidth = 150;
    String sectionName = "SYNOPSIS";
    public ArrayList items = new ArrayList<>();
    Settings settings;
    public JTree treeView = null;
    public UiStrings resources = null;
    public ImageIcon icon = null;
    private JScrollPane scrollPane = null;
    public PatientSingleDiagnosisDialog diagnosisDialog = null;
    public JTree resultTree = new JTree();
    public int selectedIndex = -1;
    CaseContext caseContext = null;
    PMSDialog pmsDialog = null;
    public PrintDialog printDialog = null;
    public String windowTitle = "OpenRep Synopsis";
    public int viewMode = 1;
    String basePath = null;
    public ReversedMMDialog reversedDialog;
    /**
     * Plain alias of this, handed to dialog constructors as their back reference to the view.
     */
    PrescriberView self = this;
    public int viewMode2 = 2;
    public boolean loaded;
    RepertorizationResultsDialog resultsDialog;
    public CommentDialog commentDialog;
    JPopupMenu symptomPopup;
    JPopupMenu additionPopup;
    public JPopupMenu popupMenu;
    RepertoryManager controller;
    public ArrayList clipboardItems;
    DictionaryDialog dictionaryDialog;
    FileFilter caseFileFilter;
    ActionListener actionListener;
    private ActionListener popupListener;
    /**
     * The five category toggles. countActiveFilters reads them, so adding a sixth means updating
     * that method too.
     */
    JToggleButton categoryButton0;
    JToggleButton categoryButton1;
    JToggleButton categoryButton2;
    JToggleButton categoryButton3;
    JToggleButton categoryButton4;
    private JMenu notesMenu;
    public JLabel titleLabel;
    JTree repertoryTree;
    private JButton cancelButton;
    JToggleButton compareToggle;
    public JToggleButton mergeToggle;
    private JPanel bottomPanel;
    private JSplitPane bottomSplit;
    JSplitPane contentSplit;
    JPanel contentPanel;
    JLabel messageLabel;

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
        if (!controller.getDataModel().load(path, false, null)) {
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
        // The diagnosis dialog opens by itself only when the loaded case has a non-blank
        // diagnosis. A diagnosis of "  " trims to "" and does not open it.
        if (controller.getDataModel().getCaseInfo() != null && controller.getDataModel().getCaseInfo().diagnosis != null
                && !controller.getDataModel().getCaseInfo().diagnosis.trim().equals("")) {
            showDiagnosisDialog();
        }
    }

    public final int getViewMode() {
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
        setSectionLabel(row, controller.getWindow().getLabel(row));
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
        String diagnosis = controller.getDataModel().getCaseInfo().diagnosis;
        PrescriberView view1 = this;
        String remedy = controller.getDataModel().getCaseInfo().remedy;
        PrescriberView view2 = this;
        // Always negative for an index of -1 or more: current index 0 gives -2, and index 3 gives
        // -5.
        int offset = -1 * (controller.getDataModel().getCurrentIndex() + 2);
        PrescriberView view3 = this;
        String patientName = controller.getDataModel().getCaseInfo().patientName;
        PrescriberView view4 = this;
        String notes = controller.getDataModel().getCaseInfo().notes;
        PrescriberView view5 = this;
        diagnosisDialog = new PatientSingleDiagnosisDialog(self, diagnosis, remedy, null, offset, false, patientName,
                notes, controller.getDataModel().getCaseInfo().date, -1);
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
                if (!(repertory = item.owner).getLoading()) {
                    repertory.checkRemedies();
                    list = repertory.getRemedySymptoms().getRemedies(item.getPosition());
                    if (manager.getSelectedRepertory(frame) != repertory
                            && manager.getActiveRepertory(frame) != repertory) {
                        repertory.reset();
                    }
                } else {
                    list = repertory.getRemedySymptoms().getRemedies(item.getPosition());
                }
                // The depth comes from the owning repertory's grade, or from the current
                // repertory's grade in the other branch.
                grade = repertory.getGrade();
            } else {
                if (manager.getCurrentRepertory() == null) {
                    return null;
                }
                list = manager.getCurrentRepertory().getRemedySymptoms().getRemedies(item.getPosition());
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
}
