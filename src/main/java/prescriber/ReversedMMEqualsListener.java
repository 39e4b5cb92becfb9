package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's equals handler; keeps no state.
 */
final class ReversedMMEqualsListener implements ActionListener {
  	ReversedMMEqualsListener(ReversedMMDialog dialog) {
		this.dialog = dialog;
	    }
	
    private ReversedMMDialog dialog;

    public void actionPerformed(ActionEvent actionevent) {
        ReversedMMDialog.equalsButtonActionPerformed(dialog, actionevent);
    }
}
