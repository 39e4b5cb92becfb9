package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's generate handler; keeps no state.
 */
final class ReversedMMGenerateListener implements ActionListener {
  	ReversedMMGenerateListener(ReversedMMDialog dialog) {
		this.dialog = dialog;
	    }
	
    private ReversedMMDialog dialog;

    public void actionPerformed(ActionEvent actionevent) {
        ReversedMMDialog.generateMMButtonActionPerformed(dialog, actionevent);
    }
}
