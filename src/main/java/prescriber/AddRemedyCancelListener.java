/*
 * Relays each action event to cancelButtonActionPerformed on the AddRemedyDialog instance passed
 * in at construction, whatever the source of the event.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddRemedyCancelListener implements ActionListener {
   private AddRemedyDialog dialog;

   AddRemedyCancelListener(AddRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.cancelButtonActionPerformed(event);
   }
}
