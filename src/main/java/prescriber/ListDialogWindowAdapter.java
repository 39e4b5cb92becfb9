/*
 * Forwards the window's closing and closed events to the dialog's formWindowClosing and
 * formWindowClosed handlers; all other window events keep the empty WindowAdapter defaults.
 */
package prescriber;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ListDialogWindowAdapter
  extends WindowAdapter
{
  private ListDialog dialog;

  ListDialogWindowAdapter(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  @Override
  public final void windowClosed(WindowEvent paramWindowEvent)
  {
    this.dialog.formWindowClosed(paramWindowEvent);
  }

  @Override
  public final void windowClosing(WindowEvent paramWindowEvent)
  {
    this.dialog.formWindowClosing(paramWindowEvent);
  }
}
