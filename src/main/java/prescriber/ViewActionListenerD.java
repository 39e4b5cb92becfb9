package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards control panel actions to the view's onSectionButtonAction handler.
 */
final class ViewActionListenerD implements ActionListener {
    private PrescriberView view;

    ViewActionListenerD(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onSectionButtonAction(this.view, e);
    }
}
