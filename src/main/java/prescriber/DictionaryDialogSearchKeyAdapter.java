package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes only key presses to DictionaryDialog.searchFieldKeyPressed together with the owning dialog.
 */
final class DictionaryDialogSearchKeyAdapter extends KeyAdapter
{
	private DictionaryDialog dialog;
	DictionaryDialogSearchKeyAdapter(DictionaryDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		DictionaryDialog.searchFieldKeyPressed(dialog, e);
	}
}
