/*
 * Handles a click on a column of the view's result table. If the column equals viewMode2, it
 * toggles the view's loaded flag; otherwise it stores the column in viewMode2 and clears the flag.
 * It then refreshes the results through a new SearchResultsLoader built with the selected
 * categories.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class SortColumnClickListener implements MouseListener {

    private PrescriberView view;

    SortColumnClickListener(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        int i = this.view.resultTable.columnAtPoint(e.getPoint());
        // A click outside any column gives -1, which is stored in viewMode2 unless it is already
        // there.
        if (i == this.view.viewMode2) {
            this.view.loaded = !this.view.loaded;
        } else {
            this.view.loaded = false;
            this.view.viewMode2 = i;
        }

        final SearchResultsLoader loader = new SearchResultsLoader(this.view, this.view.getSelectedCategories());
        loader.refresh();
    }

    @Override
    public final void mousePressed(MouseEvent e) {
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }
}
