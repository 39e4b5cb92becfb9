/*
 * Relays each action event to newRemedyButtonActionPerformed on the bound AddRemedyDialog; the
 * dialog method decides what the action does.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddRemedyBrowseListener implements ActionListener {
   private AddRemedyDialog dialog;

   AddRemedyBrowseListener(AddRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.newRemedyButtonActionPerformed(event);
   }
}
