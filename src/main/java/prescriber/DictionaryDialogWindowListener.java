/*
 * Acts only on the DictionaryDialog's windowClosing event; the other six WindowListener callbacks
 * are empty, so opening, activation, iconifying and windowClosed do nothing.
 */
package prescriber;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class DictionaryDialogWindowListener implements WindowListener 
{
	private DictionaryDialog dialog;
	DictionaryDialogWindowListener(DictionaryDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void windowOpened(WindowEvent e) 
   	{
   	}
   	/**
   	 * Closing the dialog hands keyboard focus back to the view's searchField.
   	 */
   	public final void windowClosing(WindowEvent e) 
   	{
   		// This runs on the close request itself, before any windowClosed event.
   		this.dialog.view.searchField.requestFocus();
   	}
   	public final void windowClosed(WindowEvent e) 
   	{
   	}
   	public final void windowIconified(WindowEvent e) 
   	{
   	}
   	public final void windowDeiconified(WindowEvent e) 
   	{
   	}
   	public final void windowActivated(WindowEvent e) 
   	{
   	}
   	public final void windowDeactivated(WindowEvent e) 
   	{
   	}
}
