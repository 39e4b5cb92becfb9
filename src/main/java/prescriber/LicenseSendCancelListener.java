package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to LicenseSendDialog.CancelButtonActionPerformed together with the dialog it was
 * built with.
 */
final class LicenseSendCancelListener
  implements ActionListener
{
  private LicenseSendDialog dialog;

  LicenseSendCancelListener(LicenseSendDialog paramLicenseSendDialog)
  {
    this.dialog = paramLicenseSendDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.CancelButtonActionPerformed(paramActionEvent);
  }
}
