package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to InputValueDialog.cancelButtonActionPerformed together with the owning dialog.
 */
final class InputValueDialogCancelListener implements ActionListener
{
	private InputValueDialog dialog;
	InputValueDialogCancelListener(InputValueDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		InputValueDialog.cancelButtonActionPerformed(dialog, e);
	}
}
