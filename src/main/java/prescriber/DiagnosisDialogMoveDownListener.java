/*
 * Forwards each action event to the dialog's printButtonActionPerformed method, passing the event
 * unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogMoveDownListener implements ActionListener
{
	DiagnosisDialogMoveDownListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.printButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
