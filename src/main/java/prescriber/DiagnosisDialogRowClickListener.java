/*
 * Forwards each mouse click to the dialog's diagnosisEditMouseClicked method. Other mouse events
 * fall to MouseAdapter's empty defaults.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DiagnosisDialogRowClickListener extends MouseAdapter
{
	DiagnosisDialogRowClickListener(PatientSingleDiagnosisDialog d)
	{
		dialog = d;
	}

	public final void mouseClicked(MouseEvent e)
	{
		dialog.diagnosisEditMouseClicked(e);
	}

	private PatientSingleDiagnosisDialog dialog;
}
