package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to InputValueDialog.access$100 together with the owning dialog.
 */
final class InputValueDialogListener0 implements ActionListener
{
	private InputValueDialog dialog;
	InputValueDialogListener0(InputValueDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		InputValueDialog.access$100(dialog, e);
	}
}
