/*
 * Sends each focus gain to the static PatientDialog.handleFocus with the dialog given at
 * construction; focus loss keeps FocusAdapter's empty default.
 */
package prescriber;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PatientFocusAdapter extends FocusAdapter {
   private PatientDialog dialog;

   PatientFocusAdapter(PatientDialog dialog) {
      this.dialog = dialog;
   }

   public final void focusGained(FocusEvent e) {
      PatientDialog.handleFocus(this.dialog, e);
   }
}
