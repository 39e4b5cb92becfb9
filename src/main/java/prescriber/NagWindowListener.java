/*
 * Gates closing of the nag dialog behind a ten-second countdown. Opening disables okButton and
 * starts the countdown thread, which enables it again.
 */
package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class NagWindowListener implements WindowListener
{
    private NagScreen screen;

    NagWindowListener(NagScreen dialog)
    {
        screen = dialog;
    }

    public final void windowOpened(WindowEvent e)
    {
        screen.okButton.setEnabled(false);
        NagCountdownThread nagcountdownthread;
        (nagcountdownthread = new NagCountdownThread(screen)).start();
    }

    public final void windowClosing(WindowEvent e)
    {
        // While the countdown runs, okButton is disabled, so a close request does not hide the
        // dialog here.
        if(screen.okButton.isEnabled())
            screen.setVisible(false);
    }

    public final void windowClosed(WindowEvent e)
    {
    }

    public final void windowIconified(WindowEvent e)
    {
    }

    public final void windowDeiconified(WindowEvent e)
    {
    }

    public final void windowActivated(WindowEvent e)
    {
    }

    public final void windowDeactivated(WindowEvent e)
    {
    }
}
