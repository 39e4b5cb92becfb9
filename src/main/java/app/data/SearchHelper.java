package app.data;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Completes the word being typed in a search field from the word index of the current
 * repertory. The completion is inserted selected, so typing on replaces it.
 */
public final class SearchHelper extends KeyAdapter {

    private final RepertoryManager manager;
    private JTextField field = null;

    SearchHelper(RepertoryManager manager) {
        this.manager = manager;
    }

    /** Makes the field the one completed; attaching the same field again changes nothing. */
    public final void attach(JTextField field) {
        if (this.field == field) {
            return;
        }
        if (this.field != null) {
            this.field.removeKeyListener(this);
        }
        this.field = field;
        field.addKeyListener(this);
    }

    public final void keyReleased(KeyEvent e) {
        if (!Character.isLetter(e.getKeyChar()) || manager.getCurrentRepertory() == null) {
            return;
        }
        int caret = field.getCaretPosition();
        String text = field.getText().substring(0, caret);
        int start = Math.max(text.lastIndexOf(' '), Math.max(text.lastIndexOf(','), text.lastIndexOf(';'))) + 1;
        String prefix = text.substring(start).toLowerCase();
        if (prefix.length() < 3 || caret != field.getText().length()) {
            return;
        }
        String[] words = manager.getCurrentRepertory().getWords();
        for (int i = 0; words != null && i < words.length; i++) {
            if (words[i].startsWith(prefix) && words[i].length() > prefix.length()) {
                field.setText(text + words[i].substring(prefix.length()));
                field.select(caret, field.getText().length());
                return;
            }
        }
    }
}
