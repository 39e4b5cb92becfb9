/*
 * Passes each action event, together with the stored dialog, to the static
 * PMSDialog.searchButtonActionPerformed.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PMSActionListener implements ActionListener
{
	PMSActionListener(PMSDialog v)
	{
		dialog = v;
	}

	public final void actionPerformed(ActionEvent e)
	{
		PMSDialog.searchButtonActionPerformed(dialog, e);
	}

	private PMSDialog dialog;
}
