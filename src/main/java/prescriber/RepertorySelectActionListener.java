package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the static RepertorySelectDialog.okButtonActionPerformed, together
 * with the dialog instance given at construction.
 */
final class RepertorySelectActionListener implements ActionListener {

    private RepertorySelectDialog dialog;

    RepertorySelectActionListener(RepertorySelectDialog repertorySelectDialog) {
        this.dialog = repertorySelectDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RepertorySelectDialog.okButtonActionPerformed(this.dialog, e);
    }
}
