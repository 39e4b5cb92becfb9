/*
 * Sends each action event to MMBrowser.access$700, passing the stored browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserLoadListener implements ActionListener
{
	private MMBrowser browser;

	BrowserLoadListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e)
	{
		MMBrowser.access$700(browser, e);
	}
}
