package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export action to PMSDialog.deleteButtonActionPerformed for this dialog.
 */
final class PMSExportListener implements ActionListener
{
  private PMSDialog dialog;

  PMSExportListener(PMSDialog pmsdialog)
  {
    dialog = pmsdialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    PMSDialog.deleteButtonActionPerformed(dialog, actionevent);
  }
}
