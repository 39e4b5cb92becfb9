package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends each mouse click to the static RepertorySelectDialog.selectAllCheckBoxMouseClicked with
 * its dialog. Presses, releases and motion keep MouseAdapter's empty defaults.
 */
final class RepertorySelectMouseAdapter extends MouseAdapter {
    private RepertorySelectDialog dialog;

    RepertorySelectMouseAdapter(RepertorySelectDialog repertorySelectDialog) {
        this.dialog = repertorySelectDialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        RepertorySelectDialog.selectAllCheckBoxMouseClicked(this.dialog, e);
    }
}
