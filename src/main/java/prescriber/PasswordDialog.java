/*
 * Builds a modal password prompt with a label, a password field and OK and Cancel buttons placed
 * at fixed pixel positions. Both buttons share one PasswordDialogListener, which receives this
 * dialog and can hide it with or without clearing the field. The 403 by 100 size set in the
 * constructor is treated as the content size, and addNotify widens the window once by the frame
 * insets.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import common.UiStrings;
import common.dialogs.ResultsTable;

final class PasswordDialog extends JDialog {

        public PasswordDialog(Frame parent, ImageIcon icon, UiStrings res) {
            super(parent, true);

            label = new JLabel();
            passwordField = new JPasswordField();
            okButton = new JButton();
            cancelButton = new JButton();

            try {
                setIconImage(icon.getImage());
            } catch (Exception e) {
            }

            setTitle(res.strings[178]);
            // A null layout means every component needs the explicit bounds set below.
            getContentPane().setLayout(null);

            setSize(403, 100);
            setVisible(false);

            // Create and add the label
            label.setText(res.strings[179]);
            getContentPane().add(label);
            label.setBounds(12, 12, 98, 24);

            // Create and add the password entry text box
            passwordField.setText("");
            getContentPane().add(passwordField);
            passwordField.setBounds(92, 12, 300, 24);

            // Create and add the OK button
            ResultsTable.setButtonTextResized(okButton, res.strings[0]);
            getContentPane().add(okButton);
            okButton.setBounds(60, 44, 84, 24);

            // Create and add the Cancel button
            ResultsTable.setButtonTextResized(cancelButton, res.strings[1]);
            getContentPane().add(cancelButton);
            cancelButton.setBounds(264, 44, 84, 24);

            PasswordDialogListener listener = new PasswordDialogListener(this);
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
        }

        @Override
        public final void setVisible(boolean aFlag) {
            super.setVisible(aFlag);
        }

        @Override
        public final void addNotify() {
            // Record the size of the window prior to calling parents addNotify.
            Dimension d = getSize();

            super.addNotify();

            // The guard keeps repeated addNotify calls from adding the insets again; for example,
            // a 403 by 100 content size with insets of 4, 4, 23 and 4 becomes 411 by 127, only
            // once.
            if (sizeAdjusted) {
                return;
            }
            sizeAdjusted = true;

// Adjust size of frame according to the insets
            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width,
                    insets.top + insets.bottom + d.height);
        }

        final void hideDialog() {
            super.setVisible(false);
        }

        /**
         * Unlike hideDialog, this empties the field so the next showing starts blank.
         */
        final void clearAndHide() {
            passwordField.setText("");
            super.setVisible(false);
        }
        private boolean sizeAdjusted = false;
        private JLabel label = new JLabel();
        JPasswordField passwordField;
        JButton okButton;
        JButton cancelButton;
    }
