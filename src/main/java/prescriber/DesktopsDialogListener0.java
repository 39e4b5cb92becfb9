package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop1CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener0 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener0(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop1CheckBoxActionPerformed(dialog, e);
	}
}
