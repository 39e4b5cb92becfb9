package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DictionaryDialog.searchButtonActionPerformed together with the owning dialog.
 */
final class DictionaryDialogListener0 implements ActionListener
{
	private DictionaryDialog dialog;
	DictionaryDialogListener0(DictionaryDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DictionaryDialog.searchButtonActionPerformed(dialog, e);
	}
}
