/*
 * Forwards each mouse release to the static PrescriberView.onDetailsToggleClicked with its view.
 * Presses and clicks are left to MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewRepertorizationButtonMouseReleaseAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewRepertorizationButtonMouseReleaseAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        PrescriberView.onDetailsToggleClicked(this.view, e);
    }
}
