package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the print action to MMBrowser.onPrint for this browser.
 */
final class BrowserPrintListener implements ActionListener
{
  private MMBrowser browser;

  BrowserPrintListener(MMBrowser browser1)
  {
    browser = browser1;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    MMBrowser.onPrint(browser, actionevent);
  }
}
