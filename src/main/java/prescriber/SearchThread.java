/*
 * Runs an interactive search over the owner panel's entries off the event thread. It clears
 * previous selections and shows a modal SearchDialog with the owner frame deactivated. If text was
 * entered, it collects matching entry indices in owner.selectedEntries from content, author and
 * title matches, in that order, then shows a message when nothing matched or calls navigate
 * otherwise. total and current are volatile so progress can be read elsewhere while a repaint is
 * requested per entry, and running turns false in the finally block on every path.
 */
package prescriber;

import java.util.ArrayList;

import common.dialogs.ResultsTable;
import app.reader.Workspace;

final class SearchThread extends Thread {

    private volatile boolean running = true;
    private volatile int total = 0;
    private volatile int current = 0;
    private BrowsePanel owner;

    SearchThread(BrowsePanel owner) {
        this.owner = owner;

    }

    public boolean isRunning() {
        return running;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public void run() {
        try {
            owner.selectedEntries.clear();
            for (int i = 0; i < owner.entries.size(); i++) {
                owner.entries.get(i).getPdfHandler().clearSelection();
            }
            owner.frame.setActive(false);
            owner.frame.setAlwaysOnTop(false);
            SearchDialog dlg = new SearchDialog(null, true, owner.messages.strings[0],
                    owner.messages.strings[120], owner.messages.strings[732],
                    owner.messages.strings[733], owner.messages.strings[734], owner.messages);
            dlg.setTitle(owner.messages.strings[120] + "...");
            dlg.setLocationRelativeTo(owner.frame);
            dlg.setVisible(true);
            // The owner frame is dropped from always-on-top while the modal dialog is open, then
            // restored and reactivated.
            owner.frame.setAlwaysOnTop(true);
            owner.frame.setActive(true);
            owner.active = true;
            // A null search text ends the search with no message; the finally block still clears
            // running and repaints.
            if (dlg.getSearchText() == null) {
                return;
            }
            owner.selectedEntries.clear();
            // Progress runs current from 0 to total - 1, updated before each entry is searched.
            total = owner.entries.size();
            if (dlg.isContentSelected()) {
                for (int i = 0; i < owner.entries.size(); i++) {
                    current = i;
                    owner.repaint();
                    try {
                        // Content search is limited by filterTags when that set is non-empty: an
                        // entry is skipped if any of its semicolon-separated content types is
                        // missing from the set, so with filterTags {a} an entry typed "a;b" is
                        // skipped. A failure while reading the types leaves the entry searchable.
                        String[] tags = owner.entries.get(i).getContentType().split(";");
                        if (owner.filterTags != null && owner.filterTags.size() != 0) {
                            boolean isCriterionMatched = true;
                            for (String t : tags) {
                                if (!owner.filterTags.contains(t)) {
                                    isCriterionMatched = false;
                                    break;
                                }
                            }
                            if (!isCriterionMatched) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                    }
                    ArrayList<Workspace> images = new ArrayList<>();
                    images = owner.entries.get(i).search(true, dlg.getSearchText(), null, owner.catalog, true);
                    // The handler's selection is cleared before any merged results are applied.
                    owner.entries.get(i).getPdfHandler().clearSelection();
                    if (images != null && images.size() != 0 && images.get(0).document != null) {
                        // An entry counts as a content match only when the first workspace has a
                        // document, has items, and has a non-empty first history list. Results are
                        // then merged across all workspaces without duplicates, and an item is
                        // kept only when its history list at the same index is non-empty.
                        if (images.get(0).items.size() != 0 && ((ArrayList) images.get(0).history.get(0)).size() != 0) {
                            ArrayList<Object> items = new ArrayList<>();
                            ArrayList<Object> collectedResults = new ArrayList<>();
                            for (int j = 0; j < images.size(); j++) {
                                for (int k = 0; k < images.get(j).results.size(); k++) {
                                    if (!collectedResults.contains(images.get(j).results.get(k))) {
                                        collectedResults.add(images.get(j).results.get(k));
                                    }
                                }
                                for (int k = 0; k < images.get(j).items.size(); k++) {
                                    if (((ArrayList) images.get(j).history.get(k)).size() != 0) {
                                        if (!items.contains(images.get(j).items.get(k))) {
                                            items.add(images.get(j).items.get(k));
                                        }
                                    }
                                }
                            }
                            owner.entries.get(i).getPdfHandler().applySearchResults(items, collectedResults, images);
                            owner.selectedEntries.add(i);
                        }
                    }
                }
            }
            // Author and title matches are appended after content matches, and an index already
            // present is skipped. The field and the search text are both lowercased before the
            // substring test.
            if (dlg.isAuthorSelected()) {
                for (int i = 0; i < owner.entries.size(); i++) {
                    if (owner.entries.get(i).getAuthor().toLowerCase().indexOf(dlg.getSearchText().toLowerCase()) != -1) {
                        if (!owner.selectedEntries.contains(i)) {
                            owner.selectedEntries.add(i);
                        }
                    }
                }
            }
            if (dlg.isTitleSelected()) {
                for (int i = 0; i < owner.entries.size(); i++) {
                    if (owner.entries.get(i).getName().toLowerCase().indexOf(dlg.getSearchText().toLowerCase()) != -1) {
                        if (!owner.selectedEntries.contains(i)) {
                            owner.selectedEntries.add(i);
                        }
                    }
                }
            }
            if (owner.selectedEntries.size() == 0) {
                ResultsTable.showMessageDialog(owner.frame, owner.messages.strings[130]);
            } else {
                owner.navigate(true, false, false, false);
            }
        } finally {
            running = false;
            owner.repaint();
        }
    }
}
