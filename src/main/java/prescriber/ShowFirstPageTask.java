/*
 * Deferred highlight of textPanes entry 0, queued by BrowserSearch's fallback when no record was
 * loaded.
 */
package prescriber;

import javax.swing.JEditorPane;

final class ShowFirstPageTask implements Runnable
{
  private BrowserSearch job;

  ShowFirstPageTask(BrowserSearch browsercmd)
  {
    job = browsercmd;
  }

  public final void run()
  {
    job.browser.highlightPane((JEditorPane)job.browser.textPanes.get(0), false, 0);
  }
}
