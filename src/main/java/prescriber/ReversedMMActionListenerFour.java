package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's print handler; keeps no state.
 */
final class ReversedMMActionListenerFour implements ActionListener {
  	ReversedMMActionListenerFour(ReversedMMDialog dialog) {
		this.dialog = dialog;
	    }
	
    private ReversedMMDialog dialog;

    public void actionPerformed(ActionEvent actionevent) {
        dialog.printPush_actionPerformed(actionevent);
    }
}
