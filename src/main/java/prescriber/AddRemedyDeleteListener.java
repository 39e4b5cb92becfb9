/*
 * Relays each action event to extraButtonActionPerformed on the bound AddRemedyDialog; the dialog
 * method decides what the action does.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddRemedyDeleteListener implements ActionListener {
   private AddRemedyDialog dialog;

   AddRemedyDeleteListener(AddRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.extraButtonActionPerformed(event);
   }
}
