package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.okButtonActionPerformed together with the owning dialog.
 */
final class DesktopsDialogOkListener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogOkListener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.okButtonActionPerformed(dialog, e);
	}
}
