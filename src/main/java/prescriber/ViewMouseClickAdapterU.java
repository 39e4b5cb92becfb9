/*
 * Forwards each mouse click to the static PrescriberView.onRepertoryTreeMouseClicked with its
 * view. Other mouse events are ignored.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewMouseClickAdapterU extends MouseAdapter {
    private PrescriberView view;

    ViewMouseClickAdapterU(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        PrescriberView.onRepertoryTreeMouseClicked(this.view, e);
    }
}
