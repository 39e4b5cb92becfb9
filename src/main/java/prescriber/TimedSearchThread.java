/*
 * Selects a repertory and shows its results off the calling thread, then reports the elapsed time.
 * It spins until the current repertory stops being busy, sets busy3 with a wait cursor and a
 * progress indicator, selects the repertory at index selection, and shows the results. The finally
 * block clears busy3, repaints the diagnosis tree, restores the cursor and writes the seconds
 * taken.
 */
package prescriber;

import java.awt.Cursor;

import common.ProgressThread;
import app.reader.ReaderPanel;

final class TimedSearchThread extends Thread 
{
	private PrescriberView view;
	/**
	 * Passed to selectRepertory; it stays -1 unless assigned before the thread runs.
	 */
	public int selection = -1;
	
	TimedSearchThread(PrescriberView view)
	{
		this.view = view;
	}
	
	/**
	 * The main routine.
	 */
	public final void run() 
	{
		super.run();
		if(view.controller.getCurrentRepertory() != null)
		{
			// wait until the loader has finished
			while (view.controller.getCurrentRepertory().getBusy()) 
			{
			}
		}

		long start = ReaderPanel.now();
		try 
		{
			view.busy3 = true;
			view.contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ProgressThread progress = new ProgressThread(-1, PrescriberApp.getInstance().getMainFrame());
			progress.message = view.resources.strings[451];
			progress.start();
			view.controller.selectRepertory(view.getFrame(), selection);
			if (view.exportHelper != null) 
			{
				view.frozenEntry(null);
			}

			int i = view.showResults(view.resultTree, view.editorPane, null, null, false, view.countLabel, view.titleLabel,view.viewMode,null,view.controller.getCurrentRepertory());
			// A positive result sets busy, a negative one clears it, and zero leaves it unchanged.
			if (i > 0) 
			{
				view.busy = true;
			}
			else if (i < 0) 
			{
				view.busy = false;
			}

			progress.cancel();
		}
		finally 
		{
			view.busy3 = false;
			view.diagnosisTree.invalidate();
			view.diagnosisTree.repaint();
			view.contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			long stop = ReaderPanel.now();
			// Timed from after the busy-wait: elapsed milliseconds divided by 1000, so 1250 ms
			// shows as 1.25.
			view.messageLabel.setText(view.resources.strings[452] + " " + ((double)(stop - start) / (double)1000) + " " + view.resources.strings[453]);
		}
	}
}
