package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh action to PMSDialog.copyButtonActionPerformed for this dialog.
 */
final class PMSRefreshListener implements ActionListener
{
  private PMSDialog dialog;

  PMSRefreshListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.copyButtonActionPerformed(dialog, actionevent);
  }
}
