/*
 * Forwards each key press to the dialog's diagnosisEditKeyPressed method. Typed and released keys
 * are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DiagnosisDialogSearchKeyListener extends KeyAdapter
{
	DiagnosisDialogSearchKeyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		dialog.diagnosisEditKeyPressed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
