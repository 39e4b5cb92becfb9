/*
 * Passes every action event to the static CheckBoxList.handleClick together with the list supplied
 * at construction; it holds no other state.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckBoxListClickListener
  implements ActionListener
{
    private CheckBoxList list;

    CheckBoxListClickListener(CheckBoxList paramCheckBoxList)
    {
        this.list = paramCheckBoxList;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        CheckBoxList.handleClick(list,paramActionEvent);
    }
}
