/*
 * Routes each action event to the static AddNewRemedyDialog.onCancel handler, passing along the
 * dialog stored at construction.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddNewRemedyCancelListener implements ActionListener {
   private AddNewRemedyDialog dialog;

   AddNewRemedyCancelListener(AddNewRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      AddNewRemedyDialog.onCancel(this.dialog, event);
   }
}
