package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's OK handler.
 */
final class AddBookmarkOkListener implements ActionListener
{
	private AddBookmarkDialog dialog;
	AddBookmarkOkListener(AddBookmarkDialog dialog)
	{
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e)
	{
		dialog.okButtonActionPerformed(e);
	}
}
