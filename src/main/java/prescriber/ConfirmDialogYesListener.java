package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ConfirmDialog.yesButtonActionPerformed together with the owning dialog.
 */
final class ConfirmDialogYesListener implements ActionListener
{
	private ConfirmDialog dialog;
	ConfirmDialogYesListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		ConfirmDialog.yesButtonActionPerformed(dialog, e);
	}
}
