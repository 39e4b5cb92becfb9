/*
 * Forwards each key press to the static PrescriberView.onContextItemKeyPressed with its view.
 * Releases and typed keys are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ViewRecentFile1KeyPressAdapter extends KeyAdapter {
    private PrescriberView view;

    ViewRecentFile1KeyPressAdapter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        PrescriberView.onContextItemKeyPressed(this.view, e);
    }
}
