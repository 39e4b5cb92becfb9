/*
 * Passes action events to a static PreferencesDialog handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesBrowseListener implements ActionListener
{
	PreferencesBrowseListener(PreferencesDialog d)
	{

		this.dialog = d;
	}

	/**
	 * Processes the action. Invoked when an action occurs.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// The dialog goes first because languageComboActionPerformed is static and needs the
		// target instance.
		PreferencesDialog.languageComboActionPerformed(dialog, e);
	}

	private PreferencesDialog dialog;
}
