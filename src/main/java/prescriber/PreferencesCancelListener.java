/*
 * Passes each action event, together with the stored dialog, to the static
 * PreferencesDialog.cancelButtonActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesCancelListener implements ActionListener
{
	PreferencesCancelListener(PreferencesDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PreferencesDialog.cancelButtonActionPerformed(dialog, e);
	}

	private PreferencesDialog dialog;
}
