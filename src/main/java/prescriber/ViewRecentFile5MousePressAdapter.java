/*
 * Forwards each mouse press to the static PrescriberView.onFifthContextItemMousePressed with its
 * view. Other mouse events keep MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewRecentFile5MousePressAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewRecentFile5MousePressAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onFifthContextItemMousePressed(this.view, e);
    }
}
