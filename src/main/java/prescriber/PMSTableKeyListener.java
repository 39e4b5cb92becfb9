package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key press to PMSDialog.patientTableKeyPressed for this dialog.
 */
final class PMSTableKeyListener extends KeyAdapter
{
    private PMSDialog dialog;

    PMSTableKeyListener(PMSDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void keyPressed(KeyEvent keyevent)
    {
        PMSDialog.patientTableKeyPressed(dialog, keyevent);
    }
}
