/*
 * Lets the static onDiagnosisTreeClicked handler serve as a MouseAdapter bound to one
 * PrescriberView.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse clicks to PrescriberView.onDiagnosisTreeClicked.
 */
final class PrescriberClickAdapter extends MouseAdapter {
  /**
   * Set once by the constructor and given to the handler with each click.
   */
  private PrescriberView view;

  PrescriberClickAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    PrescriberView.onDiagnosisTreeClicked(view, event);
  }
}
