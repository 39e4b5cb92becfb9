/*
 * Reacts to a click on a results table by deferring the work to the Swing event queue:
 * mouseClicked queues a RowClickTask, which reads this listener's package-visible fields to find
 * the clicked cell and open its source dialog. The other four mouse callbacks do nothing.
 */
package prescriber.click;

import app.data.Repertory;

import common.UiStrings;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class RowClickListener implements MouseListener {

    JTable leftTable = null;

    JTable rightTable = null;

    Repertory context = null;

    /**
     * Indexed by the clicked column number, and each entry must be an Integer remedy number,
     * because RowClickTask casts it before passing it to findRemedy.
     */
    ArrayList columnIndexes = null;

    UiStrings settings;

    public RowClickListener(UiStrings uistrings, JTable left, JTable right, Repertory repertory, ArrayList columns) {
        leftTable = null;
        rightTable = null;
        context = null;
        columnIndexes = null;
        leftTable = left;
        rightTable = right;
        context = repertory;
        columnIndexes = columns;
        settings = uistrings;
    }

    public final void mouseClicked(MouseEvent mouseevent) {
        SwingUtilities.invokeLater(new RowClickTask(this, mouseevent));
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
    }

    public final void mouseExited(MouseEvent mouseevent) {
    }

    public final void mousePressed(MouseEvent mouseevent) {
    }
}
