package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the history table to the view.
 */
final class ViewMousePressAdapterM extends MouseAdapter {
    private PrescriberView view;

    ViewMousePressAdapterM(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onRecentItem3MousePressed(this.view, e);
    }
}
