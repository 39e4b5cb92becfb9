/*
 * Reacts only when the component is shown, handing the event and the stored dialog to
 * AddNewRemedyDialog.onComponentShown; other component events fall to the adapter's empty
 * defaults.
 */
package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class AddNewRemedyComponentListener extends ComponentAdapter {
   private AddNewRemedyDialog dialog;

   AddNewRemedyComponentListener(AddNewRemedyDialog dialog) {
      this.dialog = dialog;
   }

   public final void componentShown(ComponentEvent event) {
      AddNewRemedyDialog.onComponentShown(this.dialog, event);
   }
}
