package prescriber;

import static org.junit.Assert.*;
import static prescriber.Desk.*;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules a repertorization rests on, on the case of CaseTest (Stomach, nausea: Ip. 3, Nux-v. 2,
 * Ars. 1; Stomach, vomiting: Ip. 2, Ars. 2; repertory grade 3; symptom grade values 1,3,6,8,10).
 */
public class CaseRulesTest {

    static final String NAUSEA = "Stomach, nausea";
    static final String VOMITING = "Stomach, vomiting";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> both;
    private List<String> nauseaOnly;

    @Before
    public void newCaseWithNauseaThenVomiting() throws Exception {
        newCase();
        add(NAUSEA);
        add(VOMITING);
        both = List.of(remedy("Ip.") + " 2 100", remedy("Ars.") + " 2 60", remedy("Nux-v.") + " 1 40");
        nauseaOnly = List.of(remedy("Ip.") + " 1 100", remedy("Nux-v.") + " 1 66", remedy("Ars.") + " 1 33");
        assertEquals(both, quickResults());
    }

    @Test
    public void theLowestSymptomGradeWeighsItsRubricLess() throws Exception {
        popup("0", VOMITING); // value 1 instead of 3: Ip. 3+2/3, Nux-v. 2, Ars. 1+2/3
        assertEquals(List.of(remedy("Ip.") + " 2 100", remedy("Nux-v.") + " 1 54", remedy("Ars.") + " 2 45"),
                quickResults());
    }

    @Test
    public void filtersAndIgnoringChangeWhichRemediesCount() throws Exception {
        popup("Negative_Filter", VOMITING);
        assertEquals(List.of(remedy("Nux-v.") + " 1 100"), quickResults());
        popup("Positive_Filter", VOMITING);
        assertEquals(List.of(remedy("Ip.") + " 1 100", remedy("Ars.") + " 1 33"), quickResults());
        popup("reset filters", VOMITING);
        assertEquals(both, quickResults());
        popup(view.resources.strings[598], VOMITING);
        assertEquals(nauseaOnly, quickResults());
        popup(view.resources.strings[598], VOMITING);
        assertEquals(both, quickResults());
    }

    @Test
    public void draggingASymptomOntoDesktop2MovesItAndCtrlDragCopiesIt() throws Exception {
        dragOnto(view.categoryButton1, VOMITING, false);
        assertEquals(nauseaOnly, quickResults());
        Program.onEventThread(() -> menu("Desktop_2"));
        assertEquals(List.of(remedy("Ip.") + " 1 100", remedy("Ars.") + " 1 100"), quickResults());
        dragOnto(view.categoryButton0, VOMITING, true);
        assertEquals(List.of(remedy("Ip.") + " 1 100", remedy("Ars.") + " 1 100"), quickResults());
        Program.onEventThread(() -> menu("Desktop_1"));
        assertEquals(both, quickResults());
    }

    @Test
    public void undoTakesBackTheLastAddAndRedoBringsItBack() throws Exception {
        Program.onEventThread(() -> menu("Undo"));
        assertEquals(nauseaOnly, quickResults());
        Program.onEventThread(() -> menu("Redo"));
        assertEquals(both, quickResults());
    }

    @Test
    public void aSavedCaseReadsBackWithItsGrades() throws Exception {
        popup("0", VOMITING);
        List<String> graded = quickResults();
        String path = new File(folder.getRoot(), "case.xml").getPath();
        // the answer of the Save dialog, then File > Save
        Program.onEventThread(() -> {
            view.controller.getDataModel().setCurrentTabName(path);
            menu("Save");
        });
        assertTrue(new File(path).length() > 0);
        newCase();
        assertEquals(List.of(), quickResults());
        // as a patient's attached case is opened (File > Open is refused in locked mode)
        Program.onEventThread(() -> assertTrue(view.openCase(path, null, false)));
        assertEquals(graded, quickResults());
    }

    /** A drag of the desktop symptom (Ctrl held: a copy) dropped on a desktop button. */
    private static void dragOnto(JToggleButton desktop, String symptom, boolean ctrl) throws Exception {
        Program.onEventThread(() -> {
            select(view.repertoryTree, symptom);
            view.selectedIndex = 1; // the press in the desktop tree
            view.busy2 = ctrl;
            DropTarget target = desktop.getDropTarget();
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1),
                    DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE));
        });
    }

    /** With desktops 1 and 3 shown, a rubric dropped on the Desktop 2 button goes there once. */
    @Test
    public void draggingARubricOntoDesktop2AddsItThere() throws Exception {
        List<Object> said = new java.util.ArrayList<Object>();
        Program.onEventThread(() -> {
            view.categoryButton2.doClick();
            view.messageLabel.addPropertyChangeListener("text", e -> said.add(e.getNewValue()));
            select(view.resultTree, "Head, pain");
            view.selectedIndex = 0; // the press in the symptom tree
            DropTarget target = view.categoryButton1.getDropTarget();
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1),
                    DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE));
        });
        assertEquals(both, quickResults());
        String added = "Head, pain " + view.resources.strings[612] + "...";
        assertTrue(String.valueOf(said), said.contains(added));
        Program.onEventThread(() -> menu("Desktop_2"));
        assertEquals(List.of(remedy("Bell.") + " 1 100", remedy("Bry.") + " 1 66", remedy("Nux-v.") + " 1 33"),
                quickResults());
        Program.onEventThread(() -> menu("Desktop_1"));
    }

    @Test
    public void theEditMenusLowestGradeItemSetsTheLowestGrade() throws Exception {
        String text = view.settings.getGradeName(0) + " " + view.resources.getString(266);
        Program.onEventThread(() -> {
            select(view.repertoryTree, VOMITING);
            for (javax.swing.MenuElement menu : view.getMenuBar().getSubElements()) {
                for (java.awt.Component item : ((javax.swing.JMenu) menu).getMenuComponents()) {
                    if (item instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) item).getText())) {
                        ((javax.swing.JMenuItem) item).doClick(0);
                    }
                }
            }
        });
        assertEquals(List.of(remedy("Ip.") + " 2 100", remedy("Nux-v.") + " 1 54", remedy("Ars.") + " 2 45"),
                quickResults());
    }

    /** Merge ON, Merge OFF, then Undo: the merged symptom is back with its members. */
    @Test
    public void mergeOffCountsTheMergedSymptomsAgainAndUndoMergesThemBack() throws Exception {
        java.awt.event.AWTEventListener naming = e -> {
            if (e.getID() == java.awt.event.WindowEvent.WINDOW_OPENED && e.getSource() instanceof InputValueDialog) {
                ((InputValueDialog) e.getSource()).inputField.setText("Stomach, both");
            }
        };
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(naming, java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            Driver.await(Driver.later(() -> {
                select(view.repertoryTree, NAUSEA, VOMITING);
                menu("Merge_symptoms");
            }));
        } finally {
            java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(naming);
        }
        List<String> merged = quickResults();
        Program.onEventThread(() -> {
            select(view.repertoryTree, "Stomach, both");
            menu("Merge_symptoms");
        });
        assertEquals(both, quickResults());
        Program.onEventThread(() -> menu("Undo"));
        assertEquals(merged, quickResults());
    }

    @Test
    public void aReopenedCaseKeepsItsSymptomsRepertory() throws Exception {
        String path = new File(folder.getRoot(), "case.xml").getPath();
        Program.onEventThread(() -> {
            view.controller.getDataModel().setCurrentTabName(path);
            menu("Save");
        });
        newCase();
        Program.onEventThread(() -> assertTrue(view.openCase(path, null, false)));
        add(NAUSEA); // already there: not counted twice
        assertEquals(both, quickResults());
    }

    /** A cross-reference (as a case file gives it) whose symptom is deleted: the saved case opens again. */
    @Test
    public void aCaseOpensAgainAfterACrossReferencedSymptomIsDeleted() throws Exception {
        String path = new File(folder.getRoot(), "case.xml").getPath();
        Program.onEventThread(() -> {
            java.util.ArrayList symptoms = view.controller.getDataModel().getCurrentSymptoms();
            ((app.symbols.DrugGroup) symptoms.get(1)).reference = (app.symbols.DrugGroup) symptoms.get(0);
        });
        popup("Delete_symptom", NAUSEA);
        Program.onEventThread(() -> {
            view.controller.getDataModel().setCurrentTabName(path);
            menu("Save");
        });
        newCase();
        Program.onEventThread(() -> assertTrue(view.openCase(path, null, false)));
    }
}
