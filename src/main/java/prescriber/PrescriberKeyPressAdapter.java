/*
 * Lets the static onDiagnosisTreeKey handler serve as a KeyAdapter bound to one PrescriberView.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards only key presses to PrescriberView.onDiagnosisTreeKey.
 */
final class PrescriberKeyPressAdapter extends KeyAdapter {
  /**
   * Set once by the constructor and passed along with each press.
   */
  private PrescriberView view;

  PrescriberKeyPressAdapter(PrescriberView view) {
    this.view = view;
  }

  @Override
  public final void keyPressed(KeyEvent event) {
    PrescriberView.onDiagnosisTreeKey(view, event);
  }
}
