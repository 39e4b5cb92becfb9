/*
 * Forwards each action event, together with the dialog stored at construction, to the static
 * handler AddMMRecordDialog.additionalActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddMMRecordAdditionalListener implements ActionListener {
   private AddMMRecordDialog dialog;

   AddMMRecordAdditionalListener(AddMMRecordDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      AddMMRecordDialog.additionalActionPerformed(this.dialog, event);
   }
}
