/*
 * Once started, spins for ten seconds showing a countdown in statusLabel, then enables okButton
 * and hides the label and the dialog.
 */
package prescriber;

import java.util.Calendar;

final class NagCountdownThread extends Thread
{
  NagCountdownThread(NagScreen dialog)
  {
    screen = dialog;
  }

  public final void run()
  {
    super.run();
    screen.statusLabel.setVisible(true);
    Long long1 = Long.valueOf(Calendar.getInstance().getTimeInMillis());
    do
    {
      if((long)(Calendar.getInstance().getTimeInMillis() - long1.longValue()) >= 10000L)
        break;
      long l = Calendar.getInstance().getTimeInMillis() - long1.longValue();
      // The shown count is ten minus whole elapsed seconds: after 3500 ms, 3500 / 1000 is 3,
      // giving "Waiting(7)...".
      screen.statusLabel.setText((new StringBuilder("Waiting(")).append(10L - l / 1000L).append(")...").toString());
    }
    while(true);
    screen.okButton.setEnabled(true);
    screen.statusLabel.setVisible(false);
    screen.setVisible(false);
    this.interrupt();
  }

  private NagScreen screen;
}
