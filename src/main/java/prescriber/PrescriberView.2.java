/*
 * Main window view of the prescriber: it owns the toolbar category toggles, the repertory and
 * result trees and the status labels, and it passes every data change to the RepertoryManager held
 * in controller and to that manager's data model, which keeps open cases as tabs. Most actions
 * follow the same order: change the model, then call refreshView, then
 * loadSelection(getSelectedCategories()), and sometimes updateTitle, so that the widgets match the
 * model again. The five category buttons are the only store of the active category filter.
 * Case-saving paths first gather five repertory entries and then call saveCurrentTab. Two timers
 * and a license-lookup loop share fields across methods.
 */
package prescriber;

import common.Capabilities;
import common.DebugLog;
import common.IconLibrary;
import common.ProgressThread;
import common.Refreshable;
import common.Settings;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import app.data.RepertoryManager;
import app.data.block.SortedItem;
import app.symbols.DrugGroup;
import app.symbols.Item;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jdesktop.application.FrameView;
import reader.MateriaMedica;
import reader.MateriaMedicaFile;

public final class PrescriberView extends FrameView implements Refreshable {
    /**
     * Decoded once, when the class loads; the recodemm console command uses it both as the cipher
     * key and as the source of the one-character prefix it writes into each file.
     */
    public static String cipherKey = IconLibrary.decodeText("#@6#88#78#37#$3#@@#$$6#$$5#78#89");
    String currentSection = "SYNOPSIS";
    boolean busy = false;
    /**
     * Holds strings. checkLicense compares its size with the number of entries found in a
     * candidate license file, and recodemm scans it by first character.
     */
    public ArrayList items = new ArrayList<>();
    Settings settings;
    public JTree symptomTree = null;
    private TextCodec cipher = new TextCodec(1 + UiStrings.formatCode(1, false) + 1);
    public UiStrings resources = null;
    public ImageIcon icon = null;
    public ArrayList entries = new ArrayList<>();
    private String currentFile = null;
    SymptomTreeHintForm symptomHintForm = null;
    public PatientSingleDiagnosisDialog diagnosisDialog = null;
    public JTree resultTree = new JTree();
    public JEditorPane editorPane = new JEditorPane();
    /**
     * Registered by registerDialog and emptied by saveOpenDialogs, which saves and closes each
     * dialog's case tab.
     */
    private ArrayList openDialogs = new ArrayList<>();
    public int selectedIndex = -1;
    boolean pending = false;
    PMSDialog pmsDialog = null;
    LicenseChecker licenseChecker = null;
    /**
     * The file name that checkLicense appends to each file-system root when it searches for a
     * license file.
     */
    String licenseFileName = IconLibrary.decodeText("#89#$$4#67#$@5#79#68#$09#$@3#4#94#8@#94");
    /**
     * Passed to showResults by openDiagnosis.
     */
    public int viewMode = 1;
    String basePath = null;
    public ReversedMMDialog reversedDialog;
    /**
     * Holds the same instance as this; dialogs and browsers that take this view as their owner
     * receive it through this field.
     */
    PrescriberView self = this;
    public int level = 2;
    JPopupMenu symptomPopup;
    public JPopupMenu resultPopup;
    RepertoryManager controller;
    IconLibrary imageLoader;
    /**
     * Stopped and cleared by searchSymptoms before a search, and dropped by switchCategory once
     * the current repertory's changes are handled.
     */
    Timer autoSaveTimer;
    /**
     * Five-minute timer created by startAutoSaveTimer and stopped by checkLicense, so checkLicense
     * needs it to be non-null when called.
     */
    Timer blinkTimer;
    public ArrayList lastResults;
    ExportHelper exportHelper;
    FileFilter caseFileFilter;
    private ActionListener dialogListener;
    JToggleButton categoryButton0;
    JToggleButton categoryButton1;
    JToggleButton categoryButton2;
    JToggleButton categoryButton3;
    JToggleButton categoryButton4;
    JToggleButton familiesToggle;
    public JLabel titleLabel;
    JTree repertoryTree;
    public JToggleButton filterToggle;
    public JLabel countLabel;
    private JToolBar.Separator findSeparator;
    JPanel contentPanel;
    JLabel messageLabel;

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
                    icon = new ImageIcon(this.imageLoader.decodeText(this.imageLoader.getTreeLeafIcon()));
                    b = new ImageIcon(this.imageLoader.decodeText(this.imageLoader.getTreeLeafRefIcon()));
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
                this.controller.getDataModel().saveTab(getFrame(), this.controller.getDataModel().findTab(((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).getCaseName()));
                this.controller.getDataModel().closeTab(this.controller.getDataModel().findTab(((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).getCaseName()));
                ((PatientSingleDiagnosisDialog) this.openDialogs.get(i)).close();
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
        updateTitle();
        if (!this.controller.getDataModel().saveCurrentTab(getFrame(), null, data)) {
            // Clearing the tab name after a failed save makes the next saveCase call open the file
            // chooser again.
            this.controller.getDataModel().setCurrentTabName(null);
            ResultsTable.showMessageDialog(getFrame(), this.resources.strings[373]);
            return false;
        }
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
                    if (!((SortedItem) result.children.get(k)).info.showIndex.equals(((SortedItem) d.children.get(j)).info.showIndex)) {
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
                    si.info.showCount = ((SortedItem) d.children.get(j)).info.showCount;
                    si.info.showIndex = ((SortedItem) d.children.get(j)).info.showIndex;
                    si.info.position = ((SortedItem) d.children.get(j)).info.position;
                    si.info.name = ((SortedItem) d.children.get(j)).info.name;
                    si.info.weight = ((SortedItem) d.children.get(j)).info.weight;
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
        Capabilities.reload();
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
            this.controller.getCurrentRepertory().setTextFile("c:\\aaa\\test.txt");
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
                        for (int j = 0; j < ((MateriaMedica) this.controller.getMateriaMedica().get(i2)).getRecords().size(); j++) {
                            System.out.println(((MateriaMedicaFile) ((MateriaMedica) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name);
                            try {
                                String[] decoded = FileUtils.decodeFile(((MateriaMedicaFile) ((MateriaMedica) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name, this);
                                TextCodec tc = new TextCodec(key2);
                                String data = tc.encrypt(decoded[0]);
                                FileUtils.writeFile(((MateriaMedicaFile) ((MateriaMedica) this.controller.getMateriaMedica().get(i2)).getRecords().get(j)).name, key2.charAt(0) + data, true);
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
            this.controller.getCurrentRepertory().saveTo(this.controller.getCurrentRepertory().getDataPath(), (ProgressThread) null);
        }
        if (command2.startsWith("?")) {
            // substring(2) drops the question mark and the one character after it, so "? abc"
            // gives "abc". The text is shown encoded and then decoded again, as a round-trip
            // check.
            String command3 = command2.substring(2);
            String enc = IconLibrary.encodeText(command3);
            ResultsTable.showCommentDialog(cd.output, enc);
            String enc2 = IconLibrary.decodeText(enc);
            ResultsTable.showCommentDialog(cd.output, enc2);
            return;
        }
        if (command2.equalsIgnoreCase("gc")) {
            System.gc();
            return;
        }
        if (command2.equalsIgnoreCase("mem")) {
            // Allocated memory is total minus free. For example, 256 MB total and 100 MB free
            // shows 156 MB allocated.
            ResultsTable.showCommentDialog(cd.output, (((("Total memory   : " + Runtime.getRuntime().totalMemory() + "\n") + "Free memory    : " + Runtime.getRuntime().freeMemory() + "\n") + "Allocated      : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + "\n") + "Maximum memory : " + Runtime.getRuntime().maxMemory()) + " />");
            return;
        }
        // Builds the index of every loaded materia medica in turn, printing progress as "j / last
        // index" together with each book's author and name.
        if (command2.equals("parseallmm")) {
            ResultsTable.showCommentDialog(cd.output, "Parsing " + this.controller.getMateriaMedica().size() + " materia medicas  />");
            for (int j2 = 0; j2 < this.controller.getMateriaMedica().size(); j2++) {
                ((MateriaMedica) this.controller.getMateriaMedica().get(j2)).buildIndex(this.self, new ProgressThread(-1, PrescriberApp.getApplication().getMainFrame()), null);
                System.out.println("" + j2 + " / " + (this.controller.getMateriaMedica().size() - 1));
                System.out.println(((MateriaMedica) this.controller.getMateriaMedica().get(j2)).getAuthor() + " - " + ((MateriaMedica) this.controller.getMateriaMedica().get(j2)).getName());
            }
            ResultsTable.showCommentDialog(cd.output, "Done  />");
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
        this.controller.getDataModel().clearCurrentFlags(false);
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
        if (this.controller.getCurrentRepertory() != null && this.controller.getCurrentRepertory().hasChanges()) {
            int res = ResultsTable.showConfirmDialog(getFrame(), this.resources.strings[375], this.resources);
            if (res == 2) {
                return;
            }
            if (res == 0) {
                searchSymptoms(null);
            }
            // After the user's choice, the changes are cleared so the prompt does not appear
            // again, and the auto-save timer reference is dropped.
            this.controller.getCurrentRepertory().clearChanges();
            this.autoSaveTimer = null;
        }
        ImportRepertoryTask task = new ImportRepertoryTask(this);
        task.selection = category;
        task.start();
    }

    public final Settings getCaseView() {
        return this.settings;
    }
}
