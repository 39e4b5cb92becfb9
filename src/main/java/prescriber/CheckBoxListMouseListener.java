/*
 * Forwards each mouse click on a check box list to the static CheckBoxList.onMouseClicked handler,
 * along with the list given at construction.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CheckBoxListMouseListener extends MouseAdapter {
  private CheckBoxList checkBoxList;

  CheckBoxListMouseListener (CheckBoxList checkBoxList0) {
    super ();
    checkBoxList = checkBoxList0;
  }

  @Override
  public final void mouseClicked (MouseEvent event) {
    CheckBoxList.onMouseClicked (checkBoxList, event);
  }
}
