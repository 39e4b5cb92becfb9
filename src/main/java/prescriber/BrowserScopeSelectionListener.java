/*
 * Sets the browser's filterMode from the chosen scope command and stores it in the case view. It
 * then refreshes through access$1900, passing the toggle's selected state.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowserScopeSelectionListener implements ActionListener
{
	private MMBrowser browser;

	BrowserScopeSelectionListener(MMBrowser browser)
	{
		this.browser = browser;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Matches are exact and case-sensitive: ALL gives 0, REPERTORY 1 and REPERTORIZATION 2.
		// Any other command keeps the previous mode but still triggers the refresh.
		if (e.getActionCommand().equals("ALL"))
			browser.filterMode = 0;
		if (e.getActionCommand().equals("REPERTORY"))
			browser.filterMode = 1;
		if (e.getActionCommand().equals("REPERTORIZATION"))
			browser.filterMode = 2;
		browser.view.getCaseView().setMmbrowserDisplayRemediesType(browser.filterMode);
		browser.access$1900(browser, browser.selectMateriaMedicaToggle.isSelected());
	}
}
