package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to LicenseEnterDialog.cancelButtonActionPerformed together with the dialog it was
 * built with.
 */
final class LicenseEnterCancelListener
  implements ActionListener
{
    private LicenseEnterDialog dialog;

    LicenseEnterCancelListener(LicenseEnterDialog paramLicenseEnterDialog)
    {
      this.dialog = paramLicenseEnterDialog;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
      this.dialog.cancelButtonActionPerformed(paramActionEvent);
    }
}
