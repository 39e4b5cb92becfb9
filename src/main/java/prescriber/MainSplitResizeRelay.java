package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each resize event unchanged to the view through onMainSplitResized.
 */
final class MainSplitResizeRelay extends ComponentAdapter {

	private PrescriberView view;

	MainSplitResizeRelay(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		PrescriberView.onMainSplitResized(this.view, e);
	}

}
