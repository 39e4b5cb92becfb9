package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouse press to the results dialog's jTable1MousePressed handler. Releases, clicks
 * and movement use MouseAdapter's empty defaults, so only presses reach the dialog.
 */
final class RepertorizationTableHeaderMousePressAdapter extends MouseAdapter {
    private RepertorizationResultsDialog dialog;

    RepertorizationTableHeaderMousePressAdapter(RepertorizationResultsDialog repertorizationResultsDialog) {
        this.dialog = repertorizationResultsDialog;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        this.dialog.jTable1MousePressed(e);
    }
}
