package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to InputValueDialog.okButtonActionPerformed together with the owning dialog.
 */
final class InputValueDialogOkListener implements ActionListener
{
	private InputValueDialog dialog;
	InputValueDialogOkListener(InputValueDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		InputValueDialog.okButtonActionPerformed(dialog, e);
	}
}
