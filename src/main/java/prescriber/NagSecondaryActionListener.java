package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the secondary button's action to NagScreen.exitButtonActionPerformed for this dialog.
 */
final class NagSecondaryActionListener implements ActionListener
{
  private NagScreen screen;

  NagSecondaryActionListener(NagScreen dialog)
  {
    screen = dialog;
  }

  public final void actionPerformed(ActionEvent actionevent)
  {
    screen.exitButtonActionPerformed(actionevent);
  }
}
