/*
 * Hides the dialog and leaves its confirmed flag as it was, so a newly built dialog closed this
 * way still reports false.
 */
package prescriber.resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
    private EditMultipleSymptomsDialog dialog;

    CloseListener(EditMultipleSymptomsDialog form)
    {
        dialog = form;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        dialog.setVisible(false);
    }
}
