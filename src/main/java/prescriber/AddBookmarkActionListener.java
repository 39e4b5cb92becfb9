package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's OK handler.
 */
final class AddBookmarkActionListener implements ActionListener
{
	private AddBookmarkDialog dialog;
	AddBookmarkActionListener(AddBookmarkDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.okButtonActionPerformed(e);
	}
}
