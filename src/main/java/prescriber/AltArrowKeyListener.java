/*
 * Turns Alt+Up and Alt+Down presses on one text pane into formatPane calls on the view, with step
 * 1 for up and -1 for down.
 */
package prescriber;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;

final class AltArrowKeyListener implements KeyListener {

	private PrescriberView view;
	private JTextPane pane;

	AltArrowKeyListener(PrescriberView view,
			JTextPane pane) {
		this.view = view;
		this.pane = pane;
	}

	@Override
	public final void keyTyped(KeyEvent e) {
	}

	@Override
	public final void keyPressed(KeyEvent ke) {
		// Key codes 38 and 40 are KeyEvent.VK_UP and VK_DOWN; without Alt held, or for any other
		// key, nothing happens.
		if (ke.isAltDown())
			if (ke.getKeyCode() == 38) {
				PrescriberView.formatPane(this.view, this.pane, 1);
			} else if (ke.getKeyCode() == 40)
				PrescriberView.formatPane(this.view, this.pane, -1);
	}

	@Override
	public final void keyReleased(KeyEvent ke) {
	}

}
