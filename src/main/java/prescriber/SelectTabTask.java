/*
 * Deferred highlight of the pane at the tab position captured at construction; textPanes must
 * still hold that index when it runs.
 */
package prescriber;

import javax.swing.JEditorPane;

final class SelectTabTask implements Runnable
{
  private int index;
  private BrowserSearch job;

  SelectTabTask(BrowserSearch browsercmd, int i)
  {
    job = browsercmd;
    index = i;
  }

  public final void run()
  {
    job.browser.highlightPane((JEditorPane)job.browser.textPanes.get(index), false, index);
  }
}
