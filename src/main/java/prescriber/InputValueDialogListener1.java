package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to InputValueDialog.cancelButtonActionPerformed together with the owning dialog.
 */
final class InputValueDialogListener1 implements ActionListener
{
	private InputValueDialog dialog;
	InputValueDialogListener1(InputValueDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		InputValueDialog.cancelButtonActionPerformed(dialog, e);
	}
}
