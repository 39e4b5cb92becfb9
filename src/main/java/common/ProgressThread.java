/*
 * Drives a ProgressDialog from its own thread. Once started, run configures the bar, shows the
 * dialog, then loops, copying the current maximum, progress value and message into it until cancel
 * is called. Callers update that state through the setters while the loop runs. cancel disposes
 * the dialog, raises the flag and interrupts the thread; run then hides the dialog and returns.
 */
package common;

import javax.swing.JFrame;

public final class ProgressThread extends Thread
{
public String message = "";

/**
 * Volatile, so the polling loop in run sees the value that cancel writes from another thread.
 */
private volatile boolean cancelled = false;
public boolean dialogReady = false;
private ProgressDialog dialog = null;
private JFrame parentFrame = null;
private int maximum;

private int progressValue = 0;

public final void setTitle(String aTitle)
{
    dialog.setTitle(aTitle);
}

public final void setProgress(int aProgressValue)
{
    progressValue = aProgressValue;
    dialog.progressBar.setValue(progressValue);
}

public ProgressThread(int aMaximum, JFrame parent)
{
    dialog = new ProgressDialog(null, false, null);
  parentFrame = parent;
  dialog.setLocationRelativeTo(parent);
    dialog.setAlwaysOnTop(true);
    maximum = aMaximum;
}

@Override
public final void run()
{
  // Copies the dialog's own cancelled state into dialogReady for callers; this is refreshed again
  // below and on every loop pass.
  dialogReady = dialog.cancelled;

  if (cancelled) return;

  dialog.setLocationRelativeTo(parentFrame);

  if (cancelled) return;

  dialog.messageLabel.setText(message);

  if (cancelled) return;

  dialogReady = dialog.cancelled;

  // A maximum of -1 starts the bar indeterminate; any other value sets the range from 0 to
  // maximum.
  if (maximum == -1)
  {
    dialog.progressBar.setIndeterminate(true);
  }
  else
  {
    dialog.progressBar.setIndeterminate(false);
    dialog.progressBar.setMaximum(maximum);
    dialog.progressBar.setMinimum(0);
  }

  if (cancelled) return;

  if (cancelled)
  {
      dialog.setVisible(false);
    return;
  }

    if (message != null)
    {
        dialog.messageLabel.setText(message);
    }

  if (cancelled)
  {
      dialog.setVisible(false);
    return;
  }

    dialog.setVisible(true);

    if (cancelled)
  {
      dialog.setVisible(false);
    return;
  }

  // Keeps the dialog in sync with the current state until cancelled
  while(cancelled == false)
  {
    // Checks the mode on every pass, so a later setMaximum of 0 or less switches the bar to
    // indeterminate, and a positive value switches it back and resets the range.
    if ((maximum <= 0) && (dialog.progressBar.isIndeterminate() == false))
    {
      dialog.progressBar.setIndeterminate(true);
    }
    else if ((maximum > 0) && (dialog.progressBar.isIndeterminate() == true))
    {
      dialog.progressBar.setIndeterminate(false);

      dialog.progressBar.setMaximum(maximum);
      dialog.progressBar.setMinimum(0);
    }

    {
        dialogReady = dialog.cancelled;
        if (dialog.progressBar.getValue() != progressValue)
          dialog.progressBar.setValue(progressValue);

      if (message != null)
      dialog.messageLabel.setText(message);

        dialog.invalidate();
        dialog.repaint();
    }
  }
    dialog.setVisible(false);
}

public final void updateProgress(int currentProgress)
{
    progressValue = currentProgress;
  dialog.progressBar.setValue(currentProgress);
}

public final void setMaximum(int aMaximum)
{
    maximum = aMaximum;
  dialog.progressBar.setMaximum(maximum);
}

public final void setMessage(String msg)
{
    message = msg;
}

/**
 * Disposes the dialog first, then sets the flag so run exits and hides it again.
 */
public final void cancel()
{
  // Disposing first removes the dialog at once; the flag then ends run's loop, which calls
  // setVisible(false) on it.
  if (dialog != null) dialog.dispose();
  cancelled = true;
  interrupt();
}

}
