/*
 * Forwards each action event to the dialog's addRemedyButtonActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogCancelListener implements ActionListener
{
	DiagnosisDialogCancelListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.addRemedyButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
