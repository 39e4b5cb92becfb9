package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the submit action to LicenseSendDialog.CopyButtonActionPerformed together with the dialog it was
 * built with.
 */
final class LicenseSendSubmitListener
  implements ActionListener
{
  private LicenseSendDialog dialog;

  LicenseSendSubmitListener(LicenseSendDialog paramLicenseSendDialog)
  {
    this.dialog = paramLicenseSendDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.CopyButtonActionPerformed(paramActionEvent);
  }
}
