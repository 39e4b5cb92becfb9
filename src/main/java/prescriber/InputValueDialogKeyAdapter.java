package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes only key presses to InputValueDialog.access$000 together with the owning dialog.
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
		InputValueDialog.access$000(dialog, e);
	}
}
