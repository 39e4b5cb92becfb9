/*
 * Relays each list selection change event to the BookmarkList given at construction, whose
 * bookmarkListValueChanged method does all the handling.
 */
package prescriber;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BookmarkSelectionListener implements ListSelectionListener {

        private BookmarkList list;

        BookmarkSelectionListener(BookmarkList outer) {
            list = outer;
        }

        public final void valueChanged(ListSelectionEvent e) {
            list.bookmarkListValueChanged(e);
        }
    }
