/*
 * Sends each action event to the static AddNewRemedyDialog.onOk, together with the dialog instance
 * this listener was built for.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddNewRemedyOkListener implements ActionListener {
   private AddNewRemedyDialog dialog;

   AddNewRemedyOkListener(AddNewRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      AddNewRemedyDialog.onOk(this.dialog, event);
   }
}
