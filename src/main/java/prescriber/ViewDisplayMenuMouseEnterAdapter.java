/*
 * Forwards the pointer entering its component to the static PrescriberView.onViewMenuMouseEntered
 * with its view. All other mouse events are ignored.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewDisplayMenuMouseEnterAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewDisplayMenuMouseEnterAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        PrescriberView.onViewMenuMouseEntered(this.view, e);
    }
}
