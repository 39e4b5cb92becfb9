/*
 * Sends each action event to access$400 on the stored browser, passing that browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserDictionaryListener implements ActionListener
{
	private MMBrowser browser;

	BrowserDictionaryListener(MMBrowser b)
	{
		this.browser = b;
	}

	public final void actionPerformed(ActionEvent e)
	{
		browser.access$400(browser, e);
	}
}
