/*
 * Modal dialog that asks for a symptom name and returns it through the public symptomName field.
 * The constructor builds the widgets, then replaces the resource-map texts with entries from the
 * supplied UiStrings and lets the Repertory set text orientation. symptomEditKeyPressed and
 * okButtonActionPerformed both go through confirm, while cancelButtonActionPerformed clears the
 * result. The dialog is always modal, so the caller reads symptomName once setVisible(true)
 * returns, and null there means no name was given.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import common.UiStrings;
import app.data.Repertory;

/**
 * The constructor always calls super with true, so showing the dialog blocks the caller until it
 * is hidden.
 */
final public class AddNewSymptomDialog extends JDialog {
  private UiStrings strings;
  private JFrame owner = null;
  /**
   * Result of the dialog: null at first, after Cancel and after a blank entry; otherwise the field
   * text exactly as typed, without trimming.
   */
  public String symptomName = null;

  /**
   * parent must be a JFrame because it is cast to one and later owns the error message; resources
   * must hold entries 0, 1, 6, 7 and 8 for OK, Cancel, the label, the title and the blank-name
   * message.
   */
  public AddNewSymptomDialog(Frame parent, boolean modal, UiStrings resources, ImageIcon icon, Repertory database) {
    super(parent, true);
    owner = (JFrame) parent;
    initComponents();
    // A null icon throws here; the exception is swallowed and the dialog keeps its default icon.
    try {
      this.setIconImage(icon.getImage());
    } catch (Exception ex) {
    }

    this.strings = resources;
    // These texts replace the ones set from the resource map in initComponents, so the UiStrings
    // entries win; the two buttons are then given the same width.
    common.dialogs.ResultsTable.setButtonTextResized(okButton, strings.strings[0]);
    common.dialogs.ResultsTable.setButtonTextResized(cancelButton, strings.strings[1]);
    common.dialogs.ResultsTable.equalizeButtonWidths(okButton, cancelButton, null, null);
    setTitle(strings.strings[7]);
    symptomNameLabel.setText(strings.strings[6]);
    // The repertory is used only to apply its text orientation to the field and its label.
    database.applyOrientation(symptomEdit);
    database.applyOrientation(symptomNameLabel);
    symptomEdit.setText(symptomName);
  }

  /**
   * A blank or whitespace-only entry leaves symptomName null, shows entry 8 and keeps the dialog
   * open: "  " trims to empty and is rejected, while " Headache " is accepted and stored with its
   * spaces.
   */
  final void confirm() {
    symptomName = symptomEdit.getText();
    if (symptomName.trim().equals("")) {
      symptomName = null;
      common.dialogs.ResultsTable.showMessageDialog(owner, strings.strings[8]);
      return;
    }
    // Hiding rather than disposing ends the modal wait in the caller, which then reads
    // symptomName.
    setVisible(false);
  }

  void symptomEditKeyPressed(KeyEvent evt) {
    // Enter confirms the entered name
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      confirm();
    }
  }

  void okButtonActionPerformed(ActionEvent evt) {
    confirm();
  }

  void cancelButtonActionPerformed(ActionEvent evt) {
    // Cancel reports no name, whatever text is in the field.
    symptomName = null;
    setVisible(false);
  }

  private JLabel symptomNameLabel;
  public JTextField symptomEdit;
  private JButton okButton;
  private JButton cancelButton;
  // End of variables declaration
  private void initComponents() {

    symptomNameLabel = new JLabel();
    symptomEdit = new JTextField();
    okButton = new JButton();
    cancelButton = new JButton();

    // Closing through the window frame disposes the dialog without touching symptomName.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // Texts and icons loaded here are only defaults; the constructor overwrites the button, label
    // and title texts afterwards.
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(AddNewSymptomDialog.class);
    setName("Form"); // NOI18N

    symptomNameLabel.setText(resourceMap.getString("SymptomNameLabel.text")); // NOI18N
    symptomNameLabel.setName("SymptomNameLabel"); // NOI18N

    symptomEdit.setText(resourceMap.getString("SymptomEdit.text")); // NOI18N
    symptomEdit.setName("SymptomEdit"); // NOI18N
    // Each listener object is given this dialog instance, as are the two button listeners below.
    symptomEdit.addKeyListener(new AddNewSymptomKeyListener(this));

    okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
    okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
    okButton.setName("OKButton"); // NOI18N
    okButton.addActionListener(new AddNewSymptomSaveListener(this)); //EVENT

    cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
    cancelButton.setText(resourceMap.getString("CancelButton.text")); // NOI18N
    cancelButton.setName("CancelButton"); // NOI18N
    cancelButton.addActionListener(new AddNewSymptomCancelListener(this)); //EVENT

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, symptomEdit, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(okButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton)).add(symptomNameLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)).addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(symptomNameLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(symptomEdit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(cancelButton).add(okButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // pack sizes the dialog to the layout's preferred sizes, with the label and text field
    // starting 538 wide.
    pack();
  }
}
