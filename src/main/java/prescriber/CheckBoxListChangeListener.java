/*
 * Forwards each action event fired by its source to the static CheckBoxList.handleChange, passing
 * along the list given at construction and the event.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckBoxListChangeListener
  implements ActionListener
{
    private CheckBoxList list;

    CheckBoxListChangeListener(CheckBoxList paramCheckBoxList)
    {
        this.list = paramCheckBoxList;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        CheckBoxList.handleChange(this.list,paramActionEvent);
    }
}
