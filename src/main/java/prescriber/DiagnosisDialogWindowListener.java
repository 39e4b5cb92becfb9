package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Clears always-on-top on the owning frame while the diagnosis dialog closes. The finally block
 * restores it on every exit path, including the early return for blank fields.
 */
final class DiagnosisDialogWindowListener implements WindowListener {
    private PatientSingleDiagnosisDialog dialog;
 
    DiagnosisDialogWindowListener(PatientSingleDiagnosisDialog aDlg) {
        dialog = aDlg;
    }
 
    public final void windowDeactivated(WindowEvent evt) {
    }
 
    public final void windowOpened(WindowEvent evt) {
    }
 
    public final void windowClosing(WindowEvent evt) {
        try {
            dialog.prescriberView.getFrame().setAlwaysOnTop(false);
            // A new diagnosis with all three fields blank, or a discarded dialog, is not saved;
            // only the buttons are shown again.
            if (dialog.discarded || (dialog.diagnosisIndex == -1 && dialog.diagnosisEdit.getText().trim().equals("")
                    && dialog.descriptionEdit.getText().trim().equals("") && dialog.prescriptionEdit.getText().trim().equals(""))) {
                dialog.prescriberView.showButtons(true);
                return;
            }
            // Saves to the patient store, or for a case without a patient into the
            // repertorization, and hides the dialog.
            dialog.saveDiagnosis(true);
            dialog.prescriberView.showButtons(true);
        } finally {
            dialog.prescriberView.getFrame().setAlwaysOnTop(true);
        }
    }
 
    public final void windowClosed( WindowEvent evt ) {
    }
 
    public final void windowIconified( WindowEvent evt ) {
    }
 
    public final void windowDeiconified( WindowEvent evt ) {
    }
 
    public final void windowActivated( WindowEvent evt ) {
    }

}
