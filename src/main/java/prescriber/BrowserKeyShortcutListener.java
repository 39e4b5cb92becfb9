/*
 * Maps Ctrl and Alt key presses in the browser to its access$400 through access$1100 methods, and
 * clears the editor pane's tool tip once Ctrl is released.
 */
package prescriber;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class BrowserKeyShortcutListener implements KeyListener
{
	private MMBrowser browser;

	BrowserKeyShortcutListener(MMBrowser b)
	{
		this.browser = b;
	}

	public final void keyTyped(KeyEvent e)
	{
	}

	public final void keyPressed(KeyEvent e)
	{
		// Ctrl with F1, R, B, I, F, G or S (key codes 112, 82, 66, 73, 70, 71, 83) calls one
		// handler with a null event. The codes differ, so at most one Ctrl branch fires.
		if ((e.isControlDown()) && (e.getKeyCode() == 112))
			browser.access$400(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 82))
			browser.access$500(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 66))
			browser.access$600(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 73))
			browser.access$700(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 70))
			browser.access$800(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 71))
			browser.access$900(browser, null);
		if ((e.isControlDown()) && (e.getKeyCode() == 83))
			browser.access$1000(browser, null);
		// Alt+Up (38) passes 1 and Alt+Down (40) passes -1, along with the editor pane, to
		// access$1100.
		if (e.isAltDown())
			if (e.getKeyCode() == 38)
				browser.access$1100(browser, browser.editorPane, 1);
			else if (e.getKeyCode() == 40)
				browser.access$1100(browser, browser.editorPane, -1);
	}

	public final void keyReleased(KeyEvent e)
	{
		if ((!e.isControlDown()) && (browser.editorPane != null))
			browser.editorPane.setToolTipText(null);
	}
}
