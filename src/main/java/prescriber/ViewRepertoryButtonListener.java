/*
 * Keeps the view passed in at construction and, for each action event, calls the static
 * PrescriberView.onToolbarAction with that view and the event.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards main menu actions to the view's onToolbarAction handler.
 */
final class ViewRepertoryButtonListener implements ActionListener {
    private PrescriberView view;

    ViewRepertoryButtonListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onToolbarAction(this.view, e);
    }
}
