package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each action event to the static RepertoryListDialog.onOkAction, together with the dialog
 * instance this listener was built for.
 */
final class RepertoryListActionListener implements ActionListener {
    private RepertoryListDialog dialog;

    RepertoryListActionListener(RepertoryListDialog repertoryListDialog) {
        this.dialog = repertoryListDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RepertoryListDialog.onOkAction(this.dialog, e);
    }
}
