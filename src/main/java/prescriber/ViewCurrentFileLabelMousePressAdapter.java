/*
 * Forwards each mouse press to the static PrescriberView.onCloseLabelMouseClicked with the view it
 * was built for. Other mouse events keep MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ViewCurrentFileLabelMousePressAdapter extends MouseAdapter {
    private PrescriberView view;

    ViewCurrentFileLabelMousePressAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        PrescriberView.onCloseLabelMouseClicked(this.view, e);
    }
}
