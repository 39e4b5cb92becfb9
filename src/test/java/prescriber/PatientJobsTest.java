package prescriber;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.archive.FileEntry;
import app.archive.FileInfo;
import app.archive.PatientStore;
import common.dialogs.RepertorizationManager;

/** The patient jobs of the PMS window and the locked-mode refusals, through the program's windows. */
public class PatientJobsTest {

    static PrescriberView view;
    static PatientStore store;

    @BeforeClass
    public static void start() throws Exception {
        view = Program.start();
        store = view.getModel2().getWindow();
    }

    /** Opens the PMS window as the PMS menu does. */
    static PMSDialog openPms() throws Exception {
        PMSDialog[] pms = new PMSDialog[1];
        Program.onEventThread(() -> {
            pms[0] = new PMSDialog(view.getFrame(), false, view, false);
            pms[0].setVisible(true);
        });
        return pms[0];
    }

    /** Adds a patient with the PMS window's Add button and the patient editor; returns its id. */
    static int addPatient(PMSDialog pms, String name, String surname) throws Exception {
        int before = store.nextUniqueId();
        Object[] done = Driver.later(() -> Driver.button(pms, "AddPatientButton").doClick());
        Driver.savePatient(name, surname);
        Driver.await(done);
        return before;
    }

    /** Searches the patient table with the search field, the search-in choice and the search button. */
    static JTable search(PMSDialog pms, int searchIn, String text) throws Exception {
        Program.onEventThread(() -> {
            pms.searchField.setText(text);
            pms.searchInCombo.setSelectedIndex(searchIn);
            pms.searchButton.setSelected(false);
            pms.searchButton.doClick();
        });
        return pms.patientTable;
    }

    @Test
    public void addFindAndDeleteAPatient() throws Exception {
        PMSDialog pms = openPms();
        int ada = addPatient(pms, "Ada", "Quarrington");
        int bob = addPatient(pms, "Bob", "Smithers");
        assertEquals("Quarrington", store.getPatient(ada).album);
        assertEquals("Ada", store.getPatient(ada).artist);

        // the search-in list: the 13 resource texts, once
        assertEquals(13, pms.searchInCombo.getItemCount());
        assertEquals(view.resources.strings[150], pms.searchInCombo.getItemAt(12));

        // find by surname (search-in 3), ignoring case
        JTable table = search(pms, 3, "QUARR");
        assertEquals(1, table.getRowCount());
        assertEquals("Ada", table.getValueAt(0, 1));
        assertEquals(0, search(pms, 3, "nobody-has-this-name").getRowCount());

        // delete the found patient (the confirmation is answered Yes)
        search(pms, 0, "quarrington");
        Program.onEventThread(() -> Driver.button(pms, "DeleteButton").doClick());
        assertNull(store.getPatient(ada));
        assertEquals("Smithers", store.getPatient(bob).album);
        assertEquals(0, search(pms, 0, "quarrington").getRowCount());
        assertEquals(1, search(pms, 0, "smithers").getRowCount());

        store.removePatientDiagnoses(bob);
        Program.onEventThread(pms::dispose);
    }

    @Test
    public void everyFoundPatientStaysListedWhicheverColumnSortsTheTable() throws Exception {
        PMSDialog pms = openPms();
        int dora = addPatient(pms, "Dora", "Sorter");
        int emil = addPatient(pms, "Emil", "Asorter");
        JTable table = search(pms, 3, "sorter");
        for (int column = 0; column < table.getColumnCount(); column++) {
            int c = column;
            Program.onEventThread(() -> {
                JTableHeader header = table.getTableHeader();
                java.awt.Rectangle r = header.getHeaderRect(c);
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
            });
            assertEquals("sorted by column " + c, 2, table.getRowCount());
            int order = String.valueOf(table.getValueAt(0, c)).compareTo(String.valueOf(table.getValueAt(1, c)));
            assertTrue("in order by column " + c, pms.sortDescending ? order >= 0 : order <= 0);
        }
        store.removePatientDiagnoses(dora);
        store.removePatientDiagnoses(emil);
        Program.onEventThread(pms::dispose);
    }

    @Test
    public void lockedModeWillNotOpenACaseFile() throws Exception {
        File caseFile = File.createTempFile("locked-case", ".xml");
        caseFile.deleteOnExit();
        RepertorizationManager cases = new RepertorizationManager(view);
        cases.setCurrentTabName(caseFile.getPath());
        assertTrue(cases.saveCurrentTab(null, null, null));

        int mark = Driver.answeredCount();
        Program.onEventThread(() -> view.openCase(caseFile.getPath()));
        assertTrue(Driver.shownSince(mark, view.resources.strings[376]));
        assertEquals(-1, view.getModel2().getDataModel().findTab(caseFile.getPath()));
    }

    @Test
    public void lockedModeRefusesPatientPrintouts() throws Exception {
        String[] refusal = {view.resources.strings[465], view.resources.strings[466]};
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Cleo", "Printer");
        FileEntry diagnosis = new FileEntry();
        diagnosis.name = "01.02.2026";
        diagnosis.type = "Headache";
        diagnosis.path = "short";
        diagnosis.folder = "Bell. 30";
        store.addDiagnosis(id, diagnosis);

        // patient list
        int mark = Driver.answeredCount();
        Program.onEventThread(() -> Driver.button(pms, "PrintButton").doClick());
        assertTrue("patient list", Driver.shownSince(mark, refusal));

        // patient history, opened as PMSDialog.openDiagnosis does
        FileInfo patient = store.getPatient(id);
        PatientDiagnosisDialog[] history = new PatientDiagnosisDialog[1];
        Program.onEventThread(() -> history[0] = new PatientDiagnosisDialog(patient, view, pms));
        mark = Driver.answeredCount();
        Program.onEventThread(() -> history[0].printButton.doClick());
        assertTrue("history", Driver.shownSince(mark, refusal));
        assertFalse(history[0].popupMenu.isVisible());

        // one case, opened as a double click in the history does; a print would save it first
        PatientSingleDiagnosisDialog[] one = new PatientSingleDiagnosisDialog[1];
        Program.onEventThread(() -> {
            one[0] = new PatientSingleDiagnosisDialog(view, diagnosis.type, diagnosis.path, history[0], 0, false,
                    diagnosis.name, diagnosis.owner, diagnosis.folder, id);
            one[0].diagnosisEdit.setText("changed, not saved");
        });
        mark = Driver.answeredCount();
        Program.onEventThread(() -> one[0].printButton.doClick());
        assertTrue("case", Driver.shownSince(mark, refusal));
        assertEquals("Headache", ((FileEntry) store.getDiagnoses(id).get(0)).type);

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            one[0].dispose();
            history[0].dispose();
            pms.dispose();
        });
    }

    /** A key pressed in a case whose prescription is one line keeps that line. */
    @Test
    public void aKeyInAOneLinePrescriptionKeepsIt() throws Exception {
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Max", "Prescribed");
        store.addDiagnosis(id, PatientRulesTest.diagnosis("01.03.2026", "Cough", "Bry. 30"));
        PatientSingleDiagnosisDialog one = openFirstCase(id);
        Program.onEventThread(() -> {
            for (java.awt.event.KeyListener l : one.prescriptionEdit.getKeyListeners()) {
                l.keyPressed(new KeyEvent(one.prescriptionEdit, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
            }
        });
        assertTrue(one.prescriptionEdit.getText(), one.prescriptionEdit.getText().contains("Bry. 30"));

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            one.dispose();
            pms.dispose();
        });
    }

    /** A new PMS window lists ten or more patients by index as numbers: 9 before 10. */
    @Test
    public void theIndexColumnSortsTenPatientsAsNumbers() throws Exception {
        int first = store.nextUniqueId();
        for (int i = 0; i < 11; i++) {
            store.addPatient(PatientRulesTest.patient(first + i, "Nia", "Numbered"));
        }
        PMSDialog pms = openPms();
        JTable table = pms.patientTable;
        for (int r = 1; r < table.getRowCount(); r++) {
            assertTrue(table.getValueAt(r - 1, 0) + " before " + table.getValueAt(r, 0),
                    Integer.parseInt((String) table.getValueAt(r - 1, 0)) < Integer.parseInt((String) table.getValueAt(r, 0)));
        }
        for (int i = 0; i < 11; i++) {
            store.removePatientDiagnoses(first + i);
        }
        Program.onEventThread(pms::dispose);
    }

    /** Closing the remedy pick with its close box, not OK, leaves the prescription as it was. */
    @Test
    public void closingTheRemedyPickKeepsThePrescription() throws Exception {
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Rae", "Undecided");
        store.addDiagnosis(id, PatientRulesTest.diagnosis("01.03.2026", "Cough", "Bry. 30"));
        PatientSingleDiagnosisDialog one = openFirstCase(id);
        String before = one.prescriptionEdit.getText();
        Program.whenOpened(SelectValueDialog.class, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
        Program.onEventThread(() -> one.addRemedyButton.doClick());
        assertEquals(before, one.prescriptionEdit.getText());

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            one.dispose();
            pms.dispose();
        });
    }

    /** The patients the tests removed leave the program's patient file too. */
    @AfterClass
    public static void saveTheStore() {
        store.savePatients(null);
    }

    /** Menu or toolbar command as the main window sends it. */
    static void command(String c) {
        view.actionListener.actionPerformed(new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, c));
    }

    /** Opens the patient's first case as a double click in its history does. */
    static PatientSingleDiagnosisDialog openFirstCase(int id) throws Exception {
        FileEntry d = (FileEntry) store.getDiagnoses(id).get(0);
        PatientSingleDiagnosisDialog[] one = new PatientSingleDiagnosisDialog[1];
        Program.onEventThread(() -> one[0] = new PatientSingleDiagnosisDialog(view, d.type, d.path, null, 0, false,
                d.name, d.owner, d.folder, id));
        return one[0];
    }

    /** Closes a case window with its close box, which saves it. */
    static void close(PatientSingleDiagnosisDialog one) throws Exception {
        Program.onEventThread(() -> one.dispatchEvent(new WindowEvent(one, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void patientsAndTheirCasesAreStillListedAfterARestart() throws Exception {
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Gus", "Keeper");
        store.addDiagnosis(id, PatientRulesTest.diagnosis("01.03.2026", "", ""));
        PatientSingleDiagnosisDialog one = openFirstCase(id);
        Program.onEventThread(() -> {
            one.diagnosisEdit.setText("Sore throat");
            one.prescriptionEdit.setText("Bell. 30");
        });
        close(one);

        // a start reads the patients from the program's folder
        PatientStore restarted = new PatientStore(null, view, view.basePath + "pms_patients.xml");
        assertEquals("Keeper", restarted.getPatient(id).album);
        assertEquals("Sore throat", ((FileEntry) restarted.getDiagnoses(id).get(0)).type);
        assertEquals("Bell. 30", ((FileEntry) restarted.getDiagnoses(id).get(0)).folder);

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            one.dispose();
            pms.dispose();
        });
    }

    @Test
    public void addRepertorizationAttachesTheCaseOnTheDesktopToACase() throws Exception {
        Desk.newCase();
        Desk.add("Stomach, nausea");
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Hal", "Repertorized");
        store.addDiagnosis(id, PatientRulesTest.diagnosis("01.03.2026", "", ""));
        PatientSingleDiagnosisDialog one = openFirstCase(id);
        int mark = Driver.answeredCount();
        Program.onEventThread(() -> one.addRepertorizationButton.doClick());

        assertFalse(Driver.shownSince(mark, view.resources.strings[373]));
        assertTrue(store.hasRepertorization(id, 0));
        assertTrue(new File(store.getRepertorizationPath(id, 0)).length() > 0);

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            one.dispose();
            pms.dispose();
        });
        Desk.newCase();
    }

    @Test
    public void managePatientsListsAPatientImportedSinceItWasShown() throws Exception {
        PatientStore from = PatientRulesTest.open(PatientRulesTest.newFolder());
        from.addPatient(PatientRulesTest.patient(0, "Ivy", "Imported"));
        File ppd = File.createTempFile("patient", ".ppd");
        assertTrue(from.exportPatient(0, ppd.getPath()));
        Program.onEventThread(() -> {
            command("PMS");
            view.pmsDialog.setVisible(false);
        });

        int id = store.nextUniqueId();
        Object[] done = Driver.later(() -> command("Import PMS"));
        Driver.chooseFile(ppd);
        Driver.savePatient(null, null);
        Driver.await(done);
        Program.onEventThread(() -> command("PMS"));
        assertTrue(Desk.rows(view.pmsDialog.patientTable, 2).stream().anyMatch(row -> row.startsWith("Imported ")));

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> view.pmsDialog.setVisible(false));
    }

    @Test
    public void theHistoryAddsACaseWithItsDiagnosisAndPrescription() throws Exception {
        PMSDialog pms = openPms();
        int id = addPatient(pms, "Jo", "Historic");
        search(pms, 3, "historic");
        Program.onEventThread(() -> Driver.button(pms, "SelectPatient").doClick());
        PatientDiagnosisDialog history = Driver.showing(PatientDiagnosisDialog.class);
        Program.onEventThread(() -> Driver.button(history, "AddDiagnosisButton").doClick());
        PatientSingleDiagnosisDialog one = Driver.showing(PatientSingleDiagnosisDialog.class);
        Program.onEventThread(() -> {
            one.diagnosisEdit.setText("Hay fever");
            one.prescriptionEdit.setText("All-c. 30");
        });
        close(one);

        FileEntry added = (FileEntry) store.getDiagnoses(id).get(0);
        assertEquals("Hay fever", added.type);
        assertEquals("All-c. 30", added.folder);
        assertEquals(1, history.diagnosisTable.getRowCount());
        assertTrue(String.valueOf(history.diagnosisTable.getValueAt(0, 2)).contains("All-c. 30"));

        store.removePatientDiagnoses(id);
        Program.onEventThread(() -> {
            view.setSectionLabel(-1, null);
            one.dispose();
            history.dispose();
            pms.dispose();
        });
    }
}
