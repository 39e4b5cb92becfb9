package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases to the view, through ignoreMouseEvent.
 */
final class MouseReleaseAdapter extends MouseAdapter {

	private PrescriberView view;

	MouseReleaseAdapter(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		PrescriberView.ignoreMouseEvent(this.view, evt);
	}

}
