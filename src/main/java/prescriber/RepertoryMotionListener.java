/*
 * Tracks mouse motion over the prescription panel's canvas through the owner's hitAreaAt lookup.
 * Dragging keeps a hit as owner.selectedHit only when it carries no remedy, and in that case sets
 * the view's selectedIndex to 3. Moving over an item hit that has comments, no remedy and no link
 * opens a comment popup near the pointer; any other position hides the hint form and the comment
 * dialog.
 */
package prescriber;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class RepertoryMotionListener implements MouseMotionListener {

    private PrescriptionPanel owner;

    RepertoryMotionListener(PrescriptionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        owner.selectedHit = owner.hitAreaAt(e.getX(), e.getY());
        if (owner.selectedHit != null && owner.selectedHit.remedy == null) {
            owner.view.selectedIndex = 3;
        } else {
            owner.selectedHit = null;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        owner.popupShown = true;
        HitArea hit = owner.hitAreaAt(e.getX(), e.getY());
        if (hit == null) {
            if (owner.hintForm != null) {
                owner.hintForm.setVisible(false);
            }
            owner.hideCommentDialog();
            return;
        }
        if (hit.item != null && hit.link == null) {
            if (hit.hasComments && hit.remedy == null) {
                boolean createNew = false;
                // A new popup is built only when none is showing, so moving within the same hit
                // does not rebuild or move it.
                if (owner.commentDialog == null) {
                    createNew = true;
                } else {
                    if (!owner.commentDialog.isVisible()) {
                        createNew = true;
                    }
                }
                if (createNew) {
                    owner.commentDialog = new CommentDisplayDialog(null, owner.view, hit.source, hit.item);
                    int x = e.getXOnScreen() - 10;
                    int y = e.getYOnScreen() - 10;
                    // The popup is placed 10 pixels up and left of the pointer and flipped to the
                    // other side if it would leave the screen. With a 1920-pixel-wide screen,
                    // pointer x 1800 and a width of 300, x starts at 1790; 1790 + 300 = 2090
                    // overflows, so x becomes 1800 - 10 - 300 = 1490.
                    if ((x + owner.commentDialog.getWidth()) > Toolkit.getDefaultToolkit().getScreenSize().width) {
                        x = e.getXOnScreen() - 10 - owner.commentDialog.getWidth();
                    }
                    if ((y + owner.commentDialog.getHeight()) > Toolkit.getDefaultToolkit().getScreenSize().height) {
                        y = e.getYOnScreen() - 10 - owner.commentDialog.getHeight();
                    }
                    String commentText = hit.item.tag;
                    // A missing or blank tag returns before showing, and the newly built dialog
                    // stays unshown.
                    if (commentText == null) {
                        return;
                    }
                    if (commentText.trim().equals("")) {
                        return;
                    }
                    owner.commentDialog.setLocation(x, y);
                    // A value of -1 means no comment font size has been stored.
                    int fontSize = owner.view.getCaseView().getCommentFontSize();
                    if (fontSize != -1) {
                        Font font = new Font(owner.commentDialog.textArea.getFont().getName(),
                                owner.commentDialog.textArea.getFont().getStyle(), fontSize);
                        owner.commentDialog.textArea.setFont(font);
                    }
                    owner.commentDialog.textArea.setText(commentText);
                    owner.commentDialog.textArea.setCaretPosition(0);
                    owner.commentDialog.setVisible(true);
                }
            } else {
                if (owner.hintForm != null) {
                    owner.hintForm.setVisible(false);
                }
                owner.hideCommentDialog();
            }
        } else {
            if (owner.hintForm != null) {
                owner.hintForm.setVisible(false);
            }
            owner.hideCommentDialog();
        }
    }
}
