package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the back action to MMBrowser.access$1500 for this browser.
 */
final class BrowserBackListener implements ActionListener
{
    private MMBrowser browser;

    BrowserBackListener(MMBrowser browser)
    {
        this.browser = browser;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        MMBrowser.access$1500(browser, actionevent);
    }
}
