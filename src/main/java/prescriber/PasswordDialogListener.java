/*
 * One listener serves both buttons, told apart by event source: OK calls hideDialog, Cancel calls
 * clearAndHide, and events from any other source do nothing.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialogListener implements ActionListener {
   private PasswordDialog dialog;

   PasswordDialogListener(PasswordDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      Object o;
      if ((o = e.getSource()) == this.dialog.okButton) {
         this.dialog.hideDialog();
      } else if (o == this.dialog.cancelButton) {
         this.dialog.clearAndHide();
      }

   }
}
