package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the filter action to PMSDialog.onFilter for this dialog.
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
    PMSDialog.onFilter(dialog, actionevent);
  }
}
