package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop4CheckBoxActionPerformed together with the owning dialog.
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
		DesktopsDialog.desktop4CheckBoxActionPerformed(dialog, e);
	}
}
