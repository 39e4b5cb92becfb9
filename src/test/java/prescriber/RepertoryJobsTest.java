package prescriber;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.data.Repertory;
import app.symbols.Item;

/**
 * The repertory jobs of the main window: switching, the repertory list, footnotes, search scope,
 * properties, save as, import and remove. Repertories besides the shipped Publicum are copies of
 * it under another name, imported for the test and removed after it.
 */
public class RepertoryJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static PrescriberView view;

    @BeforeClass
    public static void start() throws Exception {
        view = Program.start();
        Program.onEventThread(() -> {
            if (!view.getFrame().isShowing()) {
                PrescriberApp.getApplication().show(view);
            }
        });
    }

    /** Removes the repertories a test added, so that Publicum is the only and current one. */
    @After
    public void onlyPublicum() throws Exception {
        Program.hold = false;
        Program.onEventThread(() -> {
            for (int i = view.controller.getRepertoryCount() - 1; i >= 0; i--) {
                if (!view.controller.getRepertory(i).getRepertoryName().equals("Publicum")) {
                    view.openDiagnosis(i);
                }
            }
        });
        assertEquals("Publicum", view.controller.getCurrentRepertory().getRepertoryName());
    }

    static void menu(String command) {
        view.actionListener.actionPerformed(new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, command));
    }

    /** A copy of the shipped repertory's files in a folder of its own, under another name. */
    File copy(String name) throws Exception {
        File folder = tmp.newFolder(name);
        for (File f : new File("src/main/dist/default_rep/publicum").listFiles()) {
            Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
        }
        File rd = new File(folder, "publicum.rd");
        Files.writeString(rd.toPath(), Files.readString(rd.toPath()).replace("<name>Publicum</name>", "<name>" + name + "</name>"));
        return rd;
    }

    /** Repertories > Import with the file chosen in the file chooser. */
    static void importRepertory(File rd) throws Exception {
        Object[] done = Driver.later(() -> menu("Import repertory"));
        Driver.chooseFile(rd);
        Driver.await(done);
    }

    static String current() {
        return view.controller.getCurrentRepertory().getRepertoryName();
    }

    /** Waits up to 10 s for a condition of the program's state. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    /** Names of the repertories that the symptom tree's rubrics belong to. */
    static List<String> shownRepertories() throws Exception {
        List<String> names = new ArrayList<String>();
        Program.onEventThread(() -> {
            Enumeration<?> e = ((DefaultMutableTreeNode) view.resultTree.getModel().getRoot()).preorderEnumeration();
            while (e.hasMoreElements()) {
                Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
                if (o instanceof Item && !names.contains(((Item) o).owner.getRepertoryName())) {
                    names.add(((Item) o).owner.getRepertoryName());
                }
            }
        });
        return names;
    }

    /** Picking another repertory in the search row's combo makes it the current one. */
    @Test
    public void theComboSwitchesTheRepertory() throws Exception {
        importRepertory(copy("Secundum"));
        assertEquals("Secundum", current());
        Program.onEventThread(() -> view.documentCombo.setSelectedItem("Publicum"));
        assertTrue(current(), waitFor(() -> current().equals("Publicum")));
        assertTrue(waitFor(() -> !view.busy3));
    }

    /** Repertories > Import adds the chosen repertory, makes it current and shows its symptoms. */
    @Test
    public void importAddsTheRepertoryAndShowsItsSymptoms() throws Exception {
        int count = view.controller.getRepertoryCount();
        importRepertory(copy("Secundum"));
        assertEquals(count + 1, view.controller.getRepertoryCount());
        assertEquals("Secundum", current());
        assertEquals(List.of("Secundum"), shownRepertories());
    }

    /** The repertory list shows the current repertory with its chapters. */
    @Test
    public void theRepertoryListShowsTheChapters() throws Exception {
        importRepertory(copy("Secundum"));
        List<String> chapters = new ArrayList<String>();
        Program.onEventThread(() -> {
            TreeModel m = view.diagnosisTree.getModel();
            Object repertory = m.getChild(m.getRoot(), 0);
            for (int i = 0; i < m.getChildCount(repertory); i++) {
                chapters.add(String.valueOf(m.getChild(repertory, i)));
            }
        });
        assertTrue(chapters.toString(), chapters.containsAll(List.of("Head", "Mind", "Sleep", "Stomach")));
    }

    /** Edit footnote (Alt+C) on a rubric of the symptom tree: OK stores the text as its footnote. */
    @Test
    public void footnoteOkStoresTheText() throws Exception {
        Repertory rep = view.controller.getCurrentRepertory();
        Program.onEventThread(() -> menu("Repertory Tree View"));
        Program.onEventThread(() -> {
            Desk.select(view.resultTree, "Head, pain");
            menu("Add Comment");
        });
        Item rubric = (Item) ((DefaultMutableTreeNode) view.resultTree.getSelectionPath().getLastPathComponent()).getUserObject();
        String before = rep.getSymptoms().labelAt(rubric.getPosition());
        try {
            Program.onEventThread(() -> {
                view.commentDialog.textPane.setText("worse at night");
                for (java.awt.Component c : ((java.awt.Container) view.commentDialog.getContentPane().getComponent(2)).getComponents()) {
                    if ("OK".equals(((javax.swing.JButton) c).getText())) {
                        ((javax.swing.JButton) c).doClick();
                    }
                }
            });
            assertFalse(view.commentDialog.isVisible());
            assertEquals("worse at night", rep.getSymptoms().labelAt(rubric.getPosition()));
            assertTrue(rep.isModified());
        } finally {
            rep.getSymptoms().setLabel(rubric.getPosition(), before);
            rep.clearModified();
        }
    }

    /**
     * The SearchAll and SearchSelected toolbar toggles set the search scope to all or the selected
     * repertories; a second click goes back to the current one.
     */
    @Test
    public void scopeTogglesSwitchOnAndOff() throws Exception {
        Program.onEventThread(() -> menu("0"));
        Program.onEventThread(() -> view.compareToggle.doClick());
        assertEquals(1, view.viewMode);
        Program.onEventThread(() -> view.compareToggle.doClick());
        assertEquals(0, view.viewMode);
        Program.onEventThread(() -> view.mergeToggle.doClick());
        assertEquals(2, view.viewMode);
        Program.onEventThread(() -> view.mergeToggle.doClick());
        assertEquals(0, view.viewMode);
        assertFalse(view.compareToggle.isSelected() || view.mergeToggle.isSelected());
    }

    /** Repertory properties: another repertory's name is refused with message [520]. */
    @Test
    public void propertiesRefuseAnotherRepertorysName() throws Exception {
        importRepertory(copy("Secundum"));
        int mark = Driver.answeredCount();
        Program.hold = true;
        Object[] done = Driver.later(() -> menu("Repertory_properties"));
        RepertoryPropertiesDialog dialog = Driver.showing(RepertoryPropertiesDialog.class);
        Program.onEventThread(() -> dialog.nameEdit.setText("publicum"));
        Program.hold = false;
        boolean refused = waitFor(() -> Driver.shownSince(mark, view.resources.strings[520]));
        Program.onEventThread(() -> dialog.nameEdit.setText("Secundum"));
        Driver.await(done);
        assertTrue(refused);
        assertEquals("Secundum", current());
    }

    /**
     * Repertories > Save as with an unsaved new chapter writes every file of the copy, the search
     * index included, and keeps the original's, its chapter list unchanged.
     */
    @Test
    public void saveAsWritesEveryFileOfTheCopy() throws Exception {
        Repertory rep = view.controller.getCurrentRepertory();
        File roots = new File(rep.getDirectory() + rep.getMainSymptomFile());
        String chapters = Files.readString(roots.toPath());
        rep.getSymptoms().addEntry("Skin");
        rep.getSymptoms().addEntry("Skin, itching");
        try {
            int mark = Driver.answeredCount();
            File copy = new File(tmp.getRoot(), "copy.rd");
            Object[] done = Driver.later(() -> menu("Save repertory as"));
            Driver.chooseFile(copy);
            Driver.await(done);
            assertTrue(waitFor(() -> Driver.shownSince(mark, view.resources.strings[426])));
            for (String file : List.of("copy.rd", "copy_sym", "copy_tree", "copy_mainsym", "copy_idx", "copy_wrd")) {
                assertTrue(file, new File(tmp.getRoot(), file).exists());
            }
            assertTrue(Files.readString(new File(tmp.getRoot(), "copy_mainsym").toPath()).contains("Skin"));
            assertTrue(new File(rep.getDirectory() + rep.getSymptomFile()).exists());
            assertEquals(chapters, Files.readString(roots.toPath()));
        } finally {
            rep.getSymptoms().remove("Skin, itching");
            rep.getSymptoms().remove("Skin");
            rep.clearModified();
        }
    }

    /** The repertory list's popup sets the clicked repertory as the default one, with message [390]. */
    @Test
    public void theListPopupSetsTheDefaultRepertory() throws Exception {
        String before = view.settings.getDefaultRepertory();
        int mark = Driver.answeredCount();
        try {
            view.settings.setDefaultRepertory("");
            Program.onEventThread(() -> {
                java.awt.Rectangle row = view.diagnosisTree.getRowBounds(0);
                view.diagnosisTree.dispatchEvent(new MouseEvent(view.diagnosisTree, MouseEvent.MOUSE_CLICKED, 0,
                        InputEvent.BUTTON3_DOWN_MASK, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
                Desk.click(view.treePopup, "DEFAULT|Publicum");
            });
            assertEquals("Publicum", view.settings.getDefaultRepertory());
            assertTrue(waitFor(() -> Driver.shownSince(mark, view.resources.strings[390])));
        } finally {
            view.settings.setDefaultRepertory(before);
        }
    }

    /** SearchInNewWindow: a search in the new window, and its popup's Add symptom adds the rubric to the desktop. */
    @Test
    public void searchInANewWindowAndAddARubricToTheDesktop() throws Exception {
        Desk.newCase();
        Program.onEventThread(() -> Driver.button(view.getFrame(), "SearchInNewWindow").doClick());
        SearchResultDialog dialog = Driver.showing(SearchResultDialog.class);
        try {
            Program.onEventThread(() -> {
                ((javax.swing.JTextField) named(dialog, "SearchEdit")).setText("nausea");
                Driver.button(dialog, "SearchButton").doClick();
                Desk.select(dialog.symptomTree, "Stomach, nausea");
                Desk.click(dialog.popupMenu, view.resources.strings[435]);
            });
            Program.onEventThread(() -> Desk.select(view.repertoryTree, "Stomach, nausea"));
        } finally {
            Program.onEventThread(dialog::dispose);
        }
    }

    static java.awt.Component named(java.awt.Container c, String name) {
        for (java.awt.Component child : c.getComponents()) {
            java.awt.Component found = name.equals(child.getName()) ? child
                    : child instanceof java.awt.Container ? named((java.awt.Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Repertories > Import all imports the repertories of the chosen folder and reports the count. */
    @Test
    public void importAllImportsTheRepertoriesOfAFolder() throws Exception {
        File folder = copy("Tertium").getParentFile();
        int mark = Driver.answeredCount();
        Program.onEventThread(() -> menu("Import_All_Reps"));
        Driver.chooseFile(folder);
        String[] s = view.resources.strings;
        assertTrue(waitFor(() -> Driver.shownSince(mark, s[12] + " 1 " + s[13] + " 0 " + s[14])));
        assertNotEquals(-1, view.controller.indexOfRepertory("Tertium"));
    }

    /** Repertories > Remove takes the chosen repertory off the list and out of rep.rdx. */
    @Test
    public void removeTakesTheChosenRepertoryOff() throws Exception {
        importRepertory(copy("Quartum"));
        Program.hold = true;
        Object[] done = Driver.later(() -> menu("Remove repertory"));
        RepertoryListDialog dialog = Driver.showing(RepertoryListDialog.class);
        Program.onEventThread(() -> {
            dialog.repertoryComboBox.setSelectedItem("Quartum");
            Driver.button(dialog, "OKButton").doClick();
        });
        Program.hold = false;
        Driver.await(done);
        assertEquals(-1, view.controller.indexOfRepertory("Quartum"));
        assertFalse(Files.readString(new File(view.basePath + "rep.rdx").toPath()).contains("Quartum"));
    }
}
