package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK button actions to the add materia medica record dialog.
 */
final class AddMMRecordOkListener implements ActionListener {

    private AddMMRecordDialog dialog;

    AddMMRecordOkListener(AddMMRecordDialog addMMRecordDialog) {
        this.dialog = addMMRecordDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddMMRecordDialog.okActionPerformed(this.dialog, e);
    }
}
