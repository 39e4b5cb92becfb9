/*
 * Splits mouse handling for one component. Presses go to
 * PrescriberView.onFirstContextItemMousePressed and clicks go to PrescriberView.ignoreMouseEvent,
 * both with the view given at construction. Other mouse events are ignored.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewRecentFile1MouseClickPressAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewRecentFile1MouseClickPressAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        PrescriberView.ignoreMouseEvent(this.view, e);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onFirstContextItemMousePressed(this.view, e);
    }
}
