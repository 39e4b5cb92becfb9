package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the search action to MMBrowser.access$4400 for this browser.
 */
final class BrowserSearchListener implements ActionListener
{
    private MMBrowser browser;

    BrowserSearchListener(MMBrowser browser)
    {
        this.browser = browser;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        MMBrowser.access$4400(browser, actionevent);
    }
}
