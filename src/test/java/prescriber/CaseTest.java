package prescriber;

import static org.junit.Assert.*;
import static prescriber.Desk.*;

import java.util.List;

import javax.swing.JPopupMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Repertorizing a case with the shipped repertory (Publicum, grades 1..3):
 * Stomach, nausea: Ip. 3, Nux-v. 2, Ars. 1; Stomach, vomiting: Ip. 2, Ars. 2.
 * Both at the default symptom grade: Ip. is in 2 rubrics with 3+2, Ars. in 2 with 1+2,
 * Nux-v. in 1 with 2, so the scores are 5 : 3 : 2, that is 100 % : 60 % : 40 %.
 */
public class CaseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void twoSymptomsOnDesktop1() throws Exception {
        newCase();
        add("Stomach, nausea", "Stomach, vomiting");
    }

    @Test
    public void fullResultsShowEachSymptomsGradesAndTheTotals() throws Exception {
        Program.onEventThread(() -> menu("Repertorization Results"));
        Program.onEventThread(() -> {
            RepertorizationResultsDialog dialog = view.resultsDialog;
            assertTrue(dialog.isVisible());
            assertEquals(1, dialog.tables.size());
            javax.swing.JTable grid = ((ResultsTable) dialog.tables.get(0)).table;
            assertEquals(List.of(remedy("Ip."), remedy("Ars."), remedy("Nux-v.")),
                    List.of(grid.getColumnName(0), grid.getColumnName(1), grid.getColumnName(2)));
            List<String> rows = rows(grid, 0);
            assertEquals(List.of("Stomach, nausea [#1#] 3 1 2", "Stomach, vomiting [#1#] 2 2 -"), rows.subList(0, 2));
            assertTrue(rows.get(2), rows.get(2).endsWith(" [2] 2 2 1"));
            assertTrue(rows.get(3), rows.get(3).endsWith(" 100 60 40"));
        });
    }

    @Test
    public void withoutPercentagesAPendingSymptomIsListedBelowTheTotals() throws Exception {
        boolean summary = view.settings.isDisplayValueSummary();
        boolean crossReferences = view.settings.getDisplayCrossReferences();
        try {
            Program.onEventThread(() -> {
                view.settings.setDisplayValueSummary(false);
                view.settings.setDisplayCrossReferences(true);
                // a case saved with vomiting pending on nausea (reference="0" in the case file)
                java.util.ArrayList symptoms = view.controller.getDataModel().getCurrentSymptoms();
                ((app.symbols.DrugGroup) symptoms.get(1)).reference = (app.symbols.DrugGroup) symptoms.get(0);
                menu("Repertorization Results");
            });
            Program.onEventThread(() -> {
                List<String> rows = rows(((ResultsTable) view.resultsDialog.tables.get(0)).table, 0);
                assertEquals(3, rows.size());
                assertTrue(rows.get(2), rows.get(2).startsWith("(P) Stomach, vomiting [#1#]"));
            });
        } finally {
            Program.onEventThread(() -> {
                view.settings.setDisplayValueSummary(summary);
                view.settings.setDisplayCrossReferences(crossReferences);
                if (view.resultsDialog != null) view.resultsDialog.setVisible(false);
            });
        }
    }

    @Test
    public void ignoreInTheFullResultsPopupIgnoresTheSelectedSymptom() throws Exception {
        Program.onEventThread(() -> menu("Repertorization Results"));
        try {
            Program.onEventThread(() -> {
                ResultsTable results = (ResultsTable) view.resultsDialog.tables.get(0);
                results.remedyTable.setRowSelectionInterval(1, 1);
                results.table.dispatchEvent(new java.awt.event.MouseEvent(results.table, java.awt.event.MouseEvent.MOUSE_PRESSED,
                        0, 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                click(shownPopup(), view.resources.strings[598]);
            });
            Program.onEventThread(() -> {
                List<String> rows = rows(((ResultsTable) view.resultsDialog.tables.get(0)).table, 0);
                assertTrue(rows.get(1), rows.get(1).startsWith("(!) Stomach, vomiting"));
            });
        } finally {
            Program.onEventThread(() -> view.resultsDialog.setVisible(false));
        }
    }

    @Test
    public void clickingASourceBadgeInTheResultsShowsTheSourcesText() throws Exception {
        add("Head, pain"); // Bell. 3 there has a source
        Program.onEventThread(() -> menu("Repertorization Results"));
        try {
            Program.onEventThread(() -> {
                javax.swing.JTable grid = ((ResultsTable) view.resultsDialog.tables.get(0)).table;
                for (int r = 0; r < grid.getRowCount(); r++) {
                    for (int c = 0; c < grid.getColumnCount(); c++) {
                        if (String.valueOf(grid.getValueAt(r, c)).equals("3:1")) {
                            java.awt.Rectangle cell = grid.getCellRect(r, c, true);
                            grid.dispatchEvent(new java.awt.event.MouseEvent(grid, java.awt.event.MouseEvent.MOUSE_CLICKED,
                                    0, 0, cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                        }
                    }
                }
            });
            SymptomSourceDialog sources = Driver.showing(SymptomSourceDialog.class);
            Program.onEventThread(() -> {
                assertEquals(remedy("Bell."), sources.getTitle());
                javax.swing.JTextArea text = find(sources, javax.swing.JTextArea.class);
                assertTrue(text.getText(), text.getText().startsWith("PUB: Violent throbbing pain in the head"));
                sources.dispose();
            });
        } finally {
            Program.onEventThread(() -> view.resultsDialog.setVisible(false));
        }
    }

    @Test
    public void theRemedyContextMenuFindsTheRemedysRelationsInTheDefaultRepertory() throws Exception {
        String bell = remedy("Bell.");
        add("Head, pain");
        // a relations repertory: rubrics named after the remedies
        String rd = new java.io.File(folder.getRoot(), "relations.rd").getPath();
        java.util.ArrayList keys = new java.util.ArrayList(List.of(PrescriberView.cipherKey));
        app.data.Repertory relations = new app.data.Repertory(rd, false, new common.UiStrings(""), keys);
        relations.setName(PrescriberView.cipherKey);
        relations.setRepertoryName("Relations");
        relations.getSymptoms().addEntry(bell);
        relations.getSymptoms().addEntry(bell + ", antidotes");
        relations.updateRemedy("Coffea cruda", "Coff.", null);
        relations.getRemedySymptoms().addEntry(relations.getSymptoms().indexOf(bell + ", antidotes"),
                (short) relations.lookupRemedy("Coff."), (byte) 2, new byte[] {0}, true);
        relations.verifyFiles(null, null);
        String before = view.settings.getDefaultRepertory();
        Object[] done = Driver.later(() -> menu("Import repertory"));
        Driver.chooseFile(new java.io.File(rd));
        Driver.await(done);
        try {
            Program.onEventThread(() -> {
                menu("DEFAULT|Relations");
                rightClickRemedy(bell);
                JPopupMenu popup = shownPopup();
                assertTrue(List.of(popup.getComponents()).stream().anyMatch(
                        c -> c instanceof javax.swing.JMenu && ((javax.swing.JMenu) c).getText().equals(view.resources.strings[366])));
                click(popup, "4" + bell);
                javax.swing.tree.TreeNode found = (javax.swing.tree.TreeNode) view.resultTree.getModel().getRoot();
                assertEquals(List.of("Results", bell, bell + ", antidotes"), List.of(String.valueOf(found),
                        String.valueOf(found.getChildAt(0)), String.valueOf(found.getChildAt(1))));
            });
        } finally {
            view.settings.setDefaultRepertory(before);
            Program.onEventThread(() -> view.openDiagnosis(view.controller.indexOfRepertory("Relations")));
        }
    }

    @Test
    public void theRemedyContextMenuOpensTheRemedyInTheMateriaMedicaBrowser() throws Exception {
        add("Head, pain");
        Program.onEventThread(() -> {
            rightClickRemedy(remedy("Bell."));
            click(shownPopup(), "1" + remedy("Bell."));
        });
        MMBrowser browser = Driver.showing(MMBrowser.class);
        Program.onEventThread(() -> {
            assertEquals(remedy("Bell."), browser.currentSymptom);
            browser.dispose();
        });
    }

    @Test
    public void fileCloseFileTakesTheSavedCaseOffTheScreen() throws Exception {
        String path = folder.newFile("closed.xml").getPath();
        Program.onEventThread(() -> {
            view.controller.getDataModel().setCurrentTabName(path);
            menu("Save");
            assertEquals("closed", view.closeLabel.getText());
            menu("Close File");
        });
        assertEquals(List.of(), quickResults());
        assertNotEquals("closed", view.closeLabel.getText());
    }

    @Test
    public void theCloseMarkTakesTheSavedCaseOffTheScreen() throws Exception {
        String path = folder.newFile("closed.xml").getPath();
        Program.onEventThread(() -> {
            view.controller.getDataModel().setCurrentTabName(path);
            menu("Save");
            view.closeLabel.dispatchEvent(new java.awt.event.MouseEvent(view.closeLabel, java.awt.event.MouseEvent.MOUSE_PRESSED,
                    0, 0, view.closeLabel.getWidth(), 0, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        assertEquals(List.of(), quickResults());
        assertNotEquals("closed", view.closeLabel.getText());
    }

    @Test
    public void printRepertorizationIsRefusedInDemoMode() throws Exception {
        int mark = Driver.answeredCount();
        Driver.await(Driver.later(() -> Driver.button(view.getFrame().getRootPane(), "PrintRepertorizationButton").doClick()));
        assertTrue(Driver.shownSince(mark, view.resources.strings[465], view.resources.strings[466]));
    }

    @Test
    public void theResultsWindowsPrintIsRefusedInDemoMode() throws Exception {
        Program.onEventThread(() -> menu("Repertorization Results"));
        int mark = Driver.answeredCount();
        try {
            Driver.await(Driver.later(() -> Driver.button(view.resultsDialog.getRootPane(), "PrintButton").doClick()));
            assertTrue(Driver.shownSince(mark, view.resources.strings[465], view.resources.strings[466]));
        } finally {
            Program.onEventThread(() -> view.resultsDialog.setVisible(false));
        }
    }
}
