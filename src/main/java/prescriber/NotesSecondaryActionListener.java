/*
 * Passes each action event, together with the dialog fixed at construction, to the static
 * NotesDialog.onSecondaryAction handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotesSecondaryActionListener implements ActionListener
{
  private NotesDialog dialog;

  NotesSecondaryActionListener(NotesDialog notesdialog)
  {
    dialog = notesdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    NotesDialog.onSecondaryAction(dialog, actionevent);
  }
}
