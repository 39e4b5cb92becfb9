/*
 * Forwards every action event it receives, paired with its MMBrowser, to MMBrowser.access$5000.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserActionListener implements ActionListener
{
	private MMBrowser browser;
	BrowserActionListener(MMBrowser browser)
	{
		this.browser = browser;
	}
	public final void actionPerformed(ActionEvent e)
	{
		MMBrowser.access$5000(browser, e);
	}
}
