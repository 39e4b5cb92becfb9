/*
 * Passes each action event, together with the dialog fixed at construction, to the static
 * NotesDialog.onPrimaryAction.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotesActionListener implements ActionListener
{
  private NotesDialog dialog;

  NotesActionListener(NotesDialog notesdialog)
  {
    dialog = notesdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    NotesDialog.onPrimaryAction(dialog, actionevent);
  }
}
