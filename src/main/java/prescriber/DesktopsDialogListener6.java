package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.access$600 together with the owning dialog.
 */
final class DesktopsDialogListener6 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener6(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.access$600(dialog, e);
	}
}
