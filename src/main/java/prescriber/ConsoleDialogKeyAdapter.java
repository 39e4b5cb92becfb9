package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key presses to ConsoleDialog.handleKeyPressed and releases to handleKeyReleased; typed keys are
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
		ConsoleDialog.handleKeyPressed(dialog, e);
	}
	@Override
	public final void keyReleased(KeyEvent e)
	{
		ConsoleDialog.handleKeyReleased(dialog, e);
	}
}
