package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes only key presses to DictionaryDialog.definitionAreaKeyPressed together with the owning dialog.
 */
final class DictionaryDialogKeyAdapter2 extends KeyAdapter
{
	private DictionaryDialog dialog;
	DictionaryDialogKeyAdapter2(DictionaryDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		DictionaryDialog.definitionAreaKeyPressed(dialog, e);
	}
}
