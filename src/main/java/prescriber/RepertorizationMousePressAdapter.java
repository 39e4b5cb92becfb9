package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouse press to the repertorization results dialog's mousePressed method. Other
 * mouse events fall through to MouseAdapter's empty defaults.
 */
final class RepertorizationMousePressAdapter extends MouseAdapter {
    private RepertorizationResultsDialog dialog;

    RepertorizationMousePressAdapter(RepertorizationResultsDialog repertorizationResultsDialog) {
        this.dialog = repertorizationResultsDialog;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        this.dialog.mousePressed(e);
    }
}
