/*
 * Sends each key release, together with its ReversedMMDialog, to the static searchFieldKeyReleased
 * handler.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReversedMMKeyReleaseAdapter
extends KeyAdapter {
  private ReversedMMDialog view;

  ReversedMMKeyReleaseAdapter(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void keyReleased(final KeyEvent e) {
    ReversedMMDialog.searchFieldKeyReleased( view, e );
  }
}
