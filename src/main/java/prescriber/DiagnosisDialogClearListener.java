package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clear button events are passed unchanged to the dialog's own handler.
 */
final class DiagnosisDialogClearListener implements ActionListener {
	DiagnosisDialogClearListener(PatientSingleDiagnosisDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.access$1400(dialog, e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
