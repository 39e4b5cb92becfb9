package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop5CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogDesktop5Listener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogDesktop5Listener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop5CheckBoxActionPerformed(dialog, e);
	}
}
