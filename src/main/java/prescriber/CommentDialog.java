package prescriber;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import common.dialogs.ResultsTable;

/**
 * Text window: a title line, a header line and a scrolling text, used for messages and for the
 * footnote of the selected rubric (PrescriberView.commentDialog, refilled as the selection
 * changes). OK keeps the text, stores it as the footnote of that rubric, if any, and hides the
 * window; cancel and Escape hide it and put back the text it last got through
 * setComment/showComment.
 */
public final class CommentDialog extends JDialog {

    JTextField titleField = new JTextField();
    JLabel headerLabel = new JLabel();
    JTextPane textPane = new JTextPane();
    /** The same text component as textPane. */
    JTextPane commentText = textPane;

    /** Text given last through setComment/showComment. */
    private String comment = "";
    /** Rubric whose footnote is shown, set by the tree that fills the window; null for messages. */
    app.symbols.Item rubric;

    public CommentDialog(JFrame parent, boolean modal, String title, String header, String text) {
        super(parent, modal);
        titleField.setEditable(false);
        titleField.setText(title == null ? "" : title);
        headerLabel.setText(header == null ? "" : header);
        if (text != null) {
            setComment(text);
        }
        textPane.addKeyListener(new CommentDialogKeyAdapter(this));

        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(new CommentDialogOkListener(this));
        cancelButton.addActionListener(new CommentDialogCancelListener(this));
        JPanel top = new JPanel(new BorderLayout());
        top.add(titleField, BorderLayout.NORTH);
        top.add(headerLabel, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(textPane), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(500, 350);
        setLocationRelativeTo(parent);
    }

    public final void setComment(String text) {
        comment = text;
        textPane.setText(text);
    }

    public final void showComment(String text) {
        setComment(text);
        textPane.setCaretPosition(0);
        setVisible(true);
    }

    static void handleOk(CommentDialog dialog, ActionEvent e) {
        dialog.comment = dialog.textPane.getText();
        if (dialog.rubric != null) {
            dialog.rubric.owner.getSymptoms().setLabel(dialog.rubric.getPosition(), dialog.comment);
        }
        dialog.setVisible(false);
    }

    static void handleCancel(CommentDialog dialog, ActionEvent e) {
        dialog.textPane.setText(dialog.comment);
        dialog.setVisible(false);
    }

    /** Escape cancels; Alt+Up / Alt+Down change the text size. */
    static void handleKeyPressed(CommentDialog dialog, KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            handleCancel(dialog, null);
        } else if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_UP) {
            ResultsTable.changeFontSize(dialog.textPane, 1);
        } else if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_DOWN) {
            ResultsTable.changeFontSize(dialog.textPane, -1);
        }
    }
}
