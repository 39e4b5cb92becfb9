/*
 * Forwards each action event to the dialog's addRepertorizationButtonActionPerformed method,
 * passing the event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogRemoveListener implements ActionListener
{
	DiagnosisDialogRemoveListener(PatientSingleDiagnosisDialog d)  {
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)  {
		dialog.addRepertorizationButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
