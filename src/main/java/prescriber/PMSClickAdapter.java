package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to PMSDialog.patientTableMouseClicked; other mouse events are ignored.
 */
final class PMSClickAdapter extends MouseAdapter
{
    private PMSDialog dialog;

    PMSClickAdapter(PMSDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void mouseClicked(MouseEvent event)
    {
        PMSDialog.patientTableMouseClicked(dialog, event);
    }
}
