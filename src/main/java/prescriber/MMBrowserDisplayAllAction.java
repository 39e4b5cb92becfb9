/*
 * On every action event, passes the event and the browser stored at construction to the static
 * MMBrowser.access$4800; no other state is kept.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$4800 together with its browser.
 */
final class MMBrowserDisplayAllAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserDisplayAllAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$4800(this.browser, paramActionEvent);
  }
}
