package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Forwards every tree selection change to the view's mtreeValueChanged handler.
 */
final class ViewTreeSelectionListener implements TreeSelectionListener {
    private PrescriberView view;

    ViewTreeSelectionListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void valueChanged(TreeSelectionEvent e) {
        this.view.mtreeValueChanged(e);
    }
}
