package prescriber;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import common.UiStrings;
import common.dialogs.ResultsTable;

/**
 * modal two-field password prompt with fixed pixel positions. PreferencesDialog reads both fields
 * after it closes and treats equal text as a match.
 */
final class PreferencesDialog$SecurePrompt extends JDialog {
    private boolean frameSizeAdjusted = false;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    JPasswordField jPasswordField1 = new JPasswordField();
    JButton jButton1 = new JButton();
    JPasswordField jPasswordField2 = new JPasswordField();
    JButton jButton2 = new JButton();
    
    public PreferencesDialog$SecurePrompt(PreferencesDialog preferencesDialog, Frame frame, UiStrings uiStrings) {
        super(frame, true);
        setTitle(uiStrings.strings[178]);
        // with a null layout every component below needs its own setBounds.
        getContentPane().setLayout(null);
        // 403 by 129 is the wanted content size; addNotify adds the frame insets to it once they
        // are known.
        setSize(403, 129);
        setVisible(false);
        jLabel1.setText(uiStrings.strings[179]);
        getContentPane().add(jLabel1);
        jLabel1.setBounds(12, 12, 98, 24);
        jLabel2.setText(uiStrings.strings[218]);
        getContentPane().add(jLabel2);
        jLabel2.setBounds(12, 48, 92, 24);
        jPasswordField1.setText("");
        getContentPane().add(jPasswordField1);
        jPasswordField1.setBounds(92, 12, 300, 24);
        ResultsTable.setButtonTextResized(jButton1, uiStrings.strings[0]);
        ResultsTable.setButtonTextResized(jButton2, uiStrings.strings[1]);
        getContentPane().add(jButton1);
        jButton1.setBounds(60, 84, 84, 24);
        getContentPane().add(jPasswordField2);
        jPasswordField2.setBounds(92, 48, 300, 24);
        getContentPane().add(jButton2);
        jButton2.setBounds(264, 84, 84, 24);
        SecurePromptActionListener listener = new SecurePromptActionListener(this);
        jButton1.addActionListener(listener);
        jButton2.addActionListener(listener);
    }
    
    @Override
    public final void setVisible(boolean z) {
        super.setVisible(z);
    }
    
    /**
     * insets are known only after super.addNotify creates the native peer, so the size is taken
     * before and the insets added after. The flag stops a later addNotify from growing the dialog
     * again. With insets of 4, 4, 23 and 4 (left, right, top, bottom), 403 by 129 becomes 411 by
     * 156.
     */
    @Override
    public final void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if (!frameSizeAdjusted) {
            frameSizeAdjusted = true;
            Insets insets = getInsets();
            setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        }
    }
    
    final void dismiss() {
        super.setVisible(false);
    }
    
    /**
     * empties both fields before hiding, so the reader sees two equal empty entries.
     */
    final void clearAndDismiss() {
        jPasswordField1.setText("");
        jPasswordField2.setText("");
        super.setVisible(false);
    }
}
