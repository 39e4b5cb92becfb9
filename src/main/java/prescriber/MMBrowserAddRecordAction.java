/*
 * Keeps the browser passed at construction and, on every action event, calls the static
 * MMBrowser.access$6000 with that browser and the event, without filtering.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$6000 together with its browser.
 */
final class MMBrowserAddRecordAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserAddRecordAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$6000(this.browser, paramActionEvent);
  }
}
