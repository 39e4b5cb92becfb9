package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to LicenseSendDialog.CopyButtonActionPerformed, the same handler the submit listener
 * calls.
 */
final class LicenseSendCloseListener
  implements ActionListener
{
  private LicenseSendDialog dialog;

  LicenseSendCloseListener(LicenseSendDialog paramLicenseSendDialog)
  {
    this.dialog = paramLicenseSendDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.CopyButtonActionPerformed(paramActionEvent);
  }
}
