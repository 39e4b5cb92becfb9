/*
 * Keeps only the dialog reference set at construction and passes every action event, unfiltered by
 * source or command, to that dialog's CommitButtonActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to ListDialog.CommitButtonActionPerformed together with its dialog.
 */
final class ListDialogOkListener
  implements ActionListener
{
  private ListDialog dialog;

  ListDialogOkListener(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.CommitButtonActionPerformed(paramActionEvent);
  }
}
