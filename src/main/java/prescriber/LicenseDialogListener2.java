package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to LicenseDialog.demoButtonActionPerformed together with the owning dialog.
 */
final class LicenseDialogListener2 implements ActionListener
{
	private LicenseDialog dialog;
	LicenseDialogListener2(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.demoButtonActionPerformed(e);
	}
}
