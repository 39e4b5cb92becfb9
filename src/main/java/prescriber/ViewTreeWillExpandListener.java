/*
 * Runs before a tree node expands, handing the event and the view to the static
 * PrescriberView.onRepertoryTreeWillExpand. Will-collapse notifications are accepted with no
 * action.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class ViewTreeWillExpandListener implements TreeWillExpandListener {
    private PrescriberView view;

    ViewTreeWillExpandListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void treeWillCollapse(TreeExpansionEvent event) {
    }

    @Override
    public final void treeWillExpand(TreeExpansionEvent event) {
        PrescriberView.onRepertoryTreeWillExpand(this.view, event);
    }
}
