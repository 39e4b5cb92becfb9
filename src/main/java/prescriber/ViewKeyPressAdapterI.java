package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses on the custom materia medica component to the view.
 */
final class ViewKeyPressAdapterI extends KeyAdapter {
    private PrescriberView view;

    ViewKeyPressAdapterI(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        PrescriberView.onContextItemKeyPressed(this.view, e);
    }
}
