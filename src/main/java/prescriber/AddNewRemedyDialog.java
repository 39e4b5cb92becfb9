package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import common.UiStrings;

/**
 * Modal prompt for a new remedy: its name (abbreviation) and details. After it is hidden,
 * remedyName and remedyDetails hold the entered texts, or remedyName is null after Cancel.
 */
public final class AddNewRemedyDialog extends JDialog {
  public String remedyName = null;
  public String remedyDetails = null;
  public JTextField nameField;
  public JTextField detailsField;
  private JLabel nameLabel;
  private JLabel detailsLabel;
  private JButton okButton;
  private JButton cancelButton;

  public AddNewRemedyDialog(JFrame parent, boolean modal, UiStrings strings, ImageIcon icon) {
    super(parent, true);
    initComponents();
    // A null icon throws here and is swallowed, leaving the default window icon.
    try {
      this.setIconImage(icon.getImage());
    } catch (Exception ex) {
    }
    okButton.setText(strings.strings[0]);
    cancelButton.setText(strings.strings[1]);
    strings.applyOrientation(nameField);
    strings.applyOrientation(detailsField);
  }

  private void initComponents() {
    nameLabel = new JLabel();
    nameField = new JTextField();
    detailsLabel = new JLabel();
    detailsField = new JTextField();
    okButton = new JButton();
    cancelButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(AddNewRemedyDialog.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    setName("Form"); // NOI18N
    addWindowListener(new AddNewRemedyWindowListener(this));
    addComponentListener(new AddNewRemedyComponentListener(this));

    nameLabel.setText(resourceMap.getString("NameLabel.text")); // NOI18N
    nameLabel.setName("NameLabel"); // NOI18N
    nameField.setName("NameField"); // NOI18N
    nameField.addKeyListener(new AddNewRemedyKeyListener(this));

    detailsLabel.setText(resourceMap.getString("DetailsLabel.text")); // NOI18N
    detailsLabel.setName("DetailsLabel"); // NOI18N
    detailsField.setName("DetailsField"); // NOI18N
    detailsField.addKeyListener(new AddNewRemedyKeyListener(this));

    okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
    okButton.setName("OKButton"); // NOI18N
    okButton.addActionListener(new AddNewRemedyOkListener(this));

    cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
    cancelButton.setName("CancelButton"); // NOI18N
    cancelButton.addActionListener(new AddNewRemedyCancelListener(this));

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(nameLabel).add(nameField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE).add(detailsLabel).add(detailsField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(okButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton))).addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(nameLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(nameField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(detailsLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(detailsField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(cancelButton).add(okButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    pack();
  }

  /**
   * A blank name keeps the dialog open; otherwise the trimmed texts are stored and it hides.
   */
  final void confirm() {
    if (nameField.getText().trim().equals("")) {
      nameField.requestFocus();
      return;
    }
    remedyName = nameField.getText().trim();
    remedyDetails = detailsField.getText().trim();
    setVisible(false);
  }

  static void onOk(AddNewRemedyDialog dialog, ActionEvent event) {
    dialog.confirm();
  }

  static void onCancel(AddNewRemedyDialog dialog, ActionEvent event) {
    dialog.remedyName = null;
    dialog.remedyDetails = null;
    dialog.setVisible(false);
  }

  // Enter confirms, Escape cancels.
  static void onKeyReleased(AddNewRemedyDialog dialog, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.confirm();
    } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
      onCancel(dialog, null);
    }
  }

  static void onComponentShown(AddNewRemedyDialog dialog, ComponentEvent event) {
    dialog.nameField.requestFocus();
  }

  static void onWindowOpened(AddNewRemedyDialog dialog, WindowEvent event) {
    dialog.nameField.requestFocus();
  }
}
