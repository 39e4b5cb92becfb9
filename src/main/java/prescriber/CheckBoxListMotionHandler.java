/*
 * Forwards each mouse-move event to CheckBoxList.handleMouseMoved, together with the list given at
 * construction.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

  final class CheckBoxListMotionHandler extends MouseMotionAdapter 
  {
    private CheckBoxList list;

    CheckBoxListMotionHandler(CheckBoxList list) {
      this.list = list;
    }


    @Override
    public final void mouseMoved(MouseEvent e) {
      CheckBoxList.handleMouseMoved(this.list, e);
    }

  }
