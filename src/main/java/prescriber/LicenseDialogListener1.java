package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to LicenseDialog.enterLicenseButtonActionPerformed together with the owning dialog.
 */
final class LicenseDialogListener1 implements ActionListener
{
	private LicenseDialog dialog;
	LicenseDialogListener1(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.enterLicenseButtonActionPerformed(e);
	}
}
