/*
 * Bridges property-change notification to a static PMSDialog handler; the dialog reference is set
 * once at construction and passed as the handler's first argument.
 */
package prescriber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change event to PMSDialog.patientTablePropertyChange for this dialog.
 */
final class PMSPropertyListener implements PropertyChangeListener
{
    private PMSDialog dialog;

    PMSPropertyListener(PMSDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        PMSDialog.patientTablePropertyChange(dialog, propertychangeevent);
    }
}
