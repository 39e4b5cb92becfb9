package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards moves to access$9100 and resizes to access$9200, each unchanged.
 */
final class ComponentMoveResizeAdapter extends ComponentAdapter {

	private PrescriberView view;

	ComponentMoveResizeAdapter(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void componentMoved(ComponentEvent evt) {
		PrescriberView.access$9100(this.view, evt);
	}

	@Override
	public final void componentResized(ComponentEvent evt) {
		PrescriberView.access$9200(this.view, evt);
	}

}
