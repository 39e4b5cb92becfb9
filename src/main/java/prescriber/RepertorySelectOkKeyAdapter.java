package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends each key press to the static RepertorySelectDialog.okButtonKeyPressed with its dialog.
 * Releases and typed keys keep KeyAdapter's empty defaults.
 */
final class RepertorySelectOkKeyAdapter extends KeyAdapter {
    private RepertorySelectDialog dialog;

    RepertorySelectOkKeyAdapter(RepertorySelectDialog repertorySelectDialog) {
        this.dialog = repertorySelectDialog;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        RepertorySelectDialog.okButtonKeyPressed(this.dialog, e);
    }
}
