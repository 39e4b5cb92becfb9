/*
 * Forwards each key press to the dialog's filesListKeyPressed method. Other key events are
 * ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DiagnosisDialogKeyListener extends KeyAdapter
{
	DiagnosisDialogKeyListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void keyPressed(KeyEvent e)
	{
		dialog.filesListKeyPressed(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
