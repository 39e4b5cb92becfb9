package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.cancelButtonActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener7 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener7(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.cancelButtonActionPerformed(dialog, e);
	}
}
