package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes only key presses to InputValueDialog.inputFieldKeyPressed together with the owning dialog.
 */
final class InputValueDialogKeyAdapter extends KeyAdapter
{
	private InputValueDialog dialog;
	InputValueDialogKeyAdapter(InputValueDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		InputValueDialog.inputFieldKeyPressed(dialog, e);
	}
}
