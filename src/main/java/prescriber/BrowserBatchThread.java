/*
 * Runs buildIndex on every loaded content pack whose name appears in the browser's savedFiles
 * list, on its own thread. Meanwhile a ProgressThread, sized to savedFiles, shows progress and the
 * browser shows a wait cursor. A normal finish ends with resource message 560, and a dialogReady
 * stop shows 559 instead.
 */
package prescriber;

import java.awt.Cursor;

import javax.swing.JFrame;

import app.reader.ContentPack;
import common.ProgressThread;
import common.dialogs.ResultsTable;

final class BrowserBatchThread extends Thread {
	BrowserBatchThread(MMBrowser browser) {
		this.browser = browser;
	}

	public final void run() {
		ProgressThread t = new ProgressThread(browser.savedFiles.size(),
				PrescriberApp.getApplication().getMainFrame());
		t.start();
		t.message = this.browser.view.resources.strings[561] + "...";
		boolean completed = false;
		try {
			
			browser.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			ContentPack r;
			// Each saved name is compared with every remedy, so two packs with the same name are
			// both indexed. An empty savedFiles skips straight to completion.
			for (int i = 0; i < browser.savedFiles.size(); i++)
				for (int j = 0; j < browser.remedies.size(); j++)
					if (((ContentPack) browser.remedies.get(j)).getName()
							.equals(browser.savedFiles.get(i))) {
						t.message = this.browser.view.resources.strings[561]
								+ " "
								+ ((ContentPack) browser.remedies
										.get(j)).getShortCut() + "...";
						// dialogReady stops the run with message 559; the finally block still
						// restores the cursor.
						if (t.dialogReady) {
							ResultsTable.showMessageDialog(
											(JFrame) browser.getParent(),
											this.browser.view.resources.strings[559]);
							t.cancel();
							return;
						}
						r = (ContentPack) browser.remedies.get(j);
						r.buildIndex(browser.view, t, null);
					}
			completed = true;
		}
		finally {
			browser.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			t.cancel();
			// After the early return, or an exception from buildIndex, completed is still false,
			// so message 560 appears only when every match was indexed.
			if (completed)
				ResultsTable.showMessageDialog((JFrame) browser.getParent(),
						this.browser.view.resources.strings[560]);
		}
	}

	private MMBrowser browser;
}
