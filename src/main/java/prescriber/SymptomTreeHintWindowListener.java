/*
 * Reacts only to the window closing. It clears the owner's popup when an owner is set, then hides
 * the form rather than disposing it. All other window events are ignored.
 */
package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class SymptomTreeHintWindowListener implements WindowListener {
	SymptomTreeHintWindowListener(SymptomTreeHintForm form) {
	    this.form = form;
	}

	private SymptomTreeHintForm form;

	public void windowOpened(WindowEvent windowevent) {
	}

	public void windowClosing(WindowEvent windowevent) {
		// With no hintOwner, closing only hides the form.
		if(form.hintOwner!=null)
		 	form.hintOwner.clearPopup(true);
		form.setVisible(false);
	}

	public void windowClosed(WindowEvent windowevent) {
	}

	public void windowIconified(WindowEvent windowevent) {
	}

	public void windowDeiconified(WindowEvent windowevent) {
	}

	public void windowActivated(WindowEvent windowevent) {
	}

	public void windowDeactivated(WindowEvent windowevent) {
	}

	
}
