/*
 * Passes each action event, together with the stored dialog, to the static
 * PreferencesDialog.okButtonActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesSaveListener implements ActionListener
{
	PreferencesSaveListener(PreferencesDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PreferencesDialog.okButtonActionPerformed(dialog, e);
	}

	private PreferencesDialog dialog;
}
