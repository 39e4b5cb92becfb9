package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DesktopsDialog.allCheckBoxActionPerformed together with the owning dialog.
 */
final class DesktopsDialogAllListener implements ActionListener
{
	private DesktopsDialog dialog;
	DesktopsDialogAllListener(DesktopsDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DesktopsDialog.allCheckBoxActionPerformed(dialog, e);
	}
}
