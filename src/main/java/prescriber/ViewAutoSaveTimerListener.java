package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewAutoSaveTimerListener implements ActionListener {
    private PrescriberView view;

    ViewAutoSaveTimerListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Saves the repertory changes when automatic saving is on in the settings.
        if (this.view.settings.isAutomaticallySaveChanges()) {
            this.view.searchSymptoms(null);
        }
    }
}
