/*
 * Sends each action event to MMBrowser.access$500, passing the stored browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserMenuListener implements ActionListener

{
	private MMBrowser browser;

	BrowserMenuListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e)
	{
		MMBrowser.access$500(browser, e);
	}
}
