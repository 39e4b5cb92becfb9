/*
 * Stores the view at construction and, for each action event, calls the static
 * PrescriberView.onContextItemAction with that view and the event.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards search panel actions to the view's onContextItemAction handler.
 */
final class ViewRecentFile2Listener implements ActionListener {
    private PrescriberView view;

    ViewRecentFile2Listener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onContextItemAction(this.view, e);
    }
}
