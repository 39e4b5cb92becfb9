package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bookmark dialog events are passed unchanged to the dialog's delete handler.
 */
final class AddBookmarkListener implements ActionListener
{
	AddBookmarkListener(AddBookmarkDialog d)
	{
		dialog = d;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.deleteButtonActionPerformed(e);
	}

	private AddBookmarkDialog dialog;
}
