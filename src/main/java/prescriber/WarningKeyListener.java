/*
 * Forwards key presses, with the stored dialog, to the static WarningDialog.handleKeyPressed;
 * releases and typed keys are ignored.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WarningKeyListener extends KeyAdapter {
   private WarningDialog dialog;

   WarningKeyListener(WarningDialog dialog) {
      this.dialog = dialog;
   }

   public final void keyPressed(KeyEvent event) {
      WarningDialog.handleKeyPressed(this.dialog, event);
   }
}
