package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the sort action to PMSDialog.printButtonActionPerformed for this dialog.
 */
final class PMSSortListener implements ActionListener
{
  private PMSDialog dialog;

  PMSSortListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.printButtonActionPerformed(dialog, actionevent);
  }
}
