package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the dialog's action events to its highlight handler.
 */
final class AddBookmarkActionListener2 implements ActionListener
{
    private AddBookmarkDialog dialog;

    AddBookmarkActionListener2(AddBookmarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        dialog.highlightButtonActionPerformed(actionevent);
    }
}
