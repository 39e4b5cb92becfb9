package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key press to MMBrowser.access$5800 for this browser.
 */
final class BrowserTabbedPaneKeyListener extends KeyAdapter
{
  private MMBrowser browser;

  BrowserTabbedPaneKeyListener(MMBrowser browser1)
  {
    super();
    browser = browser1;
  }

  public final void keyPressed(KeyEvent keyevent)
  {
    MMBrowser.access$5800(browser, keyevent);
  }
}
