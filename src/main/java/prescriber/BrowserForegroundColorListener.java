/*
 * Sends each action event to MMBrowser.access$800, passing the stored browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserForegroundColorListener implements ActionListener
{
	private MMBrowser browser;

	BrowserForegroundColorListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e)
	{
		MMBrowser.access$800(browser, e);
	}
}
