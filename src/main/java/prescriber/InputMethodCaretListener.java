package prescriber;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

/**
 * Forwards caret changes to the view through ignoreInputMethodEvent. Text changes are ignored.
 */
final class InputMethodCaretListener implements InputMethodListener {

	private PrescriberView view;

	InputMethodCaretListener(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void caretPositionChanged(InputMethodEvent evt) {
		PrescriberView.ignoreInputMethodEvent(this.view, evt);
	}

	@Override
	public final void inputMethodTextChanged(InputMethodEvent evt) {
	}

}
