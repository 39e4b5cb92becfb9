package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to the static RepertoryListDialog.onCancelAction, along with the dialog
 * instance captured at construction.
 */
final class RepertoryListCancelListener implements ActionListener {
    private RepertoryListDialog dialog;

    RepertoryListCancelListener(RepertoryListDialog repertoryListDialog) {
        this.dialog = repertoryListDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RepertoryListDialog.onCancelAction(this.dialog, e);
    }
}
