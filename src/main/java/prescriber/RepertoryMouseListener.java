/*
 * Handles clicks on the prescription panel's canvas, checking fixed canvas regions before hit
 * areas. A 15-pixel box near the top-left leaves the marked view, and two 35-pixel-high boxes at
 * the bottom-right page back and forward. On a hit, double clicks open a source dialog or add the
 * item's section as search results. Remedy clicks open a context menu, open a repertory entry or
 * toggle highlighting, and a link hit switches the panel to a marked list of the item and its
 * references.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import app.symbols.DrugGroup;
import app.symbols.Item;
import common.dialogs.ResultsTable;

final class RepertoryMouseListener implements MouseListener {

    private PrescriptionPanel owner;

    RepertoryMouseListener(PrescriptionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.canvas.requestFocus();
        // Leaving marked mode returns to filtered mode if a selection exists, otherwise to mode 0,
        // and restores the scroll index saved when the marked list was shown.
        if (e.getX() >= 10 && e.getX() <= 25 && e.getY() >= 5 && e.getY() <= 20) {
            if (owner.marked != null) {
                owner.marked = null;
                if (owner.selection == null || owner.selection.size() == 0) {
                    owner.mode = 0;
                } else {
                    owner.mode = PrescriptionPanel.MODE_FILTERED;
                }
                owner.scrollIndex = owner.savedIndex;
                owner.repaint();
                return;
            }
        }
        if (e.getX() >= owner.canvas.getWidth() - 85 && e.getX() <= owner.canvas.getWidth() - 50
                && e.getY() >= (owner.canvas.getHeight() - 35) && e.getY() <= owner.canvas.getHeight()) {
            // Back is available only when the scroll index is neither 0 nor -1.
            if (owner.scrollIndex != 0 && owner.scrollIndex != -1) {
                owner.goBack();
                owner.repaint();
                return;
            }
        }
        if (e.getX() >= owner.canvas.getWidth() - 45 && e.getX() <= owner.canvas.getWidth()
                && e.getY() >= (owner.canvas.getHeight() - 35) && e.getY() <= owner.canvas.getHeight()) {
            // Forward is available while the last drawn entry is before the end of the active
            // list.
            if (owner.lastDrawnIndex < owner.activeList.size() - 1) {
                owner.goForward();
                owner.repaint();
                return;
            }
        }
        HitArea hit = owner.hitAreaAt(e.getX(), e.getY());
        if (hit == null) {
            return;
        }
        if (hit.item != null && hit.link == null) {
            if (hit.hasComments && hit.remedy != null && e.getClickCount() > 1) {
                ResultsTable.showSymptomSourceDialog(owner.view.resources, hit.source, hit.item, hit.remedy);
                return;
            }
            if (e.getClickCount() > 1) {
                // Any failure, such as an empty section list making get(0) throw, adds nothing.
                try {
                    Item node = hit.item;
                    ArrayList<DrugGroup> list = PrescriberView.buildSection(owner.view.getFrame(), node, owner.manager);
                    DrugGroup grp = list.get(0);
                    ArrayList<DrugGroup> selection = new ArrayList<>();
                    selection.add(grp);
                    owner.view.addSearchResults(null, null, -1, selection, null, null);
                } catch (Exception ex) {
                }
            }
        }
        if (hit.remedy != null) {
            if (e.getButton() != MouseEvent.BUTTON1) {
                owner.view.showContextMenu(e.getX(), e.getY(), hit.remedy.name, owner.canvas);
                return;
            } else if (e.getClickCount() > 1) {
                owner.view.getRepertoryEntry(hit.remedy.index);
                return;
            } else if (e.isControlDown()) {
                if (!owner.highlightKeys.contains(hit.remedy.index)) {
                    owner.highlightKeys.add(hit.remedy.index);
                } else {
                    // Boxing the index makes the call resolve to remove(Object), which deletes the
                    // value rather than the element at that position.
                    Integer val = new Integer(hit.remedy.index);
                    owner.highlightKeys.remove(val);
                }
                for (int i = 0; i < owner.highlightKeys.size() && owner.highlightKeys.get(i) == null; i++) {
                }
                owner.repaint();
            }
        }
        if (hit.link != null) {
            // The marked list holds the linked item at depth 0 followed by each referenced symptom
            // at depth 1. The current scroll index is saved so that the top-left box can restore
            // it.
            owner.marked = new ArrayList<>();
            int[] ids = hit.source.getReferenceList().getReferences(hit.item.getPosition());
            if (ids == null) {
                return;
            }
            NodeEntry de = new NodeEntry(owner, hit.item, 0);
            owner.marked.add(de);
            for (int i = 0; i < ids.length; i++) {
                de = new NodeEntry(owner, hit.source.getSymptoms().entryAt(ids[i]), 1);
                owner.marked.add(de);
            }
            owner.mode = PrescriptionPanel.MODE_MARKED;
            owner.savedIndex = owner.scrollIndex;
            owner.scrollIndex = 0;
            owner.repaint();
            return;
        } else {
            owner.canvas.setToolTipText(null);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        owner.popupShown = true;
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
