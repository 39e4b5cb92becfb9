package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit (save text) action to MMBrowser.access$1000 for this browser.
 */
final class BrowserSaveTextListener implements ActionListener
{
  private MMBrowser browser;

  BrowserSaveTextListener(MMBrowser browser1)
  {
    browser = browser1;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    MMBrowser.access$1000(browser, actionevent);
  }
}
