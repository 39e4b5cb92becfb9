/*
 * When the divider value changes, passes exportHelper the split's height minus the new Integer
 * value, with -1 as the first argument; for example, 600 and 200 give 400.
 */
package prescriber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class VerticalSplitListener implements PropertyChangeListener {

	private PrescriberView view;

	VerticalSplitListener(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		if (this.view.exportHelper != null) {
			this.view.exportHelper
					.resize(-1, this.view.contentSplit
							.getHeight()
							- ((Integer) evt.getNewValue()).intValue());
		}
	}

}
