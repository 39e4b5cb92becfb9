package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the search table to the view.
 */
final class ViewMousePressAdapterN extends MouseAdapter {
    private PrescriberView view;

    ViewMousePressAdapterN(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onFourthContextItemMousePressed(this.view, e);
    }
}
