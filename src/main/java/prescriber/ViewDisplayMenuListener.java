/*
 * Hands each action event, with the view captured at construction, to the static
 * PrescriberView.onViewMenuAction handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewDisplayMenuListener implements ActionListener {
    private PrescriberView view;

    ViewDisplayMenuListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PrescriberView.onViewMenuAction(this.view, e);
    }
}
