package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to LicenseEnterDialog.okButtonActionPerformed together with the dialog it was built
 * with.
 */
final class LicenseEnterOkListener
  implements ActionListener
{
    private LicenseEnterDialog dialog;

    LicenseEnterOkListener(LicenseEnterDialog paramLicenseEnterDialog)
    {
      this.dialog = paramLicenseEnterDialog;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
      this.dialog.okButtonActionPerformed(paramActionEvent);
    }
}
