package prescriber;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import common.dialogs.ResultsTable;

/**
 * Maintainer console: a command line and the output area it writes to. Enter echoes the command
 * and passes it to PrescriberView.runConsoleCommand; Escape closes the window.
 */
public final class ConsoleDialog extends JDialog {

    PrescriberView view;

    /** Output of the commands; runConsoleCommand appends its lines here. */
    public JTextArea output = new JTextArea(20, 70);

    JTextField input = new JTextField();

    public ConsoleDialog(PrescriberView view) {
        super(view.getFrame(), false);
        this.view = view;
        setTitle(view.resources.strings[253]);
        output.setEditable(false);
        output.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        input.setFont(output.getFont());
        input.addKeyListener(new ConsoleDialogKeyAdapter(this));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(output), BorderLayout.CENTER);
        getContentPane().add(input, BorderLayout.SOUTH);
        pack();
    }

    static void handleKeyPressed(ConsoleDialog dialog, KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            String command = dialog.input.getText();
            dialog.input.setText("");
            ResultsTable.appendLine(dialog.output, "> " + command);
            dialog.view.runConsoleCommand(command, dialog);
        }
    }

    static void handleKeyReleased(ConsoleDialog dialog, KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.dispose();
        }
    }
}
