/*
 * Passes each action event's view to the static PrescriberView.showNagScreen; the event itself is
 * not used.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrescriberRefreshListener implements ActionListener
{
	PrescriberRefreshListener(PrescriberView v)
	{
		view = v;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PrescriberView.showNagScreen(view);
	}

	private PrescriberView view;
}
