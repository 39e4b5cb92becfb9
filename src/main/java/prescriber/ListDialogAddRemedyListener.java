/*
 * Holds only the dialog reference set at construction, and every action event it receives reaches
 * that dialog's HelpButtonActionPerformed with no filtering by source or command.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to ListDialog.HelpButtonActionPerformed together with its dialog.
 */
final class ListDialogAddRemedyListener
  implements ActionListener
{
  private ListDialog dialog;

  ListDialogAddRemedyListener(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.HelpButtonActionPerformed(paramActionEvent);
  }
}
