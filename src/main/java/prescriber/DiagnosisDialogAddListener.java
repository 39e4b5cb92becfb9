/*
 * Forwards each action event to the dialog's deleteFileButtonActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogAddListener implements ActionListener {
	DiagnosisDialogAddListener(PatientSingleDiagnosisDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.deleteFileButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
