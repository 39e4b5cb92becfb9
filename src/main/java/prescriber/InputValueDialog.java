/*
 * Modal one-line input dialog with a label, a text field and OK and Cancel buttons. OK and Enter
 * only hide the dialog and keep the typed text, while Cancel, Escape and closing the window empty
 * the field before hiding. After the blocking setVisible(true) returns, the field's text is the
 * result and an empty field marks a cancel. The label and field take their text orientation from
 * the supplied UiStrings.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import common.UiStrings;

public final class InputValueDialog extends JDialog {

    /**
     * Public so the prompt and the entered text can be set and read from outside the dialog.
     */
    public JTextField inputField;
    public JLabel mainLabel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Passes true to the superclass, so the dialog is modal whatever the modal argument says, and
     * setVisible(true) blocks until one of the handlers hides it.
     */
    public InputValueDialog(Frame parent, boolean modal, UiStrings messages) {
        super(parent, true);
        InputValueDialog dlg = this;
        mainLabel = new JLabel();
        inputField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing by the window button clears the field as Cancel does, then disposes the dialog.
        dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                InputValueDialog.this.clearInput();
            }
        });
        dlg.setName("Form"); // NOI18N
        ResourceMap resourceMap = Application.getInstance(PrescriberApp.class).getContext().getResourceMap(InputValueDialog.class);
        mainLabel.setText(resourceMap.getString("MainLabel.text")); // NOI18N
        mainLabel.setName("MainLabel"); // NOI18N

        inputField.setText(resourceMap.getString("Edit.text")); // NOI18N
        inputField.setName("Edit"); // NOI18N
        inputField.addKeyListener(new InputValueDialogKeyAdapter(dlg));

        okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
        okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
        okButton.setName("OKButton"); // NOI18N
        okButton.addActionListener(new InputValueDialogOkListener(dlg));

        cancelButton.setIcon(resourceMap.getIcon("jButton1.icon")); // NOI18N
        cancelButton.setText(resourceMap.getString("jButton1.text")); // NOI18N
        cancelButton.setName("jButton1"); // NOI18N
        cancelButton.addActionListener(new InputValueDialogCancelListener(dlg));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(dlg.getContentPane());
        dlg.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(okButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
                .addComponent(inputField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                .addComponent(mainLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE))));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        dlg.pack();
        // Orientation is applied after pack, and only to the label and the field; the buttons keep
        // the default orientation.
        messages.applyOrientation(inputField);
        messages.applyOrientation(mainLabel);
    }

    /**
     * Shared cancel path: empties the field, then hides the dialog; because the field is public,
     * its text stays readable after the dialog hides.
     */
    final void clearInput() {
        inputField.setText("");
        setVisible(false);
    }

    /**
     * Enter accepts as OK does and Escape cancels as Cancel does; any other key is left to the
     * field.
     */
    static void inputFieldKeyPressed(InputValueDialog dialog, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.setVisible(false);
        }
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.clearInput();
        }
    }

    static void okButtonActionPerformed(InputValueDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
    }

    /**
     * Takes the same path as Escape and closing the window.
     */
    static void cancelButtonActionPerformed(InputValueDialog dialog, ActionEvent event) {
        dialog.clearInput();
    }
}
