package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes only mouse clicks to DictionaryDialog.definitionAreaMouseClicked together with the owning dialog.
 */
final class DictionaryDialogMouseClickAdapter extends MouseAdapter
{
	private DictionaryDialog dialog;
	DictionaryDialogMouseClickAdapter(DictionaryDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		DictionaryDialog.definitionAreaMouseClicked(dialog, e);
	}
}
