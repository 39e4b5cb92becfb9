/*
 * Passes each key press, together with the stored dialog, to the static
 * PreferencesDialog.languageComboKeyEvent.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PreferencesKeyListener extends KeyAdapter
{
	PreferencesKeyListener(PreferencesDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		PreferencesDialog.languageComboKeyEvent(dialog, e);
	}

	private PreferencesDialog dialog;
}
