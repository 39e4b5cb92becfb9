/*
 * Keeps the browser passed at construction and, on every action event, calls the static
 * MMBrowser.access$4500 with that browser and the event, unfiltered.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$4500 together with its browser.
 */
final class MMBrowserSearchInSynonymsAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserSearchInSynonymsAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$4500(this.browser, paramActionEvent);
  }
}
