package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the close action to PMSDialog.addPatientButtonActionPerformed for this dialog.
 */
final class PMSCloseListener implements ActionListener
{
  private PMSDialog dialog;

  PMSCloseListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.addPatientButtonActionPerformed(dialog, actionevent);
  }
}
