package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes only key presses to DictionaryDialog.definitionAreaKeyPressed together with the owning dialog.
 */
final class DictionaryDialogDefinitionKeyAdapter extends KeyAdapter
{
	private DictionaryDialog dialog;
	DictionaryDialogDefinitionKeyAdapter(DictionaryDialog dialog)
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
