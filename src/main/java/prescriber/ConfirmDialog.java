package prescriber;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import common.UiStrings;

/**
 * Modal Yes/No/Cancel question. After it is hidden, result is 0 for Yes, 1 for No and 2 for
 * Cancel or a closed window.
 */
public final class ConfirmDialog extends JDialog {
  public JLabel mainLabel;
  public int result = 2;
  private JButton yesButton;
  private JButton noButton;
  private JButton cancelButton;

  public ConfirmDialog(JFrame parent, boolean modal, UiStrings strings) {
    super(parent, modal);
    initComponents();
    strings.applyOrientation(mainLabel);
  }

  private void initComponents() {
    mainLabel = new JLabel();
    yesButton = new JButton();
    noButton = new JButton();
    cancelButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(ConfirmDialog.class);
    setName("Form"); // NOI18N

    mainLabel.setName("MainLabel"); // NOI18N

    yesButton.setText(resourceMap.getString("YesButton.text")); // NOI18N
    yesButton.setName("YesButton"); // NOI18N
    yesButton.addActionListener(new ConfirmDialogYesListener(this));

    noButton.setText(resourceMap.getString("NoButton.text")); // NOI18N
    noButton.setName("NoButton"); // NOI18N
    noButton.addActionListener(new ConfirmDialogNoListener(this));

    cancelButton.setText(resourceMap.getString("CancelButton.text")); // NOI18N
    cancelButton.setName("CancelButton"); // NOI18N
    cancelButton.addActionListener(new ConfirmDialogCancelListener(this));

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(mainLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(yesButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(noButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton))).addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(mainLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(yesButton).add(noButton).add(cancelButton)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    pack();
  }

  static void yesButtonActionPerformed(ConfirmDialog dialog, ActionEvent event) {
    dialog.result = 0;
    dialog.setVisible(false);
  }

  static void noButtonActionPerformed(ConfirmDialog dialog, ActionEvent event) {
    dialog.result = 1;
    dialog.setVisible(false);
  }

  static void cancelButtonActionPerformed(ConfirmDialog dialog, ActionEvent event) {
    dialog.result = 2;
    dialog.setVisible(false);
  }
}
