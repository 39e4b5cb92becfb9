/*
 * Once the contains button ends up selected, this clears the start and ends buttons. The three
 * match radios share no button group, so exclusivity depends on these listeners.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContainsRadioListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    ContainsRadioListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        if (dialog.containsRadio.isSelected())
        {
            dialog.endsRadio.setSelected(false);
            dialog.startRadio.setSelected(false);
        }
    }
}
