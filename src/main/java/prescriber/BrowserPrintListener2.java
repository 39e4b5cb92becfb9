package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same browser handler as Ctrl+G, which calls it with a null event.
 */
final class BrowserPrintListener2 implements ActionListener
{
	private MMBrowser browser;

	BrowserPrintListener2(MMBrowser b)
	{
		this.browser = b;
	}

	public final void actionPerformed(ActionEvent e)
	{
		browser.access$900(browser, e);
	}
}
