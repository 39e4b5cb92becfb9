package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop2CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener1 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener1(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop2CheckBoxActionPerformed(dialog, e);
	}
}
