package prescriber;

import static org.junit.Assert.*;
import static prescriber.Desk.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Repertorizing a case with the shipped repertory (Publicum, grades 1..3):
 * Stomach, nausea: Ip. 3, Nux-v. 2, Ars. 1; Stomach, vomiting: Ip. 2, Ars. 2.
 * Both at the default symptom grade: Ip. is in 2 rubrics with 3+2, Ars. in 2 with 1+2,
 * Nux-v. in 1 with 2, so the scores are 5 : 3 : 2, that is 100 % : 60 % : 40 %.
 */
public class CaseTest {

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
}
