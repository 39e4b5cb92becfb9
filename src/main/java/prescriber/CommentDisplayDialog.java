package prescriber;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.data.Repertory;
import app.symbols.Item;

/**
 * Undecorated popup that shows the comment of a symptom near the mouse. The caller fills textArea
 * and places it; a click or leaving it with the mouse hides it.
 */
final class CommentDisplayDialog extends JDialog {
  JTextArea textArea;

  CommentDisplayDialog(Frame parent, PrescriberView view, Repertory source, Item item) {
    super(parent, false);
    setUndecorated(true);
    setAlwaysOnTop(true);
    textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setBackground(new Color(255, 255, 225));
    textArea.addMouseListener(new CommentDisplayMouseAdapter(this));
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new java.awt.Dimension(300, 150));
    getContentPane().add(scrollPane);
    // Text direction follows the symptom's repertory.
    if (source != null) {
      source.applyOrientation(textArea);
    }
    pack();
  }

  static void handleMouseClicked(CommentDisplayDialog dialog, MouseEvent event) {
    dialog.setVisible(false);
  }

  static void handleMouseExited(CommentDisplayDialog dialog, MouseEvent event) {
    dialog.setVisible(false);
  }
}
