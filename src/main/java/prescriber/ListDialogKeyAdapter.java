package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to ListDialog.onKeyPress together with its dialog.
 */
final class ListDialogKeyAdapter
  extends KeyAdapter
{
  private ListDialog dialog;

  ListDialogKeyAdapter(ListDialog paramListDialog)
  {
    this.dialog = paramListDialog;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent)
  {
    this.dialog.onKeyPress(paramKeyEvent);
  }
}
