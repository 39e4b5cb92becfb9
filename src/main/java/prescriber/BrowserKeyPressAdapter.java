/*
 * Forwards only key presses, with its MMBrowser, to MMBrowser.access$5300; key releases and typed
 * keys do nothing.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BrowserKeyPressAdapter extends KeyAdapter
{
	private MMBrowser browser;
	BrowserKeyPressAdapter(MMBrowser browser)
	{
		super();
		this.browser = browser;
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		MMBrowser.access$5300(browser, e);
	}
}
