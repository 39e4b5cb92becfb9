/*
 * Handles only the window-opened event, forwarding it with the stored dialog to
 * AddNewRemedyDialog.onWindowOpened; other window events do nothing here.
 */
package prescriber;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AddNewRemedyWindowListener extends WindowAdapter {
   private AddNewRemedyDialog dialog;

   AddNewRemedyWindowListener(AddNewRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void windowOpened(WindowEvent event) {
      AddNewRemedyDialog.onWindowOpened(this.dialog, event);
   }
}
