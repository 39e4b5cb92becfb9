package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's delete-remedy handler; keeps no state.
 */
final class ReversedMMDeleteRemedyListener implements ActionListener {
  	ReversedMMDeleteRemedyListener(ReversedMMDialog dialog) {
		this.dialog = dialog;
	    }
	
    private ReversedMMDialog dialog;

    public void actionPerformed(ActionEvent actionevent) {
        ReversedMMDialog.deleteRemedyActionPerformed(dialog, actionevent);
    }

}
