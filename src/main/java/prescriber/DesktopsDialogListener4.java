package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop5CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener4 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener4(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop5CheckBoxActionPerformed(dialog, e);
	}
}
