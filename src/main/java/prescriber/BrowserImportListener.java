/*
 * Sends each action event to access$4200 on the stored browser, passing that browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserImportListener implements ActionListener {
	BrowserImportListener(MMBrowser browser) {
		super();
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e) {
		this.browser.access$4200(browser, e);
	}

	private MMBrowser browser;
}
