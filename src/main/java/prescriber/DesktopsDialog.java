package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import common.UiStrings;

/**
 * Modal chooser of the target desktops (indices 0 to 4) for moving or copying symptoms. The
 * source desktop cannot be chosen. After it is hidden, confirmed tells OK from Cancel and
 * selectedDesktops holds the chosen indices in ascending order.
 */
public final class DesktopsDialog extends JDialog {
  public JLabel promptLabel;
  public boolean confirmed = false;
  public int[] selectedDesktops = new int[0];
  private JCheckBox[] desktopBoxes = new JCheckBox[5];
  private JCheckBox allCheckBox;
  private JButton okButton;
  private JButton cancelButton;

  public DesktopsDialog(Frame parent, boolean modal, int sourceDesktop, UiStrings strings, ImageIcon icon) {
    super(parent, true);
    initComponents();
    // A null icon throws here and is swallowed, leaving the default window icon.
    try {
      this.setIconImage(icon.getImage());
    } catch (Exception ex) {
    }
    okButton.setText(strings.strings[0]);
    cancelButton.setText(strings.strings[1]);
    allCheckBox.setText(strings.strings[480]);
    for (int i = 0; i < desktopBoxes.length; i++) {
      desktopBoxes[i].setText(strings.strings[56 + i]);
    }
    pack();
    if (sourceDesktop >= 0 && sourceDesktop < desktopBoxes.length) {
      desktopBoxes[sourceDesktop].setEnabled(false);
    }
    strings.applyOrientation(promptLabel);
  }

  private void initComponents() {
    promptLabel = new JLabel();
    allCheckBox = new JCheckBox();
    okButton = new JButton();
    cancelButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(DesktopsDialog.class);
    setTitle(resourceMap.getString("Form.title")); // NOI18N
    setName("Form"); // NOI18N
    promptLabel.setName("PromptLabel"); // NOI18N

    for (int i = 0; i < desktopBoxes.length; i++) {
      desktopBoxes[i] = new JCheckBox();
      desktopBoxes[i].setName("Desktop" + (i + 1) + "CheckBox"); // NOI18N
    }
    desktopBoxes[0].addActionListener(new DesktopsDialogDesktop1Listener(this));
    desktopBoxes[1].addActionListener(new DesktopsDialogDesktop2Listener(this));
    desktopBoxes[2].addActionListener(new DesktopsDialogDesktop3Listener(this));
    desktopBoxes[3].addActionListener(new DesktopsDialogDesktop4Listener(this));
    desktopBoxes[4].addActionListener(new DesktopsDialogDesktop5Listener(this));

    allCheckBox.setName("AllDesktopsCheckBox"); // NOI18N
    allCheckBox.addActionListener(new DesktopsDialogAllListener(this));

    okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
    okButton.setName("OKButton"); // NOI18N
    okButton.addActionListener(new DesktopsDialogOkListener(this));

    cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
    cancelButton.setName("CancelButton"); // NOI18N
    cancelButton.addActionListener(new DesktopsDialogCancelListener(this));

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    org.jdesktop.layout.GroupLayout.ParallelGroup boxesH = layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(promptLabel).add(allCheckBox);
    org.jdesktop.layout.GroupLayout.SequentialGroup boxesV = layout.createSequentialGroup().addContainerGap().add(promptLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(allCheckBox);
    for (int i = 0; i < desktopBoxes.length; i++) {
      boxesH.add(desktopBoxes[i]);
      boxesV.add(desktopBoxes[i]);
    }
    boxesH.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(okButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton));
    boxesV.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(okButton).add(cancelButton)).addContainerGap();
    layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().add(boxesH).addContainerGap());
    layout.setVerticalGroup(boxesV);

    pack();
  }

  /**
   * Keeps the "all" box in step with the single boxes: it is ticked only while every enabled
   * desktop is ticked.
   */
  final void updateAllBox() {
    boolean all = true;
    for (int i = 0; i < desktopBoxes.length; i++) {
      if (desktopBoxes[i].isEnabled() && !desktopBoxes[i].isSelected()) {
        all = false;
      }
    }
    allCheckBox.setSelected(all);
  }

  static void desktop1CheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.updateAllBox();
  }

  static void desktop2CheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.updateAllBox();
  }

  static void desktop3CheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.updateAllBox();
  }

  static void desktop4CheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.updateAllBox();
  }

  static void desktop5CheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.updateAllBox();
  }

  // Ticks or clears every enabled desktop.
  static void allCheckBoxActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    for (int i = 0; i < dialog.desktopBoxes.length; i++) {
      if (dialog.desktopBoxes[i].isEnabled()) {
        dialog.desktopBoxes[i].setSelected(dialog.allCheckBox.isSelected());
      }
    }
  }

  // OK with no desktop ticked keeps the dialog open.
  static void okButtonActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    ArrayList<Integer> list = new ArrayList<Integer>();
    for (int i = 0; i < dialog.desktopBoxes.length; i++) {
      if (dialog.desktopBoxes[i].isEnabled() && dialog.desktopBoxes[i].isSelected()) {
        list.add(i);
      }
    }
    if (list.size() == 0) {
      return;
    }
    dialog.selectedDesktops = new int[list.size()];
    for (int i = 0; i < list.size(); i++) {
      dialog.selectedDesktops[i] = list.get(i);
    }
    dialog.confirmed = true;
    dialog.setVisible(false);
  }

  static void cancelButtonActionPerformed(DesktopsDialog dialog, ActionEvent event) {
    dialog.confirmed = false;
    dialog.setVisible(false);
  }
}
