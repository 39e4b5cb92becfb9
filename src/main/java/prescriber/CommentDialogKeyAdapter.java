/*
 * Hands each key press, and only key presses, to the static CommentDialog.handleKeyPressed along
 * with the dialog given at construction.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CommentDialogKeyAdapter
  extends KeyAdapter
{
    private CommentDialog dialog;

    CommentDialogKeyAdapter(CommentDialog paramCommentDialog)
    {
      this.dialog = paramCommentDialog;
    }

    @Override
    public final void keyPressed(KeyEvent paramKeyEvent)
    {
      CommentDialog.handleKeyPressed(this.dialog,paramKeyEvent);
    }
}
