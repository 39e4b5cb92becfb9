package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to ConfirmDialog.noButtonActionPerformed together with the owning dialog.
 */
final class ConfirmDialogNoListener implements ActionListener
{
	private ConfirmDialog dialog;
	ConfirmDialogNoListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		ConfirmDialog.noButtonActionPerformed(dialog, e);
	}
}
