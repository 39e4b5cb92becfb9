package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to LicenseEnterDialog.pasteButtonActionPerformed together with the owning dialog.
 */
final class LicenseEnterDialogListener0 implements ActionListener
{
	private LicenseEnterDialog dialog;
	LicenseEnterDialogListener0(LicenseEnterDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.pasteButtonActionPerformed(e);
	}
}
