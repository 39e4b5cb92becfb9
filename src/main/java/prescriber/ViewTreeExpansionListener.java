/*
 * Acts after a tree node has expanded, passing the event and the view to the static
 * PrescriberView.onRepertoryTreeExpanded. Collapse events are received but cause no action.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

final class ViewTreeExpansionListener implements TreeExpansionListener {
    private PrescriberView view;

    ViewTreeExpansionListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void treeCollapsed(TreeExpansionEvent event) {
    }

    @Override
    public final void treeExpanded(TreeExpansionEvent event) {
        PrescriberView.onRepertoryTreeExpanded(this.view, event);
    }
}
