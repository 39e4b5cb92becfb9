/*
 * Passes every key press to the browser's access$4300 with the event. Typed and released keys fall
 * to KeyAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class BrowserSearchFieldKeyListener extends KeyAdapter {
	BrowserSearchFieldKeyListener(MMBrowser browser) {
		super();
		this.browser = browser;
	}

	public final void keyPressed(KeyEvent e) {
		this.browser.access$4300(browser, e);
	}

	private MMBrowser browser;
}
