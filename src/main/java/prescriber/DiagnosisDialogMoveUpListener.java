/*
 * Forwards each action event to the dialog's exportToFileButtonActionPerformed method, passing the
 * event unchanged.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiagnosisDialogMoveUpListener implements ActionListener
{

	DiagnosisDialogMoveUpListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.exportToFileButtonActionPerformed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
