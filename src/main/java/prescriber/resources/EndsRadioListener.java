/*
 * Once the ends button ends up selected, this clears the contains and start buttons, keeping the
 * three match radios exclusive without a button group.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndsRadioListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    EndsRadioListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        if (dialog.endsRadio.isSelected())
        {
            dialog.containsRadio.setSelected(false);
            dialog.startRadio.setSelected(false);
        }
    }
}
