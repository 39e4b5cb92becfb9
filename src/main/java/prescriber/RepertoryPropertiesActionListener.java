package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the static RepertoryPropertiesDialog.onOkAction. It passes the
 * dialog captured in the constructor so the handler knows which instance to act on.
 */
final class RepertoryPropertiesActionListener implements ActionListener {

    private RepertoryPropertiesDialog dialog;

    RepertoryPropertiesActionListener(RepertoryPropertiesDialog repertoryPropertiesDialog) {
        this.dialog = repertoryPropertiesDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RepertoryPropertiesDialog.onOkAction(this.dialog, e);
    }
}
