/*
 * Deferred highlight of currentPane, passing true and -1; the pane is read when the task runs.
 */
package prescriber;

final class ShowResultsTask implements Runnable
{
    private BrowserSearch job;

    ShowResultsTask(BrowserSearch browsercmd)
    {
        job = browsercmd;
    }

    public final void run()
    {
        job.browser.highlightPane(job.browser.currentPane, true, -1);
    }
}
