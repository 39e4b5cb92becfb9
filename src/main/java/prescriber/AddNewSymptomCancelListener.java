/*
 * Delegates each action event to cancelButtonActionPerformed on the AddNewSymptomDialog instance
 * given to the constructor, whatever component fired it.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddNewSymptomCancelListener implements ActionListener {
   private AddNewSymptomDialog dialog;

   AddNewSymptomCancelListener(AddNewSymptomDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.cancelButtonActionPerformed(event);
   }
}
