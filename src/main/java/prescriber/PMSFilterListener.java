package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the filter action to PMSDialog.editButtonActionPerformed for this dialog.
 */
final class PMSFilterListener implements ActionListener
{
  private PMSDialog dialog;

  PMSFilterListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.editButtonActionPerformed(dialog, actionevent);
  }
}
