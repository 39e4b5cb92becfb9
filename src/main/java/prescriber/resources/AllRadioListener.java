/*
 * Keeps the two scope radio buttons exclusive: once the all button ends up selected, this clears
 * the selected-only button on the dialog.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllRadioListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    AllRadioListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        if (dialog.allRadio.isSelected()) dialog.selectedRadio.setSelected(false);
    }
}
