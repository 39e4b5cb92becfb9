package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards properties button actions to the repertory list dialog's handler.
 */
final class RepertoryListActionListenerE implements ActionListener {
    private RepertoryListDialog dialog;

    RepertoryListActionListenerE(RepertoryListDialog repertoryListDialog) {
        this.dialog = repertoryListDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RepertoryListDialog.onCancelAction(this.dialog, e);
    }
}
