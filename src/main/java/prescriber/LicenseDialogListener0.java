package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to LicenseDialog.requestLicenseButtonActionPerformed together with the owning dialog.
 */
final class LicenseDialogListener0 implements ActionListener
{
	private LicenseDialog dialog;
	LicenseDialogListener0(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.requestLicenseButtonActionPerformed(e);
	}
}
