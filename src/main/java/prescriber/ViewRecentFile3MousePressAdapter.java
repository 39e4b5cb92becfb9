/*
 * Forwards each mouse press to the static PrescriberView.onRecentItem3MousePressed with its view.
 * Other mouse events keep MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewRecentFile3MousePressAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewRecentFile3MousePressAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onRecentItem3MousePressed(this.view, e);
    }
}
