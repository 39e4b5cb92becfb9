/*
 * Passes each action event, together with the stored dialog, to the static
 * PreferencesDialog.pmsPasswordBoxActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesApplyListener implements ActionListener
{
	PreferencesApplyListener(PreferencesDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PreferencesDialog.pmsPasswordBoxActionPerformed(dialog, e);
	}

	private PreferencesDialog dialog;
}
