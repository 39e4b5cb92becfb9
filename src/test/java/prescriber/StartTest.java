package prescriber;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.swing.tree.TreeModel;

import org.junit.Test;

import common.Capabilities;

public class StartTest {

    @Test
    public void startsLockedWithTheShippedRepertory() throws Exception {
        PrescriberView view = Program.start();
        assertTrue(Capabilities.isLimited());
        assertEquals("Publicum", view.controller.getCurrentRepertory().getRepertoryName());
        // started with Open PMS on startup set (Program): the main window stays the application's main frame
        assertSame(view.getFrame(), PrescriberApp.getApplication().getMainFrame());
    }

    @Test
    public void enterInTheSearchFieldFindsTheSymptomsOfAWord() throws Exception {
        PrescriberView view = Program.start();
        Program.onEventThread(() -> {
            view.searchField.setText("nausea");
            PrescriberView.onSearchFieldKeyPressed(view,
                    new KeyEvent(view.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        String found = "";
        for (int i = 0; i < 50 && !found.contains("nausea"); i++) {
            Thread.sleep(200);
            found = leaves(view.resultTree.getModel(), view.resultTree.getModel().getRoot());
        }
        assertTrue(found, found.contains("Stomach, nausea"));
    }

    @Test
    public void helpAboutShowsTheTitleAndVersion() throws Exception {
        PrescriberView view = Program.start();
        int before = Program.answered.size();
        // the action that Help > About is bound to
        javax.swing.Action about = PrescriberApp.getApplication().getContext().getActionMap(PrescriberView.class, view).get("showAboutBox");
        javax.swing.SwingUtilities.invokeLater(() -> about.actionPerformed(null));
        for (int i = 0; i < 50 && Program.answered.size() == before; i++) {
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(Program.answered), Program.answered.get(Program.answered.size() - 1).contains(view.windowTitle));
    }

    private static String leaves(TreeModel model, Object node) {
        StringBuilder sb = new StringBuilder(String.valueOf(node)).append('\n');
        for (int i = 0; i < model.getChildCount(node); i++) {
            sb.append(leaves(model, model.getChild(node, i)));
        }
        return sb.toString();
    }
}
