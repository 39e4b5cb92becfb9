/*
 * Keeps the browser passed at construction and, on every action event, calls the static
 * MMBrowser.access$4700 with that browser and the event, without filtering.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$4700 together with its browser.
 */
final class MMBrowserSearchInCurrentRemedyAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserSearchInCurrentRemedyAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$4700(this.browser, paramActionEvent);
  }
}
