/*
 * Runs symptom searches across the loaded repertories and shows the hits as a flat JTree under a
 * "Results" root, then asks the user to save modified work before a close. showResults is the
 * entry point for searching. It handles console commands, lists symptoms by index, browses the
 * current report node, or splits a query string into include and '-' exclude terms, merges hits
 * from each repertory, appends cross-referenced items, and records a history entry. It shares
 * counters, history and export state through instance fields with updateCounts, the export helper
 * and the history list. confirmOperation walks the data model's rows and prompts per dirty row,
 * and buildContextMenu builds the popup whose commands carry a row position.
 */
package prescriber;
import java.awt.ComponentOrientation;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jdesktop.application.FrameView;

import common.IconLibrary;
import common.ProgressThread;
import common.Refreshable;
import common.Settings;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import prescriber.click.ClickListenerFactory;
import app.reader.ReaderPanel;
import app.data.Repertory;
import app.data.RepertoryManager;
import repertory.reference.IndexEntry;
import app.symbols.Candidate;
import app.symbols.Item;

/**
 * Swing FrameView for the prescriber window; Refreshable lets other components ask it to redraw.
 */
public final class PrescriberView extends FrameView implements Refreshable {

    private String label = IconLibrary.decodeText("#7#88#78#37#$3#@@#$$6#$$5#78#89");
    /**
     * Defaults to "SYNOPSIS"; nothing shown here changes it.
     */
    String type = "SYNOPSIS";
    boolean idle = false;
    /**
     * Raw list, so element types are checked only where the code casts.
     */
    public ArrayList toolPanels = new ArrayList();
    Settings settings;
    public JTree treeView = null;
    public UiStrings dictionary = null;
    public ImageIcon icon = null;
    String reportText = null;
    /**
     * Right-hand result tree; showResults compares its tree argument against this to decide
     * whether to reset the bottom pane.
     */
    public JTree treeRight = new JTree();
    public int nodeRow = -1;
    private ArrayList reportItems = null;
    /**
     * Back-history of ClickListenerFactory entries (query plus the two header label texts); the
     * search and browse paths drop the oldest once there are more than 20.
     */
    ArrayList filteredFiles = new ArrayList();
    /**
     * History cursor, incremented each time an entry is appended; starts at -1 so the first entry
     * moves it to 0.
     */
    int current = -1;
    /**
     * Number of primary result rows added by the last showResults run.
     */
    private int last = 0;
    /**
     * Number of cross-reference rows appended after the primary results in the last run.
     */
    private int vector = 0;
    public int view = 1;
    /**
     * Key passed to findSymptom when showResults is called with an empty query, to pick the node
     * whose children are listed.
     */
    String reportFile = null;
    PrescriberView self = this;
    public JPopupMenu menu;
    RepertoryManager controller;
    /**
     * Cleared before addChildNodes fills the tree on the empty-query path, so it must be non-null
     * before that path runs.
     */
    private ArrayList visibleRows;
    /**
     * Optional export target; when set it receives every result list and takes over the
     * empty-query case.
     */
    BackgroundTask exportHelper;

    ActionListener actionBitches;

    JToggleButton m_btnInvert;
    public JLabel l_lblContent;
    public JLabel l_lblContent1;
    JLabel l_lblContent3;
    
      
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
            last = 0;
            vector = 0;
            updateCounts(labFilesCnt, labSymptomCnt);
            if (tree.equals(treeRight)) {
                initBottomPane();
            }
            return -1;
        }
        // Failures while resetting the bottom pane are ignored so the tree can still be filled.
        try {
            if (tree.equals(treeRight)) {
                initBottomPane();
            }
        } catch (Exception ex) {
        }

        // An index list bypasses text search: each index is looked up directly in
        // justImportedRepertory, and indices whose extended form is null are skipped and not
        // counted in last.
        if (indexes != null) {
            last = 0;
            vector = 0;
            try {
                Candidate tempSymptom = null;
                DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
                for (i = 0; i < indexes.size(); i++) {
                    if ((tempSymptom = justImportedRepertory.getSymptoms().getSymptom((Integer) indexes.get(i)).toExtended()) != null) {
                        DefaultMutableTreeNode v = new DefaultMutableTreeNode(tempSymptom);
                        this.last++;
                        defMTN.add(v);
                    }
                }
                tree.setModel(new JTree(defMTN).getModel());
                // This path appends to history without the 20-entry limit applied below.
                if (addToBackHistory) {
                    this.current++;
                    final ClickListenerFactory item = new ClickListenerFactory(str, l_lblContent1.getText(), l_lblContent.getText());
                    filteredFiles.add(item);
                }
                reportText = null;
                updateCounts(labFilesCnt, labSymptomCnt);
            } finally {
                if (tree.equals(treeRight)) {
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
        // reportFile.
        if (str == null || str.trim().equals("")) {
            if (this.exportHelper != null) {
                exportHelper.updateItems(new ArrayList(), false);
                exportHelper.setSelectedIndex(-1);
                exportHelper.setRange(-1, -1);
                return -1;
            }
            try {
                ArrayList items = new ArrayList();
                DefaultMutableTreeNode defMTN = new DefaultMutableTreeNode("Results");
                // addChildNodes fills defMTN; the tree model is only swapped in afterwards.
                visibleRows.clear();
                this.addChildNodes(justImportedRepertory.getSymptoms().findSymptom(this.reportFile), defMTN, false, justImportedRepertory);
                tree.setModel(new JTree(defMTN).getModel());
                initBottomPane();
                if (justImportedRepertory.getRightToLeft()) {
                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                } else {
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }

                if (addToBackHistory) {
                    this.current++;
                    final ClickListenerFactory item = new ClickListenerFactory(str, l_lblContent1.getText(), l_lblContent.getText());
                    filteredFiles.add(item);
                    if (filteredFiles.size() > 20) {
                        filteredFiles.remove(0);
                    }
                }

            } finally {
                if (justImportedRepertory.getRightToLeft()) {
                    tree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                } else {
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }
                this.last = justImportedRepertory.getSymptoms().getSymptomCount();
                this.vector = justImportedRepertory.getReferenceList().getEntryCount();
                updateCounts(labFilesCnt, labSymptomCnt);
            }
            reportText = null;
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
                dialog.message = dictionary.strings[672];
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

        this.last = 0;
        this.vector = 0;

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

        dialog.message = dictionary.strings[449];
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
                        items.add(controller.getCurrentRepertory().getSymptoms().getSymptom(Integer.parseInt(queries[i].trim())).toExtended());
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
                            if (controller.getRepertory(r).getLoading() == false) {
                                controller.getRepertory(r).getSymptoms().setAllSelected(false, null);
                                items2 = controller.searchRepertory(queries[i], r, settings.isSearchInSynonymsR());

                                if ((controller.getRepertoryForFrame(this.getFrame()) != controller.getRepertory(r)) && (controller.getActiveRepertory(this.getFrame()) != controller.getRepertory(r))) {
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
                JOptionPane t3 = new JOptionPane(dictionary.strings[455], JOptionPane.INFORMATION_MESSAGE);
                JDialog dialog3 = t3.createDialog(getFrame(), "Message...");
                dialog3.setAlwaysOnTop(true);
                dialog3.setModal(false);
                dialog3.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                dialog3.toFront();
                dialog3.setVisible(true);
                NotificationDialogHelper updater = new NotificationDialogHelper(this, dialog3);
                updater.run();
                break search;
            }

            //START BUILD TREE

            this.reportItems = items;
            // The primary hits go to the export helper with false; cross-references follow later
            // with true.
            if (exportHelper != null) {
                exportHelper.updateItems(items, false);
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
                    this.last++;

                    IndexEntry entry;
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
                                    if ((item = justImportedRepertory.getSymptoms().getSymptom(entry.itemIds[n2])) != null) {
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
                    this.vector++;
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
                exportHelper.updateItems(ii, true);
            }

            // A history entry is recorded only when there were hits; the oldest is dropped past 20
            // entries.
            if (items.size() != 0 && addToBackHistory) {
                this.current++;
                ClickListenerFactory item = new ClickListenerFactory(str, l_lblContent1.getText(), l_lblContent.getText());
                filteredFiles.add(item);
                if (filteredFiles.size() > 20) {
                    filteredFiles.remove(0);
                }
            }
            reportText = null;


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
            exportHelper.setRange(-1, -1);
        }

        updateCounts(labFilesCnt, labSymptomCnt);

        dialog.cancel();

        tree.scrollRowToVisible(0);
        // Elapsed time is shown in seconds, for example 2350 ms gives 2.35; dialogReady picks
        // which of the two status prefixes is used.
        if (dialog.dialogReady) {

            l_lblContent3.setText(dictionary.strings[456] + " " + (ReaderPanel.now() - st) / 1000.0 + " " + dictionary.strings[453]);
        } else {

            l_lblContent3.setText(dictionary.strings[457] + " " + (ReaderPanel.now() - st) / 1000.0 + " " + dictionary.strings[453]);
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
                    int confirm = ResultsTable.showConfirmDialog(fFrame, dictionary.strings[375], dictionary);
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
        for (int r2 = 0; r2 < controller.getDataModel().getFilePaths().size(); r2++) {
            if (controller.getDataModel().isHidden(r2)) {
                continue;
            }
            if (controller.getDataModel().getDisplayName(r2) != null) {
                fileList.add(controller.getDataModel().getDisplayName(r2));
            } else {
                s1 = null;
                try {
                    s1 = FileUtils.getBaseName((String) controller.getDataModel().getFilePaths().get(r2));
                } catch (Exception ex) {
                }
                if (s1 == null || s1.trim().equals("")) {
                    s1 = dictionary.strings[617] + " " + (++anyIdx);
                }
                fileList.add(s1);
            }
        }
        r = 0;
        lastR = controller.getDataModel().getRowCount();
        // A single row r is checked by narrowing the loop to r up to r + 1.
        if (range1 != -1) {
            r = range1;
            lastR = range1 + 1;
        }

        while (r < lastR) {

            // Each row is selected first because the checks that follow read the data model's
            // selected row.
            controller.getDataModel().selectRow(r);
            // A row is asked about only when it has a selected item or marked entries and is
            // dirty.
            if (controller != null && ((controller.getDataModel().getSelectedItem() != null || controller.getDataModel().getMarkedCount() != 0) && controller.getDataModel().isDirty())) {
                nothingAsked = false;
                allSaved = true;
                try {
                    fFrame = getFrame();
                    confirm2 = ResultsTable.showConfirmDialog(fFrame, dictionary.strings[377] + " [" + (String) fileList.get(r) + "]", dictionary);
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
        if (controller.getPendingChanges().getChanges().size() != 0 && settings.getExecutedAfterPmsBackup() >= 10) {
            fFrame = getFrame();
            confirm2 = ResultsTable.showConfirmDialog(fFrame, dictionary.strings[665], dictionary);
            if (confirm2 == JOptionPane.CANCEL_OPTION) {
                return false;
            }


            if (confirm2 == JOptionPane.NO_OPTION) {
                settings.resetExecutedAfterPmsBackup();
            } else if (controller.getPendingChanges().confirmChanges(getFrame())) {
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
            int confirm = ResultsTable.showConfirmDialog(fFrame, dictionary.strings[461], dictionary);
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

        menu = new JPopupMenu();
        JMenuItem item;

        item = new JMenuItem(dictionary.strings[462]);
        item.setActionCommand("rename" + pos);
        item.addActionListener(actionBitches);

        menu.add(item);
        menu.addSeparator();
        item = new JMenuItem(dictionary.strings[463]);
        item.setActionCommand("ddc" + pos);
        item.addActionListener(actionBitches);
        menu.add(item);
    }
    
    
}
