/*
 * Holds the view from construction and calls the static PrescriberView.onRepertoryTreeValueChanged
 * with it and the selection event. The listener keeps no other state.
 */
package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards every tree selection change to the view's onRepertoryTreeValueChanged handler.
 */
final class ViewTreeSelectionListener implements TreeSelectionListener {
    private PrescriberView view;

    ViewTreeSelectionListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void valueChanged(TreeSelectionEvent e) {
        PrescriberView.onRepertoryTreeValueChanged(this.view, e);
    }
}
