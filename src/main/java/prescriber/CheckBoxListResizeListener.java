/*
 * Forwards each resize of a check box list to the static CheckBoxList.onComponentResized handler,
 * passing the event and the list given at construction.
 */
package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class CheckBoxListResizeListener extends ComponentAdapter {
  private CheckBoxList checkBoxList;

  CheckBoxListResizeListener (CheckBoxList checkBoxList0) {
    super ();
    checkBoxList = checkBoxList0;
  }

  @Override
  public final void componentResized (ComponentEvent event) {
    CheckBoxList.onComponentResized (checkBoxList, event);
  }
}
