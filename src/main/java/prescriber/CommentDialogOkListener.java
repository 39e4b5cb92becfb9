/*
 * Routes every action event to the static CommentDialog.handleOk, passing the dialog captured at
 * construction; it keeps no other state.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommentDialogOkListener
  implements ActionListener
{
  private CommentDialog dialog;

  CommentDialogOkListener(CommentDialog paramCommentDialog)
  {
    this.dialog = paramCommentDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    CommentDialog.handleOk(this.dialog, paramActionEvent);
  }
}
