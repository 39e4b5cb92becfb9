package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key presses go to the dialog; typed and released keys do nothing.
 */
final class DiagnosisDialogKeyListener extends KeyAdapter
{
	DiagnosisDialogKeyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		PatientSingleDiagnosisDialog.access$1800(dialog, e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
