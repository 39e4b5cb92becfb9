/*
 * Forwards each action event to the dialog's diagnosisDateEditActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogApplyListener implements ActionListener
{
	DiagnosisDialogApplyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.diagnosisDateEditActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
