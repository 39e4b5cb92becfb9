package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button events are passed unchanged to the dialog's own handler.
 */
final class DiagnosisDialogCancelListener implements ActionListener
{
	DiagnosisDialogCancelListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PatientSingleDiagnosisDialog.access$1900(dialog, e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
