package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the copy action to MMBrowser.onCopy for this browser.
 */
final class BrowserCopyListener implements ActionListener
{
  private MMBrowser browser;

  BrowserCopyListener(MMBrowser browser1)
  {
    browser = browser1;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    MMBrowser.onCopy(browser, actionevent);
  }
}
