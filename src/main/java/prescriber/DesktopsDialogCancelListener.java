package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.cancelButtonActionPerformed together with the owning dialog.
 */
final class DesktopsDialogCancelListener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogCancelListener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.cancelButtonActionPerformed(dialog, e);
	}
}
