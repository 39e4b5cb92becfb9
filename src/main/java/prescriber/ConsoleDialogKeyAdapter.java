package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key presses to ConsoleDialog.access$000 and releases to access$100; typed keys are
 * ignored.
 */
final class ConsoleDialogKeyAdapter extends KeyAdapter
{
	private ConsoleDialog dialog;
	ConsoleDialogKeyAdapter(ConsoleDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		ConsoleDialog.access$000(dialog, e);
	}
	@Override
	public final void keyReleased(KeyEvent e)
	{
		ConsoleDialog.access$100(dialog, e);
	}
}
