/*
 * Application exit listener. canExit saves the frame's session state and lets the view's
 * confirmOperation decide whether to exit. willExit stops the view's timers one at a time, closes
 * the diagnosis dialog and ends the JVM.
 */
package prescriber;

import java.util.EventObject;

import org.jdesktop.application.Application.ExitListener;

final class ExitHandler implements ExitListener {

	private PrescriberView view;

	ExitHandler(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final boolean canExit(EventObject event) {
		// The bounds go to the session file that SingleFrameApplication restores at start-up.
		try {
			// A failed save is ignored, so an I/O error never stops the exit question from being
			// asked.
			this.view.getContext().getSessionStorage().save(this.view.getFrame(), this.view.getFrame().getName() + ".session.xml");
		} catch (java.io.IOException e) {
		}
		return view.confirmOperation(true, -1);
	}

	@Override
	public final void willExit(EventObject eventObject) {
		PrescriberView.setDragging(this.view, true);
		try {
			if (this.view.blinkTimer != null) {
				this.view.blinkTimer.stop();
				try {
					// Each stop is followed by a half-second pause before the view clears that
					// timer field.
					Thread.sleep(500L);
				} catch (Exception e) {
				}
				PrescriberView.clearBlinkTimer(this.view, null);
			}
			if (this.view.refreshTimer != null) {
				this.view.refreshTimer.stop();
				try {
					Thread.sleep(500L);
				} catch (Exception e) {
				}
				PrescriberView.clearRefreshTimer(this.view, null);
			}
			this.view.showingHint = true;
			// blinkTimer is checked again after showingHint is set, and this block runs only if
			// the field is non-null at this point.
			if (this.view.blinkTimer != null) {
				this.view.blinkTimer.stop();
				try {
					Thread.sleep(500L);
				} catch (Exception e) {
				}
				PrescriberView.clearBlinkTimer(this.view, null);
			}
			if (this.view.delayTimer != null) {
				this.view.delayTimer.stop();
				try {
					Thread.sleep(500L);
				} catch (Exception e) {
				}
				PrescriberView.clearDelayTimer(this.view, null);
			}
			if (this.view.diagnosisDialog != null)
				this.view.diagnosisDialog.closeDialog();
			try {
				Thread.sleep(500L);
			} catch (Exception e) {
			}
		} finally {
			// Because the exit is in finally, it runs even when a stop or close above throws, and
			// the status is always 0.
			Runtime.getRuntime().exit(0);
		}
	}

}
