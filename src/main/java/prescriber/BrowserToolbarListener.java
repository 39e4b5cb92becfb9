/*
 * Sends each action event to MMBrowser.access$600, passing the stored browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserToolbarListener implements ActionListener
{
	private MMBrowser browser;

	BrowserToolbarListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e)
	{
		MMBrowser.access$600(browser, e);
	}
}
