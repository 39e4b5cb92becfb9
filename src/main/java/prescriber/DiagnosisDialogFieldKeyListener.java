package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Pressed and typed keys go to two separate dialog handlers; key releases are ignored.
 */
final class DiagnosisDialogFieldKeyListener extends KeyAdapter
{
	DiagnosisDialogFieldKeyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		PatientSingleDiagnosisDialog.access$2100(dialog, e);
	}

	public final void keyTyped(KeyEvent e)
	{
		PatientSingleDiagnosisDialog.access$2200(dialog, e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
