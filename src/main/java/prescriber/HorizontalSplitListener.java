/*
 * When the divider value changes, passes exportHelper the split's width minus the new Integer
 * value, with -1 as the second argument; for example, 800 and 300 give 500.
 */
package prescriber;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class HorizontalSplitListener implements PropertyChangeListener {

	private PrescriberView view;

	HorizontalSplitListener(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e) {
		if (this.view.exportHelper != null)
			this.view.exportHelper.layoutRects(view.contentSplit.getWidth()
					- ((Integer) e.getNewValue()).intValue(), -1);
	}

}
