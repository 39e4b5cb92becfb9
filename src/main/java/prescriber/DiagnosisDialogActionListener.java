package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to PatientSingleDiagnosisDialog.addFileButtonActionPerformed along with the dialog
 * it was built for.
 */
final class DiagnosisDialogActionListener implements ActionListener {
    private PatientSingleDiagnosisDialog dialog;

    DiagnosisDialogActionListener(PatientSingleDiagnosisDialog aDialog) {
        dialog = aDialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.addFileButtonActionPerformed(event);
    }
}
