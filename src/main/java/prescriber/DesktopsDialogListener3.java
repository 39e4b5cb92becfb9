package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.access$300 together with the owning dialog.
 */
final class DesktopsDialogListener3 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener3(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.access$300(dialog, e);
	}
}
