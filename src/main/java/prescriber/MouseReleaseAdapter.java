package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases to the view, through access$9000.
 */
final class MouseReleaseAdapter extends MouseAdapter {

	private PrescriberView view;

	MouseReleaseAdapter(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		PrescriberView.access$9000(this.view, evt);
	}

}
