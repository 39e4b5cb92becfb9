/*
 * Deferred task that calls highlightPane on textPanes entry 0 with false and 0 when the event
 * thread runs it.
 */
package prescriber;

import javax.swing.JEditorPane;

final class SelectFirstTabTask implements Runnable
{
    private BrowserSearch job;

    SelectFirstTabTask(BrowserSearch browsercmd)
    {
        job = browsercmd;
    }

    public final void run()
    {
        job.browser.highlightPane(
            (JEditorPane)job.browser.textPanes.get(0), false, 0);
    }
}
