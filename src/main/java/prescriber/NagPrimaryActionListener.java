package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the primary button's action to NagScreen.okButtonActionPerformed for this dialog.
 */
final class NagPrimaryActionListener implements ActionListener
{
  private NagScreen screen;

  NagPrimaryActionListener(NagScreen dialog)
  {
    screen = dialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    screen.okButtonActionPerformed(actionevent);
  }
}
