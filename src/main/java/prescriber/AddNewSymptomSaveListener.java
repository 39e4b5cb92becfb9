/*
 * Passes each action event straight to okButtonActionPerformed on the AddNewSymptomDialog instance
 * supplied when the listener was created.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddNewSymptomSaveListener implements ActionListener {
   private AddNewSymptomDialog dialog;

   AddNewSymptomSaveListener(AddNewSymptomDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.okButtonActionPerformed(event);
   }
}
