package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each resize event unchanged to the view through onResultsResized.
 */
final class BottomSplitResizeRelay extends ComponentAdapter {

	private PrescriberView view;

	BottomSplitResizeRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		PrescriberView.onResultsResized(this.view, e);
	}

}
