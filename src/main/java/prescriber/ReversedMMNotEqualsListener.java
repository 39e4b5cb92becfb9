/*
 * Forwards each action event, together with its ReversedMMDialog, to the static
 * notEqualsButtonActionPerformed handler of that dialog.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReversedMMNotEqualsListener
implements ActionListener {

  private ReversedMMDialog view;

  ReversedMMNotEqualsListener(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void actionPerformed(final ActionEvent e) {
    ReversedMMDialog.notEqualsButtonActionPerformed( view, e );
  }

}
