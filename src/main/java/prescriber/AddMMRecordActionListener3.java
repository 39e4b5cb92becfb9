package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddMMRecordActionListener3 implements ActionListener {
   private AddMMRecordDialog dialog;

   AddMMRecordActionListener3(AddMMRecordDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Forwards every action event to the record dialog's handler without filtering.
    */
   public final void actionPerformed(ActionEvent event) {
      AddMMRecordDialog.additionalActionPerformed(this.dialog, event);
   }
}
