/*
 * Sends each item state change to the static PatientDialog.handleItemChange, with the dialog given
 * at construction and the unchanged event.
 */
package prescriber;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PatientItemListener implements ItemListener {
   private PatientDialog dialog;

   PatientItemListener(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void itemStateChanged(ItemEvent e) {
      PatientDialog.handleItemChange(this.dialog, e);
   }
}
