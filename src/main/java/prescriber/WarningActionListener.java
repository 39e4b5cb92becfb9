package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, with the dialog stored at construction, to the static
 * WarningDialog.handleOk handler.
 */
final class WarningActionListener implements ActionListener {
   private WarningDialog dialog;

   WarningActionListener(WarningDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      WarningDialog.handleOk(this.dialog, event);
   }
}
