/*
 * Sends each item state change to the static PatientDialog.handleFilterChange, with the dialog
 * given at construction and the unchanged event.
 */
package prescriber;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PatientFilterItemListener implements ItemListener {
   private PatientDialog dialog;

   PatientFilterItemListener(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void itemStateChanged(ItemEvent e) {
      PatientDialog.handleFilterChange(this.dialog, e);
   }
}
