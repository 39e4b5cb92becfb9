package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop2CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogDesktop2Listener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogDesktop2Listener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop2CheckBoxActionPerformed(dialog, e);
	}
}
