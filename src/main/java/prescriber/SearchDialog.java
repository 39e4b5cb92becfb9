/*
 * Collects a search text and three field choices in a modal dialog with no owner window. The
 * caller supplies the button, label and checkbox texts, which replace the resource-map defaults
 * set in initComponents. Enter in the field and a click on the search button both go through
 * performSearch, which stores the text and hides the dialog. Afterwards getSearchText and the
 * three checkbox getters report what was entered, and getSearchText stays null if the dialog was
 * closed without a search.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import common.UiStrings;

/**
 * Dialog for entering a search text and choosing the fields to search.
 */
public final class SearchDialog extends JDialog {

  /**
   * Null until performSearch runs. An empty field gives an empty string, not null.
   */
  private String searchText = null;
  /**
   * Each getter reads its checkbox at the moment of the call. All three boxes start checked.
   */
  public boolean isTitleSelected() 
  { return titleCheckBox.isSelected(); }

  public boolean isContentSelected() 
  { return contentCheckBox.isSelected(); }

  public boolean isAuthorSelected() 
  { return authorCheckBox.isSelected(); }

  /** Return search text */
  public String getSearchText() { return searchText; }

  public SearchDialog (
      Frame parent, 
      boolean modal, 
      String btnStringOk, String searchLabel, 
      String titleStr, String contentStr, String authorStr,
      UiStrings strings )
  {
    // The dialog is modal with no owner window, so setVisible(true) blocks until performSearch
    // hides it or the window is closed.
    super( (Frame) null, true);
    // The components must exist before the caller's texts are set below, and those texts override
    // the resource-map texts.
    initComponents();

    searchButton.setText( btnStringOk );
    authorCheckBox.setText(authorStr);
    this.searchLabel.setText(searchLabel);
    titleCheckBox.setText(titleStr);
    contentCheckBox.setText(contentStr );

    strings.applyOrientation ( searchEdit );
    strings.applyOrientation ( this.searchLabel  );
  }


  /**
   * The text is read before hiding, so code that returns from a blocking setVisible(true) already
   * sees it. This path hides the dialog, whereas closing the window disposes it.
   */
  void performSearch() {
    searchText = searchEdit.getText();
    setVisible (false);
  }

  /** Starts the search when Enter is pressed in the search field. */
  static void searchEditKeyPressed(SearchDialog dialog, KeyEvent event) {
    // Only Enter acts here; other keys reach the text field as normal.
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.performSearch();
    }
  }

  /**
   * Gives the same result as pressing Enter in the field.
   */
  static void searchButtonActionPerformed(SearchDialog dialog, ActionEvent event) {
    dialog.performSearch();
  }


  private void initComponents() {

    searchLabel = new JLabel();
    searchEdit = new JTextField();
    searchButton = new JButton();
    titleCheckBox = new JCheckBox();
    contentCheckBox = new JCheckBox();
    authorCheckBox = new JCheckBox();

    // Closing the window disposes the dialog without calling performSearch, so searchText keeps
    // its earlier value.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(SearchDialog.class);
    searchLabel.setText(resourceMap.getString("SearchLabel.text")); // NOI18N
    searchLabel.setName("SearchLabel"); // NOI18N

    // The field's starting text comes from the resource map, and the constructor leaves it
    // unchanged.
    searchEdit.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
    searchEdit.setName("SearchEdit"); // NOI18N
    searchEdit.addKeyListener(new SearchDialogKeyAdapter(this));

    searchButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
    searchButton.setText(resourceMap.getString("SearchButton.text")); // NOI18N
    searchButton.setName("SearchButton"); // NOI18N
    searchButton.addActionListener(new SearchDialogActionListener(this));

    // All three boxes start selected, so the three getters return true unless the user clears a
    // box.
    titleCheckBox.setSelected(true);
    titleCheckBox.setText(resourceMap.getString("TitleCheckBox.text")); // NOI18N
    titleCheckBox.setName("TitleCheckBox"); // NOI18N

    contentCheckBox.setSelected(true);
    contentCheckBox.setText(resourceMap.getString("ContentCheckBox.text")); // NOI18N
    contentCheckBox.setName("ContentCheckBox"); // NOI18N

    authorCheckBox.setSelected(true);
    authorCheckBox.setText(resourceMap.getString("AuthorCheckBox.text")); // NOI18N
    authorCheckBox.setName("AuthorCheckBox"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(authorCheckBox)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(titleCheckBox)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(contentCheckBox)
            .addContainerGap())
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(searchLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
              .addComponent(searchEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
              .addGap(18, 18, 18)
            .addComponent(searchButton, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGap(12, 12, 12))))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(searchLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(searchEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addComponent(searchButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(titleCheckBox)
            .addComponent(authorCheckBox)
            .addComponent(contentCheckBox))
            .addContainerGap(17, Short.MAX_VALUE))
    );

    pack();
  }


  private javax.swing.JCheckBox authorCheckBox;
  private javax.swing.JCheckBox contentCheckBox;
  private javax.swing.JButton searchButton;
  private javax.swing.JTextField searchEdit;
  private javax.swing.JLabel searchLabel;
  private javax.swing.JCheckBox titleCheckBox;
  
}
