package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.desktop1CheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogDesktop1Listener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogDesktop1Listener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.desktop1CheckBoxActionPerformed(dialog, e);
	}
}
