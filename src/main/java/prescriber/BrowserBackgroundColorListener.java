/*
 * Sends each action event to access$900 on the stored browser, passing that browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserBackgroundColorListener implements ActionListener
{
	private MMBrowser browser;

	BrowserBackgroundColorListener(MMBrowser b)
	{
		this.browser = b;
	}

	public final void actionPerformed(ActionEvent e)
	{
		browser.access$900(browser, e);
	}
}
