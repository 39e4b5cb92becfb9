package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the navigation action to MMBrowser.access$1400 for this browser.
 */
final class BrowserNavListener
        implements ActionListener
{
    private MMBrowser browser;

    BrowserNavListener(MMBrowser browser)
    {
        this.browser = browser;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        MMBrowser.access$1400(browser, actionevent);
    }
}
