package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards category actions to the view's onMenuItemAction handler method.
 */
final class ViewRepertorizationButtonListener implements ActionListener {
    private PrescriberView view;

    ViewRepertorizationButtonListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onMenuItemAction(this.view, e);
    }
}
