package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends each key press to the static RepertorySelectDialog.selectAllCheckBoxKeyPressed with its
 * dialog. Releases and typed keys keep KeyAdapter's empty defaults.
 */
final class RepertorySelectSelectAllKeyAdapter extends KeyAdapter {
    private RepertorySelectDialog dialog;

    RepertorySelectSelectAllKeyAdapter(RepertorySelectDialog repertorySelectDialog) {
        this.dialog = repertorySelectDialog;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        RepertorySelectDialog.selectAllCheckBoxKeyPressed(this.dialog, e);
    }
}
