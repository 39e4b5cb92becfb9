/*
 * Forwards every tree selection change, with the MMBrowser given at construction, to
 * MMBrowser.access$5200.
 */
package prescriber;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class BrowserTreeSelectionListener implements TreeSelectionListener
{
	private MMBrowser browser;
	BrowserTreeSelectionListener(MMBrowser browser)
	{
		this.browser = browser;
	}
	public final void valueChanged(TreeSelectionEvent e)
	{
		MMBrowser.access$5200(browser, e);
	}
}
