/*
 * Forwards each action event it receives to the BookmarkList given at construction, by calling
 * that list's okButtonActionPerformed handler.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BookmarkActionListener implements ActionListener {

        private BookmarkList list;

        BookmarkActionListener(BookmarkList outer) {
            list = outer;
        }

        public final void actionPerformed(ActionEvent e) {
            list.okButtonActionPerformed(e);
        }
    }
