/*
 * Routes prompt button clicks by comparing the event source's identity. jButton1 calls dismiss,
 * jButton2 calls clearAndDismiss, and any other source is ignored.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecurePromptActionListener implements ActionListener
{
	SecurePromptActionListener(PreferencesDialog.SecurePrompt p)
	{
		prompt = p;
	}

	public final void actionPerformed(ActionEvent e)
	{
		Object source;
		if (((source = e.getSource()) == prompt.jButton1))
			prompt.dismiss();
		else if (source == prompt.jButton2)
			prompt.clearAndDismiss();
	}

	private PreferencesDialog.SecurePrompt prompt;
}
