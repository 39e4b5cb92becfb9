/*
 * Does nothing when the selected tab already equals currentPaneIndex. Otherwise it records the new
 * index, reopens the current symptom there, and points editorPane at that tab's text pane.
 */
package prescriber;

import javax.swing.JTextPane;

final class BrowserSelectionSyncTask implements Runnable
{
	private MMBrowser browser;

	BrowserSelectionSyncTask(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void run()
	{
		if (browser.tabbedPane.getSelectedIndex() != browser.currentPaneIndex)
		{
			browser.currentPaneIndex = browser.tabbedPane.getSelectedIndex();
			browser.openSearchResult(null, browser.currentSymptom, browser.tabbedPane.getSelectedIndex());
			browser.editorPane = ((JTextPane) browser.textPanes.get(browser.tabbedPane.getSelectedIndex()));
		}
	}
}
