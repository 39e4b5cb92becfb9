/*
 * Forwards presses, releases and clicks, each with its MMBrowser, to MMBrowser.access$5400,
 * access$5500 and access$5600 respectively; entry, exit, motion and wheel events do nothing.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BrowserMousePressAdapter extends MouseAdapter
{
	private MMBrowser browser;
	BrowserMousePressAdapter(MMBrowser browser)
	{
		super();
		this.browser = browser;
	}
	@Override
	public final void mousePressed(MouseEvent e)
	{
		MMBrowser.access$5400(browser, e);
	}
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		MMBrowser.access$5500(browser, e);
	}
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		MMBrowser.access$5600(browser, e);
	}
}
