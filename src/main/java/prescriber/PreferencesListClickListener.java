/*
 * Passes each mouse click, together with the stored dialog, to the static
 * PreferencesDialog.languageComboMouseEvent.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PreferencesListClickListener extends MouseAdapter
{
	PreferencesListClickListener(PreferencesDialog d)
	{

		dialog = d;
	}

	public final void mouseClicked(MouseEvent e)
	{
		PreferencesDialog.languageComboMouseEvent(dialog, e);
	}

	private PreferencesDialog dialog;
}
