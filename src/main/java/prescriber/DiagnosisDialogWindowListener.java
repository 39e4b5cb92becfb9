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
 
            dialog.view.getFrame().setAlwaysOnTop(false);
            dialog.setClosing(true);
            // For any section index other than -1, unsaved edits go through the editor before the
            // case is handled.
            if (dialog.sectionIndex != -1) {
                if (dialog.changed) {
                    dialog.editor.save(true);
                }
            }
            if (dialog.sectionIndex == -1) {
                // All three fields are blank, so nothing is saved and only the buttons are shown
                // again.
                if (dialog.nameField.getText().trim().equals("") && dialog.codeField.getText().trim().equals("")
                        && dialog.textField.getText().trim().equals("")) {
                    dialog.view.showButtons(true);
                    return;
                }
                dialog.view.saveCase();
                // selectItem receives -(itemIndex + 2): itemIndex 0 gives -2 and itemIndex 3 gives
                // -5, so a non-negative index always maps below -1.
                dialog.view.getModel2().getItemList().selectItem(-(dialog.itemIndex + 2));
            } else {
 
                try {
                    // The case is saved only when this is not the first visit and the section
                    // label equals the selected item label. Exceptions are swallowed so the
                    // reselection below still runs.
                    if (!dialog.view.getModel2().getSections().isFirstVisit(dialog.sectionIndex,
                            dialog.itemIndex) && dialog.view.getModel2().getSections()
                                    .getLabel(dialog.sectionIndex, dialog.itemIndex) != null
                            && dialog.view.getModel2().getItemList().getSelectedItemLabel() != null) {
                        String ssssss = dialog.view.getModel2().getSections().getLabel(dialog.sectionIndex,
                                dialog.itemIndex);
                        String ddddd = dialog.view.getModel2().getItemList().getSelectedItemLabel();
                        if (ssssss.equals(ddddd)) {
                            dialog.view.saveCase();
                        }
                    }
                } catch (Exception ex) {
                }
                try {
                    // Reselects the item carrying the section's label; any failure is ignored.
                    dialog.view.getModel2().getItemList()
                            .selectItem(dialog.view.getModel2().getItemList()
                                    .indexOfItem(dialog.view.getModel2().getSections().getLabel(dialog.sectionIndex, dialog.itemIndex)));
                } catch (Exception ex1) {
 
                }
            }
        } finally {
            dialog.view.getFrame().setAlwaysOnTop(true);
 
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
