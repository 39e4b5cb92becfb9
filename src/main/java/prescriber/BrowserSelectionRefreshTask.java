/*
 * When the selected tab differs from currentPaneIndex, records the new index and reopens the
 * current symptom in that tab. It then points editorPane at that tab's text pane and repaints the
 * remedy tree.
 */
package prescriber;

import javax.swing.JTextPane;

final class BrowserSelectionRefreshTask implements Runnable

{
	private MMBrowser browser;

	BrowserSelectionRefreshTask(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void run()
	{
		if (browser.currentPaneIndex != browser.tabbedPane.getSelectedIndex())
		{
			browser.currentPaneIndex = browser.tabbedPane.getSelectedIndex();
			browser.openSearchResult(null, browser.currentSymptom, browser.tabbedPane.getSelectedIndex());
			browser.editorPane = ((JTextPane) browser.textPanes.get(browser.tabbedPane.getSelectedIndex()));
			browser.remedyTree.invalidate();
			browser.remedyTree.repaint();
		}
	}
}
