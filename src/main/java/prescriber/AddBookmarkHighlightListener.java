/*
 * Adapter through which AddBookmarkDialog's highlightButtonActionPerformed receives button events;
 * each instance stays bound to the one dialog given at construction.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the dialog's action events to its highlight handler.
 */
final class AddBookmarkHighlightListener implements ActionListener
{
    private AddBookmarkDialog dialog;

    AddBookmarkHighlightListener(AddBookmarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        dialog.highlightButtonActionPerformed(actionevent);
    }
}
