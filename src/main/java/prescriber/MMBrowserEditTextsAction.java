/*
 * On every action event, passes the event and the browser stored at construction to the static
 * MMBrowser.access$5900; no other state is kept.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$5900 together with its browser.
 */
final class MMBrowserEditTextsAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserEditTextsAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$5900(this.browser, paramActionEvent);
  }
}
