/*
 * Holds one view reference, fixed at construction, and passes it with each component event to
 * static PrescriberView handlers, so the adapter keeps no state of its own.
 */
package prescriber;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards moves to ignoreComponentEvent and resizes to onContentResized, each unchanged.
 */
final class ComponentMoveResizeAdapter extends ComponentAdapter {

	private PrescriberView view;

	ComponentMoveResizeAdapter(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void componentMoved(ComponentEvent evt) {
		PrescriberView.ignoreComponentEvent(this.view, evt);
	}

	@Override
	public final void componentResized(ComponentEvent evt) {
		PrescriberView.onContentResized(this.view, evt);
	}

}
