/*
 * Hands each action event, with the view captured at construction, to the static
 * PrescriberView.onDocumentsMenuAction handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewWindowMenuListener implements ActionListener {
    private PrescriberView view;

    ViewWindowMenuListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onDocumentsMenuAction(this.view, e);
    }
}
