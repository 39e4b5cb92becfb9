/*
 * Forwards each action event, together with its ReversedMMDialog, to that dialog's static
 * searchButtonActionPerformed handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReversedMMSearchListener
implements ActionListener {

  private ReversedMMDialog view;

  ReversedMMSearchListener(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void actionPerformed(final ActionEvent e) {
    ReversedMMDialog.searchButtonActionPerformed( view, e );
  }

}
