/*
 * Builds the mouse listener for a results table: createListener just wraps its five arguments in a
 * RowClickListener, while the three-string constructor keeps only its first string for getText.
 */
package prescriber.click;

import app.data.Repertory;

import common.UiStrings;

import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JTable;

public class ClickListenerFactory {
    private String text;

    public ClickListenerFactory() {
    }

    public static MouseListener createListener(UiStrings settings, JTable table, JTable table1, Repertory repertory, ArrayList arraylist) {
        return new RowClickListener(settings, table, table1, repertory, arraylist);
    }

    public ClickListenerFactory(String s, String s1, String s2) {
        text = "";
        text = s;
    }

    public String getText() {
        return text;
    }
}
