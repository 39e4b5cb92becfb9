/*
 * Forwards every mouse click, together with its ReversedMMDialog, to the static
 * ReversedMMDialog.remedyTreeMouseClicked handler.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReversedMMClickAdapter
extends MouseAdapter {
  private ReversedMMDialog view;

  ReversedMMClickAdapter(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void mouseClicked(final MouseEvent e) {
    ReversedMMDialog.remedyTreeMouseClicked( view, e );
  }
}
