/*
 * Keeps the browser passed at construction and, on every action event, calls the static
 * MMBrowser.access$4900 with that browser and the event, without filtering.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MMBrowser.access$4900 together with its browser.
 */
final class MMBrowserSelectMateriaMedicaAction
  implements ActionListener
{
  private MMBrowser browser;

  MMBrowserSelectMateriaMedicaAction(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    MMBrowser.access$4900(this.browser, paramActionEvent);
  }
}
