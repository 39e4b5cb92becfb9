/*
 * Passes each key press to the dialog's textAreaKeyReleased method, so that handler runs on press
 * rather than on release.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SymptomSourceKeyAdapter extends KeyAdapter{
	SymptomSourceKeyAdapter(SymptomSourceDialog dialog) {
	    this.dialog = dialog;
	}

	private SymptomSourceDialog dialog;

	public void keyPressed(KeyEvent e) {
        dialog.textAreaKeyReleased(e);
    }
}
