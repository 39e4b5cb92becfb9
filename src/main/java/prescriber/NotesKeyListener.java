/*
 * Passes each key press, with the dialog given at construction, to the static
 * NotesDialog.onKeyPressed; other key events are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class NotesKeyListener extends KeyAdapter
{
    private NotesDialog dialog;

    NotesKeyListener(NotesDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void keyPressed(KeyEvent keyevent)
    {
        NotesDialog.onKeyPressed(dialog, keyevent);
    }
}
