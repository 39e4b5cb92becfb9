/*
 * Modal dialog for choosing one or more remedies from a flat tree whose root "Results" is hidden
 * and whose children are plain name nodes. The tree starts with no model; callers fill it with
 * populateTree, which lists every named remedy of the Repertory in sorted order, or with
 * populateTreeFrom, which shows a given list of Item or LanguageEntry objects. accept turns the
 * selected paths back into names and remedy indexes, storing them in selectedIds and selectedName
 * for the caller to read after the modal dialog closes. Two further handlers open
 * AddNewRemedyDialog to add a remedy or to edit the selected one, write the result to the
 * Repertory and rebuild the tree.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import common.UiStrings;
import app.data.Repertory;
import app.data.store.LanguageEntry;
import app.symbols.Item;

final public class AddRemedyDialog extends JDialog {
  /**
   * Set in the constructor after initComponents; both populate methods do nothing while it is
   * null.
   */
  Repertory database = null;
  JFrame owner = null;

  /**
   * Remedy indexes of every selected node, as Short values; accept appends, so accepting twice
   * accumulates entries.
   */
  public ArrayList selectedIds = new ArrayList();
  UiStrings strings;
  /**
   * Name of the first selected node, or still empty when accept ran with nothing selected.
   */
  public String selectedName = "";
  /**
   * The constructor's parent cast to JFrame, used for error messages; owner is a separate frame
   * that AddNewRemedyDialog is created for and placed against.
   */
  JFrame parentFrame = null;
  ImageIcon icon;

/**
 * Rebuilds the tree from the Repertory's full remedy list: null entries are skipped, the names are
 * sorted in natural order and each becomes one child of the hidden root, replacing the whole
 * previous model.
 */
final void populateTree(ArrayList ids) {
    DefaultMutableTreeNode top;
    top = new DefaultMutableTreeNode("Results");
    // Returning here leaves whatever model the tree already had.
    if (database == null) return;
    ArrayList remedies = database.getRemedyList();
    ArrayList texts = new ArrayList();
    for (int i=0; i<remedies.size(); ++i)
      if (remedies.get(i) != null) texts.add(((LanguageEntry) remedies.get(i)).name);
    Collections.sort(texts);
    for (int i=0; i<texts.size(); ++i) {
      DefaultMutableTreeNode date = null;
      date = new DefaultMutableTreeNode( texts.get(i) );
      top.add( date );
    }
    // A temporary JTree is built only to obtain a model for the root, which remedyTree then takes
    // over.
    JTree tree = new JTree(top);
    remedyTree.setModel(tree.getModel());
  }

/**
 * Shows the given list in its own order, without sorting or skipping nulls: with items true each
 * element must be an Item, otherwise a LanguageEntry, and any other type throws
 * ClassCastException. An empty list gives a tree with only the hidden root.
 */
final public void populateTreeFrom(ArrayList list, boolean items) {
    DefaultMutableTreeNode top;
    top = new DefaultMutableTreeNode("Results");
    if (database == null) return;
    for (int i=0; i<list.size(); ++i) {
      String str;
      if (items) {
        Item item = (Item) list.get(i);
        str = item.name;
      }
      else {
        LanguageEntry remedy = (LanguageEntry) list.get(i);
        str = remedy.name;
      }
      DefaultMutableTreeNode date = null;
      date = new DefaultMutableTreeNode( str );
      top.add( date );
    }
    JTree tree = new JTree(top);
    remedyTree.setModel(tree.getModel());
  }

  /**
   * parent must be a JFrame; resources must hold entries 0, 1, 9 and 11 for the buttons and title,
   * and 49 and 50 for the update error messages. Because database is assigned here, after
   * initComponents, the tree can only be populated once construction has finished.
   */
  public AddRemedyDialog(java.awt.Frame parent,
    boolean modal, Repertory database, JFrame owner, UiStrings resources, ImageIcon icon) {
    super(parent, true);
    parentFrame = (JFrame) parent;
    initComponents();
    this.strings = resources;
    this.icon = icon;
    // A null icon throws; the exception is swallowed and the default icon stays.
    try {
      this.setIconImage(icon.getImage());
    } catch (Exception ex) {
    }
    common.dialogs.ResultsTable.setButtonTextResized(okButton, strings.strings[0]);
    common.dialogs.ResultsTable.setButtonTextResized(cancelButton, strings.strings[1]);
    common.dialogs.ResultsTable.setButtonTextResized(newRemedyButton, strings.strings[9]);
    // These texts override the resource-map ones; extraButton keeps its resource-map text and is
    // left out of the width equalisation.
    common.dialogs.ResultsTable.equalizeButtonWidths(okButton, cancelButton, newRemedyButton, null);
    setTitle(strings.strings[11]);
    this.database = database;
    this.owner = owner;
    remedyTree.grabFocus();
  }

  /**
   * Each selection path prints as "[Results, Name]", so cutting from the length of "Results, "
   * plus one for the bracket up to one before the end leaves the name: for "[Results, Arnica]"
   * that is substring(10, 16), giving "Arnica". The name is looked up in the Repertory and the
   * index stored as a Short. The dialog hides even with nothing selected, leaving both results
   * unchanged.
   */
  final void accept() {
    if (remedyTree.getSelectionCount() != 0) {
      for (int i = 0; i < remedyTree.getSelectionPaths().length; ++i) {
        String str = remedyTree.getSelectionPaths()[i].toString();
        selectedIds.add(Short.valueOf( (short) database.findRemedyIndex(str.substring( (new String("Results, ")).length() + 1, str.length() - 1))));
      }
      // getSelectionPath gives the first selected path only, so selectedName names one node while
      // selectedIds holds all of them.
      String str = remedyTree.getSelectionPath().toString();
      selectedName = str.substring( (new String("Results, ")).length() + 1, str.length() - 1);
    }
    setVisible(false);
  }

  void okButtonActionPerformed(ActionEvent evt) {
    accept();
  }

  /**
   * Cancel leaves selectedIds and selectedName as they were, so a fresh dialog reports an empty
   * list and an empty name.
   */
  void cancelButtonActionPerformed(ActionEvent evt) {
    setVisible(false);
  }

  /**
   * Opens a blank AddNewRemedyDialog; a null remedyName afterwards means it was cancelled and
   * nothing changes. Otherwise the new remedy is written to the Repertory and the tree is rebuilt,
   * sorted, from the full list, replacing any list shown by populateTreeFrom. A failed update
   * shows entry 49 and leaves the tree as it was.
   */
  void newRemedyButtonActionPerformed(ActionEvent evt) {
    AddNewRemedyDialog dialog = new AddNewRemedyDialog(owner, true, strings, icon);
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    if (dialog.remedyName != null) {
      if (!database.updateRemedy(dialog.remedyName, dialog.remedyDetails, null)) {
        common.dialogs.ResultsTable.showMessageDialog(parentFrame, strings.strings[49]);
        return;
      }
      populateTree(null);
    }
  }

  void remedyTreeKeyPressed(KeyEvent evt) {
    // Escape closes without a selection, Enter accepts the selection
    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
      setVisible(false);
    }
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      accept();
    }
  }

  /**
   * Edits the selected remedy: the dialog is prefilled with the node name and the Repertory's code
   * for that remedy, and with nothing selected the method returns before showing it.
   */
  void extraButtonActionPerformed(ActionEvent evt) {
    AddNewRemedyDialog dialog = new AddNewRemedyDialog(owner, true, strings, icon);
    dialog.setLocationRelativeTo(owner);
    TreePath selectionPath = remedyTree.getSelectionPath();
    if (selectionPath == null) {
      return;
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
    String name = node.toString();
    dialog.nameField.setText(name);
    dialog.detailsField.setText(database.getRemedyCode(database.findRemedyIndex(name)));
    dialog.setVisible(true);
    if (dialog.remedyName != null) {
      // The index is looked up by the old node name, before any rename, and the trimmed field
      // texts are written to it; on failure entry 50 is shown and the tree is not rebuilt.
      if (!database.updateRemedyField(database.findRemedyIndex(name), dialog.nameField.getText().trim(), dialog.detailsField.getText().trim())) {
        common.dialogs.ResultsTable.showMessageDialog(parentFrame, strings.strings[50]);
        return;
      }
      database.updateRemedy(dialog.remedyName, dialog.remedyDetails, null);
      populateTree(null);
    }
  }

  JTree remedyTree;
  private JButton extraButton;
  private JButton okButton;
  private JButton cancelButton;
  private JButton newRemedyButton;
  private JScrollPane scrollPane;
  private JLabel label;

  // End of variables declaration
  private void initComponents() {

    label = new JLabel();
    okButton = new JButton();
    cancelButton = new JButton();
    newRemedyButton = new JButton();
    scrollPane = new JScrollPane();
    remedyTree = new JTree();
    extraButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(AddRemedyDialog.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    setName("Form"); // NOI18N

    label.setFont(resourceMap.getFont("AvailableRemedies.font")); // NOI18N
    label.setText(resourceMap.getString("AvailableRemedies.text")); // NOI18N
    label.setName("AvailableRemedies"); // NOI18N

    okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
    okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
    okButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    okButton.setName("OKButton"); // NOI18N
    okButton.addActionListener(new AddRemedySaveListener(this)); // EVENT

    cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
    cancelButton.setText(resourceMap.getString("CancelButton.text")); // NOI18N
    cancelButton.setName("CancelButton"); // NOI18N
    cancelButton.addActionListener(new AddRemedyCancelListener(this)); // EVENT

    newRemedyButton.setText(resourceMap.getString("NewRemedyButton.text")); // NOI18N
    newRemedyButton.setName("NewRemedyButton"); // NOI18N
    newRemedyButton.addActionListener(new AddRemedyBrowseListener(this));//EVENT

    scrollPane.setName("jScrollPane1"); // NOI18N

    // With no model the tree starts empty; the root is hidden but still appears in selection path
    // strings, which is why accept strips "Results, ".
    remedyTree.setModel(null);
    remedyTree.setName("RemedyTree"); // NOI18N
    remedyTree.setRootVisible(false);
    remedyTree.addKeyListener(new AddRemedyKeyListener(this)); //KEYLISTENER
    scrollPane.setViewportView(remedyTree);

    extraButton.setText(resourceMap.getString("jButton1.text")); // NOI18N
    extraButton.setName("jButton1"); // NOI18N
    extraButton.addActionListener(new AddRemedyDeleteListener(this)); //EVENT

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(label).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(newRemedyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(extraButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(okButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(cancelButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(label).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(newRemedyButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(extraButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 148, Short.MAX_VALUE).add(cancelButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(okButton)).add(scrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 282, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));

    pack();
  }
}
