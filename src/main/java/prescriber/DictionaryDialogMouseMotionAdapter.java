package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Passes only plain mouse moves to DictionaryDialog.definitionAreaMouseMoved; drags are ignored.
 */
final class DictionaryDialogMouseMotionAdapter extends MouseMotionAdapter
{
	private DictionaryDialog dialog;
	DictionaryDialogMouseMotionAdapter(DictionaryDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void mouseMoved(MouseEvent e)
	{
		DictionaryDialog.definitionAreaMouseMoved(dialog, e);
	}
}
