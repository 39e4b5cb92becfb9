/*
 * Sets confirmed before hiding the dialog, so code reading the flag after it closes knows Replace
 * was chosen.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplaceListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    ReplaceListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        dialog.confirmed = true;
        dialog.setVisible(false);
    }
}
