package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the clear action to PMSDialog.selectPatientActionPerformed for this dialog.
 */
final class PMSClearListener implements ActionListener
{
  private PMSDialog dialog;

  PMSClearListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.selectPatientActionPerformed(dialog, actionevent);
  }
}
