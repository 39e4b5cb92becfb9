package prescriber;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.data.Repertory;
import app.data.block.SortedItem;
import app.symbols.DrugGroup;
import app.symbols.Item;

/**
 * Editing the shipped repertory from the Edit menu and the symptom tree's keys. Each test puts
 * the repertory back as it was and leaves it unmodified.
 */
public class RepertoryEditingTest {

    static PrescriberView view;
    static Repertory rep;

    @Before
    public void showTheWholeRepertory() throws Exception {
        view = Desk.view = Program.start();
        rep = view.controller.getCurrentRepertory();
        Program.onEventThread(() -> Desk.menu("Repertory Tree View"));
    }

    @After
    public void closeDialogs() throws Exception {
        Program.hold = false;
        Program.onEventThread(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w.getClass().getPackage().getName().startsWith("prescriber")) {
                    w.dispose();
                }
            }
            rep.clearModified();
            Desk.menu("Repertory Tree View");
        });
    }

    /** The remedy codes and grades of a rubric, as the program builds them, e.g. "Bell. 3". */
    static String remedies(String rubric) {
        StringBuilder sb = new StringBuilder();
        Item item = rep.getSymptoms().entryAt(rep.getSymptoms().indexOf(rubric));
        for (Object o : ((DrugGroup) PrescriberView.buildSection(view.getFrame(), item, view.controller).get(0)).children) {
            sb.append(((SortedItem) o).info.fullName).append(' ').append(Math.round(((SortedItem) o).weight * rep.getGrade())).append("  ");
        }
        return sb.toString();
    }

    /**
     * Edit > Edit symptom (Ctrl+R): a new name and a mistyped list, OK shows the list's message;
     * the list corrected, OK keeps both, and the symptom tree shows the new name.
     */
    @Test
    public void editSymptomRenamesAndRegradesAfterACorrectedList() throws Exception {
        Program.onEventThread(() -> Desk.select(view.resultTree, "Head, pain"));
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Edit Remedy additions"));
        ListDialog dialog = Driver.showing(ListDialog.class);
        Program.unanswered.add(ListDialog.class);
        try {
            Program.hold = false;
            Program.onEventThread(() -> {
                dialog.symptomField.setText("Head, ache");
                dialog.editor.setText(dialog.editor.getText().replace("Nux-v. 1", "Xyz. 2"));
                Driver.button(dialog, "okButton").doClick();
            });
            assertTrue("the editor closed on a wrong list", dialog.isShowing());
            Program.onEventThread(() -> {
                dialog.editor.setText(dialog.editor.getText().replace("Xyz. 2", "Nux-v. 2"));
                Driver.button(dialog, "okButton").doClick();
            });
            assertFalse("the editor stayed open", dialog.isShowing());
            Driver.await(done);
            assertEquals(-1, rep.getSymptoms().indexOf("Head, pain"));
            assertTrue(remedies("Head, ache"), remedies("Head, ache").contains("Nux-v. 2"));
            Program.onEventThread(() -> Desk.select(view.resultTree, "Head, ache"));
        } finally {
            Program.unanswered.remove(ListDialog.class);
            rep.getSymptoms().rename("Head, ache", "Head, pain", true);
            rep.getRemedySymptoms().setLevel(rep.getSymptoms().indexOf("Head, pain"), (short) rep.lookupRemedy("Nux-v."), (byte) 1);
        }
    }

    /** Edit symptom with every remedy taken out of the list: OK closes the editor. */
    @Test
    public void editSymptomClosesWhenEveryRemedyIsRemoved() throws Exception {
        int rubric = rep.getSymptoms().indexOf("Stomach, nausea");
        app.data.block.Chapter saved = rep.getRemedySymptoms().findSlot(rubric, false, false).copy();
        short count = rep.getSymptoms().entryAt(rubric).count;
        Program.onEventThread(() -> Desk.select(view.resultTree, "Stomach, nausea"));
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Edit Remedy additions"));
        ListDialog dialog = Driver.showing(ListDialog.class);
        Program.unanswered.add(ListDialog.class);
        try {
            Program.hold = false;
            Program.onEventThread(() -> {
                dialog.editor.setText("");
                Driver.button(dialog, "okButton").doClick();
            });
            assertFalse("the editor stayed open", dialog.isShowing());
            Driver.await(done);
            assertEquals("", remedies("Stomach, nausea"));
        } finally {
            Program.unanswered.remove(ListDialog.class);
            rep.getRemedySymptoms().putSlot(rubric, saved);
            rep.getSymptoms().entryAt(rubric).count = count;
        }
    }

    /** Edit > Add symptom to repertory (Ctrl+W): the view shown is kept and lists the new symptom. */
    @Test
    public void aNewSymptomShowsItsName() throws Exception {
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Add new symptom"));
        AddNewSymptomDialog dialog = Driver.showing(AddNewSymptomDialog.class);
        try {
            Program.onEventThread(() -> {
                dialog.symptomEdit.setText("Head, itching");
                Driver.button(dialog, "OKButton").doClick();
            });
            Driver.await(done);
            Program.onEventThread(() -> Desk.select(view.resultTree, "Head, itching"));
        } finally {
            rep.getSymptoms().remove("Head, itching");
        }
    }

    /** Edit symptom, the remedy button: the remedy picked in the list is added with grade 1. */
    @Test
    public void aPickedRemedyIsAddedToTheSymptom() throws Exception {
        Program.onEventThread(() -> Desk.select(view.resultTree, "Head, pain"));
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Edit Remedy additions"));
        ListDialog dialog = Driver.showing(ListDialog.class);
        Object[] picked = Driver.later(() -> Driver.button(dialog, "jButton1").doClick());
        AddRemedyDialog picker = Driver.showing(AddRemedyDialog.class);
        Program.onEventThread(() -> {
            Desk.select(picker.remedyTree, "Coffea cruda");
            Driver.button(picker, "OKButton").doClick();
        });
        Driver.await(picked);
        assertTrue(dialog.editor.getText(), dialog.editor.getText().endsWith("Nux-v. 1  Coff. 1  "));
        Program.onEventThread(() -> Driver.button(dialog, "cancelButton").doClick());
        Driver.await(done);
    }

    /** Edit > Replace text in symptoms (Alt+R), then Replace in the report: the symptoms are renamed. */
    @Test
    public void replaceTextRenamesTheSymptoms() throws Exception {
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Edit Multiple Symptoms"));
        prescriber.resources.EditMultipleSymptomsDialog dialog = Driver.showing(prescriber.resources.EditMultipleSymptomsDialog.class);
        try {
            Program.onEventThread(() -> {
                dialog.containsField.setText("Sleep");
                dialog.replaceField.setText("Slumber");
                dialog.startRadio.doClick();
                Driver.button(dialog, "ReplaceButton").doClick();
            });
            Driver.await(done);
            Program.hold = false;
            ReplaceResultsDialog report = Driver.showing(ReplaceResultsDialog.class);
            for (int i = 0; i < 100 && (report.newNames == null || report.newNames.size() < 2); i++) {
                Thread.sleep(50);
            }
            Driver.await(Driver.later(() -> Driver.button(report, "ReplaceButton").doClick()));
            assertEquals(-1, rep.getSymptoms().indexOf("Sleep, sleeplessness"));
            assertNotEquals(-1, rep.getSymptoms().indexOf("Slumber, sleeplessness"));
        } finally {
            if (rep.getSymptoms().indexOf("Slumber") != -1) {
                rep.getSymptoms().rename("Slumber", "Sleep", true);
            }
        }
    }

    /** Ctrl+C on a rubric of the symptom tree, Ctrl+V on another: a sub-rubric with its remedies. */
    @Test
    public void copyAndPasteARubric() throws Exception {
        try {
            Program.onEventThread(() -> {
                Desk.select(view.resultTree, "Stomach, nausea");
                key(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK);
                Desk.select(view.resultTree, "Sleep");
                key(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK);
            });
            assertEquals(remedies("Stomach, nausea"), remedies("Sleep, Stomach, nausea"));
        } finally {
            int i = rep.getSymptoms().indexOf("Sleep, Stomach, nausea");
            for (int r = 0; i != -1 && r < rep.getRemedyList().size(); r++) {
                rep.getRemedySymptoms().removeEntry(i, r);
            }
            rep.getSymptoms().remove("Sleep, Stomach, nausea");
        }
    }

    /** Presses and releases a key on the symptom tree, as its keyboard shortcuts get it. */
    static void key(int key, int modifiers) {
        for (java.awt.event.KeyListener l : view.resultTree.getKeyListeners()) {
            l.keyPressed(new KeyEvent(view.resultTree, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
            l.keyReleased(new KeyEvent(view.resultTree, KeyEvent.KEY_RELEASED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /** A remedy made with New Remedy in the remedy list outlives a rebuild of the repertory list. */
    @Test
    public void aNewRemedyOutlivesAListRebuild() throws Exception {
        Program.onEventThread(() -> Desk.select(view.resultTree, "Head, pain"));
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Edit Remedy additions"));
        ListDialog dialog = Driver.showing(ListDialog.class);
        Object[] picked = Driver.later(() -> Driver.button(dialog, "jButton1").doClick());
        AddRemedyDialog picker = Driver.showing(AddRemedyDialog.class);
        try {
            Object[] made = Driver.later(() -> Driver.button(picker, "NewRemedyButton").doClick());
            AddNewRemedyDialog remedy = Driver.showing(AddNewRemedyDialog.class);
            Program.onEventThread(() -> {
                remedy.nameField.setText("Testium metallicum");
                remedy.detailsField.setText("Test-m.");
                Driver.button(remedy, "OKButton").doClick();
            });
            Driver.await(made);
            Program.onEventThread(() -> Driver.button(picker, "CancelButton").doClick());
            Driver.await(picked);
            Program.onEventThread(() -> Driver.button(dialog, "cancelButton").doClick());
            Driver.await(done);
            // search scope CURRENT rebuilds the repertory list
            Program.onEventThread(() -> Desk.menu("0"));
            assertNotEquals(-1, rep.findRemedyIndex("Testium metallicum"));
        } finally {
            rep.getRemedies().load();
        }
    }
}
