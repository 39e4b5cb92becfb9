package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.access$700 together with the owning dialog.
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
		DesktopsDialog.access$700(dialog, e);
	}
}
