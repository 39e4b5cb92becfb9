/*
 * Sends each action event to access$300 on the stored browser, passing the event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserPasteListener implements ActionListener
{
	private MMBrowser browser;

	BrowserPasteListener(MMBrowser b)
	{
		browser = b;
	}

	public final void actionPerformed(ActionEvent e)
	{
		browser.access$300(browser, e);
	}
}
