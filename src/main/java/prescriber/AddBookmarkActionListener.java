package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to AddBookmarkDialog.access$000 together with the owning dialog.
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
		AddBookmarkDialog.access$000(dialog, e);
	}
}
