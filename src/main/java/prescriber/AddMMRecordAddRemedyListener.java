package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adapter that forwards action events to the add-MM-record dialog instance.
 */
final class AddMMRecordAddRemedyListener implements ActionListener {
  /**
   * Set once by the constructor and passed to addRemedyActionPerformed with every event.
   */
  private AddMMRecordDialog dialog;

  AddMMRecordAddRemedyListener(AddMMRecordDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event) {
    AddMMRecordDialog.addRemedyActionPerformed(dialog, event);
  }
}
