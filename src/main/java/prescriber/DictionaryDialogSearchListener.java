package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to DictionaryDialog.searchButtonActionPerformed together with the owning dialog.
 */
final class DictionaryDialogSearchListener implements ActionListener
{
	private DictionaryDialog dialog;
	DictionaryDialogSearchListener(DictionaryDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		DictionaryDialog.searchButtonActionPerformed(dialog, e);
	}
}
