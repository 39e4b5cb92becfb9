/*
 * Forwards every action event it receives to the cancelButtonActionPerformed handler of the
 * ProgressDialog given at construction.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {

  private ProgressDialog dialog;

  DialogActionListener(ProgressDialog aDialog) {
    dialog = aDialog;
  }

public final void actionPerformed(ActionEvent e) {
  dialog.cancelButtonActionPerformed(e);
}
}
