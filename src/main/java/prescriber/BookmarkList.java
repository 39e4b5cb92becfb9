/*
 * Modal dialog that lists bookmarks by page number and shows the title of the selected one.
 * refreshList turns each Bookmark into "<label> <page>" with a one-based page, and
 * parseSelectedPage turns the selected text back into a zero-based page that both the selection
 * handler and OK use. After the dialog closes the caller reads selectedIndex, which holds that
 * page rather than a position in the list.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;

import common.UiStrings;
import app.reader.Bookmark;

@SuppressWarnings("serial")
final public class BookmarkList extends JDialog {

  /**
   * Bookmark objects supplied by the caller, read but not changed here.
   */
  ArrayList bookmarks = null;
  private UiStrings strings = null;

  /**
   * bookmarks and strings are stored before initComponents and refreshList because refreshList
   * reads both. With an empty list, setSelectedIndex(0) selects nothing and the text area stays
   * empty.
   */
  public BookmarkList(Frame parent, boolean modal, ArrayList bookmarks, UiStrings strings) {
    super(parent, true);
    this.bookmarks = bookmarks;
    this.strings = strings;
    initComponents();
    refreshList();
    bookmarkList.setSelectedIndex(0);
    setTitle(strings.strings[746]);
    // Overrides the resource-map text set in initComponents.
    okButton.setText(strings.strings[0]);
    strings.applyOrientation(bookmarkText);
    strings.applyOrientation(bookmarkList);
  }

  /**
   * Zero-based page of the bookmark chosen with OK; stays -1 if the dialog is closed another way,
   * and is also -1 when nothing was selected.
   */
  public int selectedIndex = -1;

  private void refreshList() {
    DefaultListModel listModel = new DefaultListModel();
    for (Bookmark q : (ArrayList<Bookmark>) bookmarks) {
      // pageId is zero-based and shown one-based: pageId 4 with the label "Page" gives "Page 5".
      listModel.addElement(strings.strings[756] + " " + (q.pageId + 1));
    }
    bookmarkList.setModel(listModel);
  }

  // Reads the page number back from a list entry; -1 if it cannot be parsed
  private int parseSelectedPage() {
    String selectedValue = (String) bookmarkList.getSelectedValue();
    int page;
    try {
      // Everything after the first space is parsed and one subtracted, so "Page 5" gives 4; a null
      // selection, or a label that itself contains a space, makes this throw and yields -1.
      page = Integer.parseInt(selectedValue.substring(selectedValue.indexOf(" ") + 1)) - 1;
    } catch (Exception e) {
      System.out.println("!!! Error parsing in Bookmarklist");
      page = -1;
    }
    return page;
  }

  /**
   * Every bookmark on the parsed page writes its title, so with several on one page the last one's
   * title stays; if none matches, the previous text remains.
   */
  void bookmarkListValueChanged(ListSelectionEvent evt) {
    int page = parseSelectedPage();
    for (Bookmark q : (ArrayList<Bookmark>) bookmarks) {
      if (q.pageId == page) {
        bookmarkText.setText(q.title);
      }
    }
  }

  void okButtonActionPerformed(ActionEvent evt) {
    selectedIndex = parseSelectedPage();
    setVisible(false);
  }

  JList bookmarkList;
  JTextArea bookmarkText;
  private JButton okButton;
  private JScrollPane listScrollPane;
  private JScrollPane textScrollPane;

  // End of variables declaration
  private void initComponents() {

    listScrollPane = new JScrollPane();
    bookmarkList = new JList();
    textScrollPane = new JScrollPane();
    bookmarkText = new JTextArea();
    okButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    listScrollPane.setName("jScrollPane1"); // NOI18N

    // Placeholder model, replaced by refreshList in the constructor.
    bookmarkList.setModel(new SampleListModel(this));
    bookmarkList.setName("BookmarkList"); // NOI18N
    bookmarkList.addListSelectionListener(new BookmarkSelectionListener(this)); //EVENT


    listScrollPane.setViewportView(bookmarkList);

    textScrollPane.setName("jScrollPane2"); // NOI18N

    bookmarkText.setColumns(20);
    bookmarkText.setRows(5);
    bookmarkText.setName("BookmarkText"); // NOI18N
    textScrollPane.setViewportView(bookmarkText);

    // Only the OK button's icon and default text come from the resource map; the text is replaced
    // in the constructor.
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(BookmarkList.class);
    okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
    okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
    okButton.setName("OKButton"); // NOI18N
    okButton.addActionListener(new BookmarkActionListener(this));//EVENT

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addComponent(listScrollPane,
GroupLayout.PREFERRED_SIZE, 121,
GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(
LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(textScrollPane,
GroupLayout.DEFAULT_SIZE, 253,
Short.MAX_VALUE)
        )
        .addComponent(okButton, GroupLayout.Alignment.TRAILING))
        .addContainerGap())
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.
      TRAILING, false)
      .addComponent(textScrollPane, GroupLayout.Alignment.LEADING)
      .addComponent(listScrollPane, GroupLayout.Alignment.LEADING))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(okButton)
      .addContainerGap(GroupLayout.DEFAULT_SIZE,
                 Short.MAX_VALUE)));

    pack();
  }


}
