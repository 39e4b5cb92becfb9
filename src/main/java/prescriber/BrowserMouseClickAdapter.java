/*
 * Forwards only mouse clicks, with its MMBrowser, to MMBrowser.access$5100; presses, releases,
 * moves and other mouse events do nothing.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BrowserMouseClickAdapter extends MouseAdapter
{
	private MMBrowser browser;
	BrowserMouseClickAdapter(MMBrowser browser)
	{
		super();
		this.browser = browser;
	}
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		MMBrowser.access$5100(browser, e);
	}
}
