package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to LicenseEnterDialog.handleOk together with the dialog it was built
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
      LicenseEnterDialog.handleOk(this.dialog,paramActionEvent);
    }
}
