/*
 * Forwards each mouse release to the static PrescriberView.onToolbarMouseClicked with its view.
 * Presses and clicks keep MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewDesktopButtonMouseReleaseAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewDesktopButtonMouseReleaseAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        PrescriberView.onToolbarMouseClicked(this.view, e);
    }
}
