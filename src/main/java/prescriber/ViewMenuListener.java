package prescriber;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Acts only when its menu is selected, passing the event and the view to the static
 * PrescriberView.onDocumentsMenuSelected. Deselection and cancellation do nothing.
 */
final class ViewMenuListener implements MenuListener {
    private PrescriberView view;

    ViewMenuListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void menuCanceled(MenuEvent e) {
    }

    @Override
    public final void menuDeselected(MenuEvent e) {
    }

    @Override
    public final void menuSelected(MenuEvent e) {
        PrescriberView.onDocumentsMenuSelected(this.view, e);
    }
}
