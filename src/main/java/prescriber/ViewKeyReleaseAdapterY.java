/*
 * Sends key releases, not presses, to the static PrescriberView.onResultTreeKeyPressed with its
 * view. Other key events are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ViewKeyReleaseAdapterY extends KeyAdapter {
    private PrescriberView view;

    ViewKeyReleaseAdapterY(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        PrescriberView.onResultTreeKeyPressed(this.view, e);
    }
}
