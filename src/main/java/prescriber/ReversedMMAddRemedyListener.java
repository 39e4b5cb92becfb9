package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's add-remedy handler; keeps no state.
 */
final class ReversedMMAddRemedyListener implements ActionListener {
  	ReversedMMAddRemedyListener(ReversedMMDialog dialog) {
		this.dialog = dialog;
	    }
	
    private ReversedMMDialog dialog;

    public void actionPerformed(ActionEvent actionevent) {
        ReversedMMDialog.addRemedyActionPerformed(dialog, actionevent);
    }

}
