/*
 * When the window is closing, offers to index the browser's saved files in the background. All
 * other window events are ignored.
 */
package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import common.dialogs.ResultsTable;

final class BrowserWindowCloseListener implements WindowListener
{
	private MMBrowser browser;

	BrowserWindowCloseListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void windowOpened(WindowEvent e)
	{
	}

	public final void windowClosing(WindowEvent e)
	{
		// No prompt appears when savedFiles is empty. A confirm result of 0 starts a
		// BrowserBatchThread and any other result skips indexing; either way this listener does
		// not stop the close.
		if (browser.savedFiles.size() != 0)
			if (ResultsTable.showConfirmDialog((JFrame) browser.getParent(), browser.view.resources.strings[558], browser.view.resources) == 0)
			{
				BrowserBatchThread t = new BrowserBatchThread(browser);
				t.start();
			}
	}

	public final void windowClosed(WindowEvent e)
	{
	}

	public final void windowIconified(WindowEvent e)
	{
	}

	public final void windowDeiconified(WindowEvent e)
	{
	}

	public final void windowActivated(WindowEvent e)
	{
	}

	public final void windowDeactivated(WindowEvent e)
	{
	}
}
