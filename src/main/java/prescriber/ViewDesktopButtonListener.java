/*
 * Keeps only the view reference, so each action event reaches the static handler together with the
 * view instance it belongs to.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards control panel actions to the view's onSectionButtonAction handler.
 */
final class ViewDesktopButtonListener implements ActionListener {
    private PrescriberView view;

    ViewDesktopButtonListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onSectionButtonAction(this.view, e);
    }
}
