/*
 * Forwards each action event to the dialog's prescriptionDateEditActionPerformed method, passing
 * the event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogOkListener implements ActionListener
{
	DiagnosisDialogOkListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.prescriptionDateEditActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
