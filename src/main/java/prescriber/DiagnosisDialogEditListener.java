/*
 * Forwards each action event to the dialog's importFileButtonActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogEditListener implements ActionListener
{
	DiagnosisDialogEditListener(PatientSingleDiagnosisDialog d)  {
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.importFileButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
