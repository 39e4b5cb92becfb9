package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to ListDialog.HelpButtonActionPerformed together with its dialog.
 */
final class ListDialogThirdListener
  implements ActionListener
{
  private ListDialog dialog;

  ListDialogThirdListener(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.HelpButtonActionPerformed(paramActionEvent);
  }
}
