/*
 * Forwards every action event from the dialog's controls to the static addMMActionPerformed
 * handler, passing the dialog this listener was built with.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddMMRecordDialogListener implements ActionListener 
{
	private AddMMRecordDialog dialog;
	
	AddMMRecordDialogListener(AddMMRecordDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) 
	{
		AddMMRecordDialog.addMMActionPerformed(this.dialog, e);
	}
}
