/*
 * Calls checkLicense on the stored view for every action event, ignoring the event itself.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrescriberRunListener implements ActionListener
{

	PrescriberRunListener(PrescriberView v)
	{
		view = v;
	}

	public final void actionPerformed(ActionEvent e)
	{
		view.checkLicense();
	}

	private PrescriberView view;
}
