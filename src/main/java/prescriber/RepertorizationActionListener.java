package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event straight to the results dialog's jButton2ActionPerformed handler. It
 * keeps no state beyond the dialog reference.
 */
final class RepertorizationActionListener implements ActionListener {
    private RepertorizationResultsDialog dialog;

    RepertorizationActionListener(RepertorizationResultsDialog repertorizationResultsDialog) {
        this.dialog = repertorizationResultsDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.jButton2ActionPerformed(e);
    }
}
