package prescriber;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.Test;

/** View > Dictionary with the dictionary that ships beside the program. */
public class DictionaryTest {

    @Test
    public void looksUpAWordOfTheShippedDictionary() throws Exception {
        PrescriberView view = Program.start();
        Program.onEventThread(() -> view.actionListener.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, view.resources.strings[671])));
        DictionaryDialog dictionary = view.dictionaryDialog;
        String[] text = new String[1];
        Program.onEventThread(() -> {
            field(dictionary.getContentPane()).setText("Nausea");
            Driver.button(dictionary, "Searchbutton").doClick();
            text[0] = dictionary.definitionArea.getText();
            dictionary.setVisible(false);
        });
        assertTrue(text[0], text[0].startsWith("Nausea: a feeling of sickness in the stomach"));
    }

    /** A click on the first letter of a word in the definition looks that word up. */
    @Test
    public void clickOnAWordsFirstLetterLooksItUp() throws Exception {
        PrescriberView view = Program.start();
        Program.onEventThread(() -> view.actionListener.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, view.resources.strings[671])));
        DictionaryDialog dictionary = view.dictionaryDialog;
        String[] query = new String[1];
        Program.onEventThread(() -> {
            field(dictionary.getContentPane()).setText("Nausea");
            Driver.button(dictionary, "Searchbutton").doClick();
            dictionary.definitionArea.setCaretPosition(dictionary.definitionArea.getText().indexOf("feeling"));
            DictionaryDialog.definitionAreaMouseClicked(dictionary, null);
            query[0] = field(dictionary.getContentPane()).getText();
            dictionary.setVisible(false);
        });
        assertEquals("feeling", query[0]);
    }

    private static JTextField field(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                return (JTextField) child;
            }
        }
        return null;
    }
}
