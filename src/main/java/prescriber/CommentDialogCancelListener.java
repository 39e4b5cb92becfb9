/*
 * Routes every action event to the static CommentDialog.handleCancel, passing the dialog captured
 * at construction; it keeps no other state.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommentDialogCancelListener
  implements ActionListener
{
  private CommentDialog dialog;

  CommentDialogCancelListener(CommentDialog paramCommentDialog)
  {
    this.dialog = paramCommentDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    CommentDialog.handleCancel(this.dialog, paramActionEvent);
  }
}
