/*
 * Sends each action event to access$4100 on the stored browser, passing that browser and the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserExportListener implements ActionListener {
	BrowserExportListener(MMBrowser browser) {
		super();
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e) {
		this.browser.access$4100(browser, e);
	}

	private MMBrowser browser;
}
