/*
 * Sends mouse clicks and mouse exits, the only two mouse events it overrides, to the matching
 * static handlers on CommentDisplayDialog with the dialog given at construction; other mouse
 * events do nothing.
 */
package prescriber;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CommentDisplayMouseAdapter
  extends MouseAdapter
{
    private CommentDisplayDialog dialog;

    CommentDisplayMouseAdapter(CommentDisplayDialog paramCommentDisplayDialog)
    {
        this.dialog = paramCommentDisplayDialog;
    }

    @Override
    public final void mouseClicked(MouseEvent paramMouseEvent)
    {
        CommentDisplayDialog.handleMouseClicked(dialog,paramMouseEvent);
    }

    @Override
    public final void mouseExited(MouseEvent paramMouseEvent)
    {
        CommentDisplayDialog.handleMouseExited(dialog,paramMouseEvent);
    }
}
