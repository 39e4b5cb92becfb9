/*
 * Always-on-top dictionary window in which a search field and button look up a lowercased word
 * through the view's case context, and a read-only text area shows its definition followed by
 * similar words. Clicking inside the text area extracts the word under the caret and searches it,
 * so definitions can be followed word by word. Alt+Up/Down or Ctrl+Plus/Minus in either field
 * resizes the definition text and stores the size in the case view, which the constructor reads
 * back for the next dialog. The static handlers take the dialog explicitly and act only on its
 * fields.
 */
package prescriber;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import common.TextCodec;
import common.dialogs.ResultsTable;

public final class DictionaryDialog extends JFrame {

    PrescriberView view = null;
    /**
     * Re-entrancy guard for search(): it is set while a lookup runs and reset on every exit path,
     * so a search triggered while one is in progress is ignored.
     */
    private boolean searching = false;
    private WindowListener windowListener = new DictionaryDialogWindowListener(this);
    JTextArea definitionArea;
    private JTextField searchField;
    private JButton searchButton;
    private JScrollPane scrollPane;

    /**
     * Looks up word, or the trimmed lowercased field text when word is null, writes the word back
     * into the field and fills the area. With definition "calm" and suggestions [calmer, calmly]
     * the area reads "calm", "List of similar words:", "calmer", "calmly" on separate lines; with
     * no definition the header alone precedes the list; with neither, the area shows "Nothing
     * found".
     */
    public void search(String word) {
        if (searching) {
            return;
        }
        searching = true;
        if (word == null) {
            word = searchField.getText().trim().toLowerCase();
        }
        searchField.setText(word);
        String key = word.toLowerCase();
        // An empty key returns before any lookup and leaves the area unchanged.
        if (key.equals("")) {
            searching = false;
            return;
        }
        String definition = view.caseContext.getDefinition(key);
        ArrayList<String> similar = view.caseContext.suggest(key);
        String simWords = "";
        if (similar.size() == 0 && definition == null) {
            definitionArea.setText("Nothing found");
            searching = false;
            return;
        }
        for (int i = 0; i < similar.size(); i++) {
            simWords += similar.get(i) + "\n";
        }
        String text = "";
        if (definition == null) {
            text = "List of similar words:";
        } else {
            text = definition + "\nList of similar words:";
        }
        definitionArea.setText(text + "\n" + simWords);
        // Keeps the view at the first line after the text is replaced.
        definitionArea.setCaretPosition(0);
        searching = false;
    }

    public DictionaryDialog(PrescriberView view) {
        this.view = view;
        DictionaryDialog dlg = this;
        searchField = new JTextField();
        scrollPane = new JScrollPane();
        definitionArea = new JTextArea();
        searchButton = new JButton();
        dlg.setAlwaysOnTop(true);
        dlg.setName("Form");
        ResourceMap resourceMap = Application.getInstance(PrescriberApp.class).getContext().getResourceMap(DictionaryDialog.class);
        searchField.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
        searchField.setName("SearchEdit"); // NOI18N
        searchField.addKeyListener(new DictionaryDialogSearchKeyAdapter(dlg));
        scrollPane.setName("jScrollPane1"); // NOI18N
        definitionArea.setColumns(20);
        definitionArea.setEditable(false);
        definitionArea.setLineWrap(true);
        definitionArea.setRows(5);
        definitionArea.setWrapStyleWord(true);
        definitionArea.setCursor(new Cursor(Cursor.HAND_CURSOR));
        definitionArea.setName("DefinitionEdit"); // NOI18N
        definitionArea.addMouseListener(new DictionaryDialogMouseClickAdapter(dlg));
        definitionArea.addMouseMotionListener(new DictionaryDialogMouseMotionAdapter(dlg));
        definitionArea.addKeyListener(new DictionaryDialogDefinitionKeyAdapter(dlg));
        scrollPane.setViewportView(definitionArea);
        searchButton.setIcon(resourceMap.getIcon("Searchbutton.icon")); // NOI18N
        searchButton.setText(resourceMap.getString("Searchbutton.text")); // NOI18N
        searchButton.setName("Searchbutton"); // NOI18N
        searchButton.addActionListener(new DictionaryDialogSearchListener(dlg));
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(dlg.getContentPane());
        dlg.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchButton))
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(searchButton, 0, 0, Short.MAX_VALUE)
                .addComponent(searchField))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)));
        dlg.pack();
        addWindowListener(windowListener);
        // A value of -1 means no size has been stored, so the area keeps its default font;
        // otherwise the same face and style are reused at the stored size.
        int fontSize = view.getCaseView().getDictionaryFontSize();
        if (fontSize != -1) {
            Font font = new Font(definitionArea.getFont().getName(), definitionArea.getFont().getStyle(), fontSize);
            definitionArea.setFont(font);
        }
        setTitle(view.resources.strings[671]);
        definitionArea.setText("Enter word in search field of dictionary or left click selected word in Repertory or Materia Medica to elicit definition.");

    }

    public void clear() {
        definitionArea.setText("Enter word in search field of dictionary or left click selected word in Repertory or Materia Medica to elicit definition.");
        searchField.setText("");
    }

    public void showPrompt(String text) {
        definitionArea.setText("Please click on any word to see its definition:\n\n" + text);
    }

    /**
     * Enter runs a search on the field text; the size checks below test other keys, so they do not
     * fire for Enter. Each size change saves the new point size so later dialogs open with it.
     */
    static void searchFieldKeyPressed(DictionaryDialog dialog, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.search(null);
        }
        if (event.isAltDown() && event.getKeyCode() == KeyEvent.VK_UP
                || event.isControlDown() && event.getKeyCode() == KeyEvent.VK_PLUS) {
            ResultsTable.changeFontSize(dialog.definitionArea, 1);
            dialog.view.getCaseView().setDictionaryFontSize(dialog.definitionArea.getFont().getSize());
            return;
        }
        if (event.isAltDown() && event.getKeyCode() == KeyEvent.VK_DOWN
                || event.isControlDown() && event.getKeyCode() == KeyEvent.VK_MINUS) {
            ResultsTable.changeFontSize(dialog.definitionArea, -1);
            dialog.view.getCaseView().setDictionaryFontSize(dialog.definitionArea.getFont().getSize());
        }
    }

    /**
     * Starts from the caret position set by the click and grows a span in both directions up to
     * the nearest punctuation character, treating '-' as part of the word so hyphenated terms stay
     * whole. With no delimiter found, the span runs to the start or end of the text.
     */
    static void definitionAreaMouseClicked(DictionaryDialog dialog, MouseEvent event) {
        String text = dialog.definitionArea.getText();
        int start = -1;
        int end = -1;
        // find the end of the word under the caret
        for (int pos = dialog.definitionArea.getCaretPosition(); pos < text.length(); pos++) {
            if (TextCodec.isPunctuation(text.charAt(pos)) && text.charAt(pos) != '-') {
                end = pos;
                break;
            }
        }
        // If end is still unset, the scan found no
        // delimiter. The word is then taken to run to the end of the text.
        if (end == -1) {
            end = text.length();
        }
        // find the start of the word under the caret
        for (int pos = Math.min(dialog.definitionArea.getCaretPosition(), text.length()) - 1; pos >= 0; pos--) {
            if (TextCodec.isPunctuation(text.charAt(pos)) && text.charAt(pos) != '-') {
                start = pos + 1;
                break;
            }
        }
        if (start == -1) {
            start = 0;
        }
        String word = text.substring(start, end).trim();
        // A span that still holds a space or line break is not a single word, so the click
        // triggers no search.
        if (word.indexOf(" ") != -1 || word.indexOf("\n") != -1) {
            word = "";
        }
        if (!word.equals("")) {
            dialog.search(word.trim());
        }
    }

    static void definitionAreaMouseMoved(DictionaryDialog dialog, MouseEvent event) {
    }

    /**
     * Uses the same size keys as the search field, but applies them to the component that fired
     * the event.
     */
    static void definitionAreaKeyPressed(DictionaryDialog dialog, KeyEvent event) {
        if (event.isAltDown() && event.getKeyCode() == KeyEvent.VK_UP
                || event.isControlDown() && event.getKeyCode() == KeyEvent.VK_PLUS) {
            ResultsTable.changeFontSize((JComponent) event.getSource(), 1);
            dialog.view.getCaseView().setDictionaryFontSize(dialog.definitionArea.getFont().getSize());
            return;
        }
        if (event.isAltDown() && event.getKeyCode() == KeyEvent.VK_DOWN
                || event.isControlDown() && event.getKeyCode() == KeyEvent.VK_MINUS) {
            ResultsTable.changeFontSize((JComponent) event.getSource(), -1);
            dialog.view.getCaseView().setDictionaryFontSize(dialog.definitionArea.getFont().getSize());
        }
    }

    /**
     * Passes null so search() reads the field text.
     */
    static void searchButtonActionPerformed(DictionaryDialog dialog, ActionEvent event) {
        dialog.search(null);
    }
}
