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
		// Cancel clears the prompt before dismissing; OK only dismisses; other sources are
		// ignored.
		if (((source = e.getSource()) == prompt.okButton))
			prompt.dismiss();
		else if (source == prompt.cancelButton)
			prompt.clearAndDismiss();
	}

	private PreferencesDialog.SecurePrompt prompt;
}
