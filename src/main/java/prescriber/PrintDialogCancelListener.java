/*
 * Action listener that keeps the PrintDialog it was built for and forwards each action event to
 * the static PrintDialog.onOkAction, passing that dialog so the shared handler acts on the right
 * instance.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//================================================================================
final class PrintDialogCancelListener implements ActionListener
{
  //--------------------------------------------------------------------------------
  private PrintDialog dialog;
  //--------------------------------------------------------------------------------
  PrintDialogCancelListener(PrintDialog dialog)
  {
    this.dialog=dialog;
  }
  //--------------------------------------------------------------------------------
  public final void actionPerformed(ActionEvent e)
  {
    // The event object is passed through unchanged.
    PrintDialog.onOkAction(dialog, e);
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
