package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the submit action to PMSDialog.historyButtonActionPerformed for this dialog.
 */
final class PMSSubmitListener implements ActionListener
{
  private PMSDialog dialog;

  PMSSubmitListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.historyButtonActionPerformed(dialog, actionevent);
  }
}
