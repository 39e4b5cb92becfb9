/*
 * When the mouse enters the hint form, handleFirstMouseEvent is called; when it leaves,
 * handleSecondMouseEvent is called. Both are static methods and are given the form.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SymptomTreeHintMouseAdapter extends MouseAdapter{
	SymptomTreeHintMouseAdapter(SymptomTreeHintForm form) {
	    this.form = form;
	}

	private SymptomTreeHintForm form;

	public void mouseEntered(MouseEvent e) {
		SymptomTreeHintForm.handleFirstMouseEvent(form, e);
	}
	
	public void mouseExited(MouseEvent e) {
		SymptomTreeHintForm.handleSecondMouseEvent(form, e);
	}
}
