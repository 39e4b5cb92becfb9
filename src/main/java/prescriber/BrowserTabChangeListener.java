package prescriber;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every tab selection change to MMBrowser.access$5700 for this browser.
 */
final class BrowserTabChangeListener implements ChangeListener
{
  private MMBrowser browser;

  BrowserTabChangeListener(MMBrowser browser1)
  {
    browser = browser1;
  }

  public final void stateChanged(ChangeEvent changeevent)
  {
    MMBrowser.access$5700(browser, changeevent);
  }
}
