package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop3CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogDesktop3Listener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogDesktop3Listener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop3CheckBoxActionPerformed(dialog, e);
	}
}
