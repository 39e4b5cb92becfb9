/*
 * Forwards each replace-button action event, together with its dialog, to the static
 * ReplaceResultsDialog.replaceButtonActionPerformed handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplaceResultsReplaceListener
implements ActionListener {

  private ReplaceResultsDialog view;

  ReplaceResultsReplaceListener(final ReplaceResultsDialog viewItem) {
    this.view = viewItem;
  }

  @Override
  public final void actionPerformed(final ActionEvent e) {
    ReplaceResultsDialog.replaceButtonActionPerformed( view, e );
  }

}
