/*
 * Handles keyboard shortcuts on a PrescriberView's result tree. Ctrl+V writes the view's copied
 * items into the current repertory as symptoms with weighted remedies, then redraws the tree;
 * Ctrl+C copies the selected nodes into view.copiedGroups, at once with Shift or on the next key
 * release otherwise; Alt+Up and Alt+Down resize the tree font and store the size in settings.
 * Enter, checked on release, adds search results. The copyPending flag carries a plain Ctrl+C from
 * keyPressed over to keyReleased.
 */
package prescriber;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.data.block.SortedItem;
import app.symbols.DrugGroup;
import app.symbols.Item;
import common.dialogs.ResultsTable;

final class PrescriberKeyboardShortcutListener implements KeyListener {
    /**
     * Set once by the constructor; every shortcut reads and writes this view's fields.
     */
    private PrescriberView view;

    PrescriberKeyboardShortcutListener(PrescriberView view) {
        this.view = view;
    }

    public final void keyTyped(KeyEvent evt) {
    }

    public final void keyPressed(KeyEvent evt) {
        // Read once up front; the three shortcut checks below are independent ifs, so one press
        // can trigger more than one.
        boolean alt = evt.isAltDown();

        if (evt.getKeyCode() == KeyEvent.VK_V && evt.isControlDown()) {
            // Nothing has been copied yet, so Ctrl+V does nothing, not even the redraw.
            if (PrescriberView.getItems(view) == null) {
                return;
            }

            // Stays empty when nothing is selected; otherwise ends as the text of the last
            // selected path, which is reselected after the redraw.
            String lastClickPathText = "";
            ArrayList<String> paths = new ArrayList<String>();
            if (view.resultTree.getSelectionCount() != 0) {
                for (int i = 0; i < view.resultTree.getSelectionCount(); i++) {
                    final TreePath p = view.resultTree.getSelectionPaths()[i];
                    lastClickPathText = PrescriberView.getPathText(p);
                    paths.add(lastClickPathText);
                }
            } else {
                // A single null entry makes the loop below run once, using the group titles alone
                // as symptom names.
                paths.add(null);
            }

            for (int k = 0; k < paths.size(); k++) {
                String path = paths.get(k);
                for (int num = 0; num < PrescriberView.getItems(view).size(); num++) {
                    // Shift pastes items under the selected path itself; without Shift each
                    // group's title is appended, so path "Head, pain" and title "morning" give
                    // "Head, pain, morning". With no selection the title alone is used, Shift or
                    // not.
                    String rubricPaste = path;

                    if (!evt.isShiftDown()) {
                        rubricPaste = path + ", " + ((DrugGroup) PrescriberView.getItems(view).get(num)).title;
                    }
                    if (path == null) {
                        rubricPaste = ((DrugGroup) PrescriberView.getItems(view).get(num)).title;
                    }

                    final String srcLabel = rubricPaste;

                    // Looks the symptom up by its full text, adding it when absent and reading its
                    // index back, so repeated pastes reuse one entry.
                    int srcIndex = view.controller.getCurrentRepertory().getSymptoms().indexOf(srcLabel);
                    if (srcIndex == -1) {
                        view.controller.getCurrentRepertory().getSymptoms().addEntry(srcLabel);
                        srcIndex = view.controller.getCurrentRepertory().getSymptoms().indexOf(srcLabel);
                    }

                    for (int ind = 0; ind < ((DrugGroup) PrescriberView.getItems(view).get(num)).children.size(); ind++) {
                        // add rem first
                        short remIndex = (short) view.controller.getCurrentRepertory().findRemedyIndex(
                                ((SortedItem) ((DrugGroup) PrescriberView.getItems(view).get(num)).children.get(ind)).info.name);
                        // A remedy missing from the repertory is registered by name and full name,
                        // then its index is looked up again.
                        if (remIndex == -1) {
                            view.controller.getCurrentRepertory().updateRemedy(
                                    ((SortedItem) ((DrugGroup) PrescriberView.getItems(view).get(num)).children.get(ind)).info.name,
                                    ((SortedItem) ((DrugGroup) PrescriberView.getItems(view).get(num)).children.get(ind)).info.fullName,
                                    null);
                        }

                        // now add rem kent
                        remIndex = (short) view.controller.getCurrentRepertory().findRemedyIndex(
                                ((SortedItem) ((DrugGroup) PrescriberView.getItems(view).get(num)).children.get(ind)).info.name);
                        // Weight is scaled by the repertory grade and narrowed to a byte, so
                        // weight 2 with grade 3 stores 6; only products within byte range keep
                        // their value.
                        if (remIndex != -1) {
                            view.controller.getCurrentRepertory().getRemedySymptoms().addEntry(srcIndex, remIndex,
                                    (byte) (((SortedItem) ((DrugGroup) PrescriberView.getItems(view).get(num)).children.get(ind)).weight *
                                            view.controller.getCurrentRepertory().getGrade()),
                                    null, false);
                        }
                    } // ind
                } // num
            }

            // A positive result marks the view busy, a negative one clears busy, and zero leaves
            // it as it was.
            final int retval = view.showResults(view.resultTree, view.editorPane, null, null, false,
                    view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory());
            if (retval > 0) {
                view.busy = true;
            } else if (retval < 0)
                view.busy = false;

            // Done after showResults rebuilds the tree so the last selected path is selected
            // again; an empty string is passed when nothing was selected.
            PrescriberView.selectResultPath(view, lastClickPathText);

            view.resultTree.revalidate();
            view.resultTree.repaint();
            view.messageLabel.setText(view.resources.strings[469]);
        }

        if (evt.getKeyCode() == KeyEvent.VK_C && evt.isControlDown()) {
            if (evt.isShiftDown()) {
                // With Shift the copy is built now; a plain Ctrl+C only sets copyPending and the
                // copy is built in keyReleased.
                final ArrayList<Object> v = new ArrayList<Object>();

                if (view.resultTree.getSelectionCount() != 0) {
                    for (int i = 0; i < view.resultTree.getSelectionCount(); i++) {
                        DefaultMutableTreeNode node = ((DefaultMutableTreeNode) view.resultTree.getSelectionPaths()[i]
                                .getLastPathComponent());
                        // Each selected node's user object must be an Item; buildSection turns it
                        // into the list of entries appended to the copy.
                        final Item item = (Item) node.getUserObject();
                        final ArrayList<?> rem = PrescriberView.buildSection(
                                view.getFrame(), item, view.controller);
                        for (int j = 0; j < rem.size(); j++) {
                            v.add(rem.get(j));
                        }
                    }
                }
                // Replaces any earlier copy rather than adding to it, and an empty selection
                // yields an empty list.
                view.copiedGroups = v;
                PrescriberView.clearClipboard();
            } else {
                view.copyPending = true;
            }
        }

        // Alt+Up grows and Alt+Down shrinks the font by one step; the resulting size is saved to
        // settings.
        if (alt) {
            if (evt.getKeyCode() == KeyEvent.VK_UP) {
                ResultsTable.changeFontSize(view.resultTree, 1);
                view.settings.setMainSymptomTreeFont(view.resultTree.getFont().getSize());
            } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                ResultsTable.changeFontSize(view.resultTree, -1);
                view.settings.setMainSymptomTreeFont(view.resultTree.getFont().getSize());
            }
        }
    }

    public final void keyReleased(KeyEvent evt) {
        // Enter is acted on at release, and every release is marked consumed whatever the key.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            view.addSearchResults(null, null, -1, null, null, null);
        }
        evt.consume();

        // The release of any key after a plain Ctrl+C press completes the copy; clearing the flag
        // first makes it run once per press.
        if (view.copyPending) {
            view.copyPending = false;
            final ArrayList<Object> v = new ArrayList<Object>();
            if (view.resultTree.getSelectionCount() != 0) {
                for (int i = 0; i < view.resultTree.getSelectionCount(); i++) {
                    DefaultMutableTreeNode node = ((DefaultMutableTreeNode) view.resultTree.getSelectionPaths()[i]
                            .getLastPathComponent());
                    final Item item = (Item) node.getUserObject();
                    final ArrayList<?> rem = PrescriberView.buildSection(
                            view.getFrame(), item, view.controller);
                    for (int j = 0; j < rem.size(); j++) {
                        v.add(rem.get(j));
                    }
                }
            }
            view.copiedGroups = v;
            PrescriberView.clearClipboard();
        }
    }
}
