/*
 * Splits key events for a ReversedMMDialog: presses go to handleTreeFontKey and releases go to
 * handleTreeSelectionKey, each given the dialog.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReversedMMKeyAdapter
extends KeyAdapter {
  private ReversedMMDialog view;

  ReversedMMKeyAdapter(final ReversedMMDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void keyPressed(final KeyEvent e) {
    ReversedMMDialog.handleTreeFontKey( view, e );
  }

  @Override
  public final void keyReleased(final KeyEvent e) {
    ReversedMMDialog.handleTreeSelectionKey( view, e );
  }
}
