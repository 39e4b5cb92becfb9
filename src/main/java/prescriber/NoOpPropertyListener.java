/*
 * Accepts every property change and does nothing with it; the constructor does not keep the view.
 */
package prescriber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class NoOpPropertyListener implements PropertyChangeListener {

	NoOpPropertyListener(PrescriberView view) {
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
	}

}
