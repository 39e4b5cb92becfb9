/*
 * Forwards each mouse click to the dialog's filesListMouseClicked method. Other mouse events fall
 * to MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DiagnosisDialogClickListener extends MouseAdapter
{
	DiagnosisDialogClickListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void mouseClicked(MouseEvent e)
	{
		dialog.filesListMouseClicked(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
