/*
 * Modal dialog in which the user types a bookmark title for one page of a ReaderPanel and marks
 * rectangular regions on that page. The highlight button hides the dialog. addRegion takes two
 * points per region, stores the region as fractions of the page in the bookmarks list, and shows
 * the dialog again. OK replaces any earlier bookmark in the host searcher's list with a new one
 * built from the page index, the escaped text and those regions. Delete removes the bookmark. Both
 * mark the archive active when there is one, and both clear host.bookmarkDialog.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import app.reader.Bookmark;
import app.reader.ReaderPanel;
import common.Rect;
import common.TextCodec;
import common.UiStrings;

public final class AddBookmarkDialog extends JDialog {

    /** Creates new form AddBookmark */
    public AddBookmarkDialog(Frame parent, boolean modal,final UiStrings strings, int p, ReaderPanel rp) {
        // super is called with true, so the dialog is modal whatever the modal argument says. p
        // becomes the page id of each new bookmark.
        super(parent, true);
        index = p;
        host = rp;
        initComponents();

        // These lines run after initComponents, so the texts from the strings table replace the
        // resource map texts on the OK and delete buttons. The highlight button keeps its resource
        // text and only gets a tooltip.
        deleteButton.setText(strings.strings[35]);
        okButton.setText(strings.strings[0]);
        highlightButton.setToolTipText(strings.strings[748]);
        strings.applyOrientation(bookmarkText);
        this.setAlwaysOnTop(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

      scrollPane = new JScrollPane();
      bookmarkText = new JTextArea();
      okButton = new JButton();
      highlightButton = new JButton();
      deleteButton = new JButton();

      setName("Form"); // NOI18N
      scrollPane.setName("jScrollPane1"); // NOI18N

      bookmarkText.setColumns(20);
      bookmarkText.setRows(5);
      bookmarkText.setName("bookmarkText"); // NOI18N
      scrollPane.setViewportView(bookmarkText);

      ResourceMap resourceMap = Application.getInstance(PrescriberApp.class).getContext().getResourceMap(AddBookmarkDialog.class);
      okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
      okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
      okButton.setName("OKButton"); // NOI18N
      okButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          okButtonActionPerformed(evt);
        }
      });

      highlightButton.setIcon(resourceMap.getIcon("HighlightButton.icon")); // NOI18N
      highlightButton.setText(resourceMap.getString("HighlightButton.text")); // NOI18N
      highlightButton.setName("HighlightButton"); // NOI18N
      highlightButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          highlightButtonActionPerformed(evt);
        }
      });

      deleteButton.setIcon(resourceMap.getIcon("DeleteButton.icon")); // NOI18N
      deleteButton.setText(resourceMap.getString("DeleteButton.text")); // NOI18N
      deleteButton.setName("DeleteButton"); // NOI18N
      deleteButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          deleteButtonActionPerformed(evt);
        }
      });

      // The text area stretches across the dialog and keeps a fixed height of 184. OK and delete
      // sit on the left, and a gap of at least 120 pushes the highlight button to the right.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
              .addComponent(okButton)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(deleteButton)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 120, Short.MAX_VALUE)
              .addComponent(highlightButton)))
          .addContainerGap())
      );
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(okButton)
              .addComponent(deleteButton))
            .addComponent(highlightButton))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      pack();
    }// </editor-fold>//GEN-END:initComponents

  void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    // host.bookmarkDialog is used here before it is set to null at the end of the handler, so that
    // order must be kept.
    host.bookmarkDialog.setVisible(false);
    if (host.getArchive() != null) host.getArchive().setActive(true);
    host.getSearcher().setModified(true);
    host.resetPending(-1);
    host.getSearcher().getBookmarks().remove(bookmark);
    host.bookmarkDialog = null;
  }//GEN-LAST:event_deleteButtonActionPerformed

  void highlightButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_highlightButtonActionPerformed
    // The dialog is only hidden, not released: host.bookmarkDialog still refers to it. Once a
    // region is complete, addRegion sets deleted back to false and shows the dialog again.
    deleted = true;
    host.bookmarkDialog.setVisible(false);
  }//GEN-LAST:event_highlightButtonActionPerformed

  void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    // An edited bookmark is replaced by the new one.
    host.getSearcher().getBookmarks().remove(bookmark);
    bookmark = new Bookmark();
    bookmark.pageId = index;
    bookmark.title = TextCodec.escape(bookmarkText.getText());
    // The new bookmark holds this same list object, so any region added to bookmarks later also
    // appears in its children.
    bookmark.children = bookmarks;
    host.bookmarkDialog.setVisible(false);
    if (host.getArchive() != null) host.getArchive().setActive(true);
    if (host.getSearcher() != null) host.getSearcher().setModified(true);
    host.getSearcher().getBookmarks().add(bookmark);
    host.bookmarkDialog = null;
  }//GEN-LAST:event_okButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JTextArea bookmarkText;
    private JButton deleteButton;
    private JButton highlightButton;
    private JButton okButton;
    private JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

  public Bookmark bookmark = null;
  /**
   * Regions completed by addRegion, stored as Rect objects; this list becomes the children of each
   * new bookmark.
   */
  public ArrayList bookmarks = new ArrayList();
  int index = -1;
  /**
   * Set to true when the highlight button hides the dialog, and set back to false by addRegion.
   */
  public boolean deleted = false;
  /**
   * Holds the first corner of a region until addRegion gets the second point; it is null when no
   * region is pending.
   */
  public Rect region = null;
  ReaderPanel host = null;

    // First call stores one corner; the second completes the region and adds it
    public final void addRegion(int x, int y, int width, int height) {
        // Coordinates are stored as fractions of width and height, so x 200 of width 800 gives
        // 0.25. Width and height must not be zero, because float division would give infinity or
        // NaN instead of throwing.
        if (region == null){
            region = new Rect();
            region.left = (float) x / width;
            region.top = (float) y / height;
            return;
        }
        // Each axis is ordered on its own: where the second point lies before the first, the
        // first point's coordinate moves to right/bottom and the second's becomes left/top.
        if (region.left > (float) x / width){
            region.right = region.left;
            region.left = (float) x / width;
        }
        else{
            region.right = (float) x / width;
        }
        if (region.top > (float) y / height){
            region.bottom = region.top;
            region.top = (float) y / height;
        }
        else{  
            region.bottom = (float) y / height;
        }
        // The finished region is added and the pending corner cleared. The host view is then
        // repainted before the dialog is shown again.
        bookmarks.add(region);
        deleted = false;
        region = null;
        host.showView().repaint();
        host.bookmarkDialog.setVisible(true);
    }
}
