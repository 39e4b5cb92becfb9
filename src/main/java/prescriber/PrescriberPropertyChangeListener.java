/*
 * Lets the static ignorePropertyChange handler serve as a PropertyChangeListener bound to one
 * PrescriberView.
 */
package prescriber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change to PrescriberView.ignorePropertyChange for its view.
 */
final class PrescriberPropertyChangeListener implements PropertyChangeListener {
  /**
   * Set once by the constructor and passed along with every change event.
   */
  private PrescriberView view;

  PrescriberPropertyChangeListener(PrescriberView view) {
    this.view = view;
  }

  public final void propertyChange(PropertyChangeEvent event) {
    PrescriberView.ignorePropertyChange(view, event);
  }
}
