/*
 * Keeps the scope radios exclusive: once the selected-only button ends up selected, this clears
 * the all button on the dialog.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectedRadioListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    SelectedRadioListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        if (dialog.selectedRadio.isSelected()) dialog.allRadio.setSelected(false);
    }
}
