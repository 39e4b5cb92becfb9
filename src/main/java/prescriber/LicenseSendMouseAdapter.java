package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to LicenseSendDialog.jTextArea1MouseClicked together with the dialog it was
 * built with.
 */
final class LicenseSendMouseAdapter
  extends MouseAdapter
{
  private LicenseSendDialog dialog;

  LicenseSendMouseAdapter(LicenseSendDialog paramLicenseSendDialog)
  {
    this.dialog = paramLicenseSendDialog;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    this.dialog.jTextArea1MouseClicked(paramMouseEvent);
  }
}
