/*
 * Forwards each action event to the dialog's alwaysOnTopButtonActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogClearListener implements ActionListener {
	DiagnosisDialogClearListener(PatientSingleDiagnosisDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.alwaysOnTopButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
