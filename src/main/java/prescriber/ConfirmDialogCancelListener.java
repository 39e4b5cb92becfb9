package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ConfirmDialog.cancelButtonActionPerformed together with the owning dialog.
 */
final class ConfirmDialogCancelListener implements ActionListener
{
	private ConfirmDialog dialog;
	ConfirmDialogCancelListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		ConfirmDialog.cancelButtonActionPerformed(dialog, e);
	}
}
