package prescriber;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static prescriber.Program.named;
import static prescriber.Program.whenOpened;

import app.reader.ContentPack;
import common.dialogs.FileUtils;

/** Materia medica jobs on the shipped materia medica (target/classes), which each test restores. */
public class MateriaMedicaJobsTest {
    static final File BASE = new File("target/classes");
    private final Map<File, byte[]> shipped = new HashMap<File, byte[]>();
    private ArrayList packs;
    private final Map<ContentPack, ArrayList> records = new HashMap<ContentPack, ArrayList>();
    private PrescriberView view;

    @Before
    public void keepShippedData() throws Exception {
        view = Program.start();
        packs = new ArrayList(view.controller.getMateriaMedica());
        for (Object p : packs) records.put((ContentPack) p, new ArrayList(((ContentPack) p).getRecords()));
        keep(new File(BASE, "mm.rdx"));
        keep(new File(BASE, "mmpacks"));
    }

    private void keep(File f) throws Exception {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) keep(child);
        } else {
            shipped.put(f.getAbsoluteFile(), Files.readAllBytes(f.toPath()));
        }
    }

    @After
    public void restoreShippedData() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w instanceof MMBrowser || w instanceof ReversedMMDialog) Program.onEventThread(w::dispose);
        }
        drop(new File(BASE, "mmpacks"));
        for (Map.Entry<File, byte[]> e : shipped.entrySet()) {
            e.getKey().getParentFile().mkdirs();
            Files.write(e.getKey().toPath(), e.getValue());
        }
        view.controller.getMateriaMedica().clear();
        view.controller.getMateriaMedica().addAll(packs);
        for (Map.Entry<ContentPack, ArrayList> e : records.entrySet()) {
            e.getKey().getRecords().clear();
            e.getKey().getRecords().addAll(e.getValue());
        }
    }

    private void drop(File f) {
        if (f.isDirectory()) for (File child : f.listFiles()) drop(child);
        if (!shipped.containsKey(f.getAbsoluteFile()) && !f.equals(new File(BASE, "mmpacks"))) f.delete();
    }

    void command(String command) throws Exception {
        Program.onEventThread(() -> view.actionListener.actionPerformed(
                new ActionEvent(view, ActionEvent.ACTION_PERFORMED, command)));
    }

    MMBrowser browser(String command) throws Exception {
        command(command);
        return Driver.showing(MMBrowser.class);
    }

    /** MM Browser, with a second materia medica holding the same texts: a search for a word, then its remedy;
     * F3 moves the caret to the found word, and on to each next one without going back. */
    @Test
    public void nextFoundWordMovesTheCaret() throws Exception {
        importSecond();
        MMBrowser b = browser("Materia_Medica_Browser");
        Program.onEventThread(() -> {
            ((JTextField) named(b, "SearchEdit")).setText("throbbing");
            Driver.button(b, "SearchButton").doClick();
            b.selectRemedy("Belladonna");
        });
        Program.onEventThread(() -> { });
        Program.onEventThread(() -> {
            JTextPane pane = (JTextPane) b.textPanes.get(b.currentPaneIndex);
            assertTrue("the remedy's tab is highlighted", pane.getHighlighter().getHighlights().length > 0);
            Driver.button(b, "NextFoundWordButton").doClick();
            int at = pane.getCaretPosition();
            try {
                assertEquals("throbbing", pane.getDocument().getText(at, 9).toLowerCase());
            } catch (BadLocationException e) {
                throw new AssertionError(e);
            }
            for (int i = 0; i < 2; i++) {
                Driver.button(b, "NextFoundWordButton").doClick();
                assertTrue("F3 goes on", pane.getCaretPosition() >= at);
                at = pane.getCaretPosition();
            }
        });
    }

    /** Reversed Materia Medica for the remedies: one line a rubric, "rubric grade|id ..." (-1: not in it). */
    ArrayList<String> reversed(String... remedies) throws Exception {
        command("Reversed Materia Medica");
        ReversedMMDialog d = Driver.showing(ReversedMMDialog.class);
        ArrayList<String> rows = new ArrayList<String>();
        Program.onEventThread(() -> {
            javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) d.remedyTree.getModel().getRoot();
            ArrayList<javax.swing.tree.TreePath> paths = new ArrayList<javax.swing.tree.TreePath>();
            for (String r : remedies) {
                for (int i = 0; i < root.getChildCount(); i++) {
                    if (root.getChildAt(i).toString().equals(r)) paths.add(new javax.swing.tree.TreePath(new Object[] {root, root.getChildAt(i)}));
                }
            }
            d.remedyTree.setSelectionPaths(paths.toArray(new javax.swing.tree.TreePath[0]));
            Driver.button(d, "GenerateMMButton").doClick();
            for (int r = 0; r < d.symptomTable.getRowCount(); r++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < d.symptomTable.getColumnCount(); c++) row.append(d.symptomTable.getValueAt(r, c)).append(' ');
                rows.add(row.toString().trim());
            }
        });
        return rows;
    }

    /** Reversed Materia Medica with no repertory open: the window is still built. */
    @Test
    public void reversedMateriaMedicaOpensWithoutARepertory() throws Exception {
        Program.onEventThread(() -> {
            ReversedMMDialog d = new ReversedMMDialog(null, view.controller, view, null, null, view.icon);
            d.setResults(new ArrayList());
            d.dispose();
        });
    }

    /** Reversed Materia Medica for one remedy: its rubrics with its grades. */
    @Test
    public void reversedMateriaMedicaOfOneRemedy() throws Exception {
        assertEquals("[3|5, 2|6]", reversed("Belladonna").toString());
    }

    /** With two remedies, each column shows only its own remedy's grades. */
    @Test
    public void reversedMateriaMedicaOfTwoRemediesKeepsTheirGrades() throws Exception {
        assertEquals("[2|5 3|5, -1 2|6]", reversed("Bryonia alba", "Belladonna").toString());
    }

    static ContentPack pack(PrescriberView view, String name) {
        for (Object p : view.controller.getMateriaMedica()) {
            if (name.equals(((ContentPack) p).getName())) return (ContentPack) p;
        }
        return null;
    }

    static String text(ContentPack pack, String label, PrescriberView view) {
        for (Object r : pack.getRecords()) {
            app.reader.Annotation a = (app.reader.Annotation) r;
            if (a.label.equals(label)) return FileUtils.loadRtfText(a.name, true, view);
        }
        return null;
    }

    /** In the add-record dialog, picks the remedy for the pack it offers (a new custom one) and presses OK. */
    static void addRecordAs(String remedy) {
        whenOpened(AddMMRecordDialog.class, w -> {
            ((AddMMRecordDialog) w).remedyComboBox.setSelectedItem(remedy);
            Driver.button(w, "OKButton").doClick();
        });
    }

    /** MM Browser > Import a text file into a new materia medica made in this run: the text reads back. */
    @Test
    public void importTextIntoANewMateriaMedica() throws Exception {
        File txt = File.createTempFile("lecture", ".txt");
        Files.write(txt.toPath(), "Chilblains itch in the cold.".getBytes());
        MMBrowser b = browser("Materia_Medica_Browser");
        addRecordAs("Aconitum napellus");
        Object[] done = Driver.later(() -> Driver.button(b, "ImportMMButton").doClick());
        Driver.chooseFile(txt);
        Driver.await(done);
        String text = text(pack(view, "Custom Materia Medica"), "Aconitum napellus", view);
        assertTrue(text, text.contains("Chilblains itch in the cold."));
    }

    /** MM Browser: a remedy's text edited in its tab and saved (Save button) is kept in its file. */
    @Test
    public void editAndSaveAText() throws Exception {
        MMBrowser b = browser("Materia_Medica_Browser");
        Program.onEventThread(() -> b.selectRemedy("Belladonna"));
        Program.onEventThread(() -> {
            try {
                b.editorPane.getDocument().insertString(0, "Edited here. ", null);
            } catch (BadLocationException e) {
                throw new AssertionError(e);
            }
            Driver.button(b, "EditButton").doClick();
        });
        String text = text(pack(view, "Sample Materia Medica"), "Belladonna", view);
        assertTrue(text, text.contains("Edited here. "));
    }

    /** MM Browser with the dictionary open: a click after the text's last word looks that word up. */
    @Test
    public void clickAfterTheLastWordLooksItUp() throws Exception {
        command(view.resources.strings[671]);
        MMBrowser b = browser("Materia_Medica_Browser");
        Program.onEventThread(() -> b.selectRemedy("Belladonna"));
        Program.onEventThread(() -> {
            try {
                b.editorPane.getDocument().insertString(b.editorPane.getDocument().getLength(), " Nausea", null);
            } catch (BadLocationException e) {
                throw new AssertionError(e);
            }
            b.editorPane.setCaretPosition(b.editorPane.getDocument().getLength());
            b.editorPane.dispatchEvent(new MouseEvent(b.editorPane, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        try {
            assertEquals("Nausea", ((JTextField) named(view.dictionaryDialog, "SearchEdit")).getText());
        } finally {
            Program.onEventThread(() -> view.dictionaryDialog.setVisible(false));
        }
    }

    /** MM Browser > Add record: the chosen remedy gets a new record in the chosen materia medica. */
    @Test
    public void addARecord() throws Exception {
        MMBrowser b = browser("Materia_Medica_Browser");
        addRecordAs("Aconitum napellus");
        Program.onEventThread(() -> Driver.button(b, "AddNewwRecordButton").doClick());
        assertEquals("", text(pack(view, "Custom Materia Medica"), "Aconitum napellus", view).trim());
    }

    /** Text Browser: a search finds a text added to a materia medica. */
    @Test
    public void textBrowserFindsAnAddedText() throws Exception {
        ContentPack mm = pack(view, "Sample Materia Medica");
        String file = mm.addRecord("Lecture", 1);
        FileUtils.writeFile(file, "{\\rtf1\\ansi On chilblains.\\par }", true);
        FileUtils.rewriteEncoded(file, (String) view.items.get(mm.getTextFile()));
        MMBrowser b = browser("MMBrowser Texts");
        Program.onEventThread(() -> {
            ((JTextField) named(b, "SearchEdit")).setText("chilblains");
            Driver.button(b, "SearchButton").doClick();
        });
        assertEquals(1, b.matches.size());
        assertEquals(mm.getRecords().size() - 1, ((Number) ((app.reader.Workspace) b.matches.get(0)).items.get(0)).intValue());
    }

    /** Materia Medicas > Import of a file that is no materia medica is refused ([21]) and adds nothing. */
    @Test
    public void importOfNoMateriaMedicaIsRefused() throws Exception {
        File junk = File.createTempFile("notes", ".xml");
        Files.write(junk.toPath(), "<notes>no materia medica</notes>".getBytes());
        int mark = Driver.answeredCount();
        Object[] done = Driver.later(() -> view.actionListener.actionPerformed(new ActionEvent(view, 0, "Import MM")));
        Driver.chooseFile(junk);
        Driver.await(done);
        assertEquals(packs, view.controller.getMateriaMedica());
        assertTrue(Driver.shownSince(mark, view.resources.strings[21]));
    }

    /** Materia Medicas > Import of a copy of the sample materia medica, named "Second Materia Medica"; returns its folder. */
    File importSecond() throws Exception {
        File dir = Files.createTempDirectory("mm").toFile();
        for (File f : new File(BASE, "mmpacks/0").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        File xml = new File(dir, "mm.xml");
        Files.write(xml.toPath(), new String(Files.readAllBytes(xml.toPath())).replace("Sample", "Second").getBytes());
        Object[] done = Driver.later(() -> view.actionListener.actionPerformed(new ActionEvent(view, 0, "Import MM")));
        Driver.chooseFile(xml);
        Driver.await(done);
        return dir;
    }

    /** Materia Medicas > Import adds a materia medica to the list file, Remove takes it out again. */
    @Test
    public void importAndRemoveAMateriaMedica() throws Exception {
        File dir = importSecond();
        assertTrue(view.controller.getMateriaMedicaNames().contains("Second Materia Medica"));
        assertTrue(new String(Files.readAllBytes(new File(BASE, "mm.rdx").toPath())).contains(dir.getName()));
        whenOpened(RepertoryListDialog.class, w -> {
            ((RepertoryListDialog) w).repertoryComboBox.setSelectedItem("Second Materia Medica");
            Driver.button(w, "OKButton").doClick();
        });
        command("Remove MM");
        assertEquals(packs, view.controller.getMateriaMedica());
        assertFalse(new String(Files.readAllBytes(new File(BASE, "mm.rdx").toPath())).contains(dir.getName()));
    }
}
