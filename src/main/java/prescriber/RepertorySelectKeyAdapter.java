package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends each key press to the static RepertorySelectDialog.repertoryTreeKeyPressed with its
 * dialog. Key releases and typed keys keep KeyAdapter's empty defaults.
 */
final class RepertorySelectKeyAdapter extends KeyAdapter {
    private RepertorySelectDialog dialog;

    RepertorySelectKeyAdapter(RepertorySelectDialog repertorySelectDialog) {
        this.dialog = repertorySelectDialog;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        RepertorySelectDialog.repertoryTreeKeyPressed(this.dialog, e);
    }
}
