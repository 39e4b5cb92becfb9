/*
 * Sends each action to the browser's access$1500 with the event. The constructor keeps only the
 * browser, not the button.
 */
package prescriber;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public final class BrowserPreviousMatchAction extends AbstractAction {
	public BrowserPreviousMatchAction(MMBrowser b, JButton e) {
		this.browser = b;
	}

	public final void actionPerformed(ActionEvent e) {
		this.browser.access$1500(browser, e);
	}

	private MMBrowser browser;
}
