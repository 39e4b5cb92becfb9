package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the delete-record action to MMBrowser.access$6200 for this browser.
 */
final class BrowserDeleteRecordListener implements ActionListener
{
  private MMBrowser browser;

  BrowserDeleteRecordListener(MMBrowser browser1)
  {
    browser = browser1;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    MMBrowser.access$6200(browser, actionevent);
  }
}
