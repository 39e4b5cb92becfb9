/*
 * Forwards pointer moves, not drags, to the static SymptomTreeHintForm.handleThirdMouseEvent,
 * passing the form held since construction together with the event.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SymptomTreeHintMouseMotionListener extends MouseMotionAdapter {
   private SymptomTreeHintForm form;

   SymptomTreeHintMouseMotionListener(SymptomTreeHintForm form) {
      this.form = form;
   }

   public final void mouseMoved(MouseEvent event) {
      SymptomTreeHintForm.handleThirdMouseEvent(this.form, event);
   }
}
