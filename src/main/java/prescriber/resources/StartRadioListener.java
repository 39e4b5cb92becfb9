/*
 * Reacts only when the start button ends up selected, then clears ends and contains. A click that
 * unselects it changes nothing, so none of the three may remain selected.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartRadioListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    StartRadioListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        // the match mode radios exclude each other
        if (dialog.startRadio.isSelected())
        {
            dialog.endsRadio.setSelected(false);
            dialog.containsRadio.setSelected(false);
        }
    }
}
