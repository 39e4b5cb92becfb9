/*
 * Deferred highlight queued when a search reloads one existing tab; the index is fixed at
 * construction, while textPanes is read at run time.
 */
package prescriber;

import javax.swing.JEditorPane;

final class ShowSelectedTabTask implements Runnable
{
    private int index;
    private BrowserSearch job;

    ShowSelectedTabTask(BrowserSearch browsercmd, int i)
    {
        job = browsercmd;
        index = i;
    }

    public final void run()
    {
        job.browser.highlightPane((JEditorPane)job.browser.textPanes.get(index), false, index);
    }
}
