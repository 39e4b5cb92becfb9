package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.allCheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener5 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener5(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.allCheckBoxActionPerformed(dialog, e);
	}
}
