package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to ListDialog.CancelButtonActionPerformed together with the owning dialog.
 */
final class ListDialogCancelListener
  implements ActionListener
{
  private ListDialog dialog;

  ListDialogCancelListener(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.CancelButtonActionPerformed(paramActionEvent);
  }
}
