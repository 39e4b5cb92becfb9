package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop3CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogListener2 implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogListener2(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop3CheckBoxActionPerformed(dialog, e);
	}
}
