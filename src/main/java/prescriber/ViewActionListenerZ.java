package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewActionListenerZ implements ActionListener {
    private PrescriberView view;

    ViewActionListenerZ(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Does nothing unless search is enabled in the controller's settings. The search runs with
        // a null argument.
        if (this.view.controller.getSettings().isSearchEnabled()) {
            this.view.searchSymptoms(null);
        }
    }
}
