/*
 * Hides a dialog about one second after the task was built and then gives focus to the view's
 * search field.
 */
package prescriber;

import java.util.Calendar;

import javax.swing.JDialog;

final class DialogAutoCloseTask implements Runnable {

	private JDialog dialog;
	private double startTime;
	private PrescriberView view;

	DialogAutoCloseTask(PrescriberView view,
			JDialog window) {
		this.view = view;
		this.dialog = window;
		this.startTime = Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public final void run() {
		// The loop spins without sleeping, so it holds the calling thread until the dialog hides.
		// If the dialog is already hidden or null, run returns at once without moving focus.
		while ((this.dialog != null) && (this.dialog.isVisible())) {
			double now;
			// startTime is taken in the constructor, so a task run long after it was built hides
			// the dialog on the first pass.
			if ((now = Calendar.getInstance().getTimeInMillis()) > this.startTime + 1000.0D) {
				this.dialog.setVisible(false);
				this.view.searchField.requestFocus();
				break;
			}
		}
	}

}
