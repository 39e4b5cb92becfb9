/*
 * Forwards key presses to prescriptionEditKeyPressed and typed keys to prescriptionEditKeyTyped on
 * the dialog. Key releases fall to KeyAdapter's empty default.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DiagnosisDialogFieldKeyListener extends KeyAdapter
{
	DiagnosisDialogFieldKeyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		dialog.prescriptionEditKeyPressed(e);
	}

	public final void keyTyped(KeyEvent e)
	{
		dialog.prescriptionEditKeyTyped(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
