package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop4CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogDesktop4Listener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogDesktop4Listener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop4CheckBoxActionPerformed(dialog, e);
	}
}
