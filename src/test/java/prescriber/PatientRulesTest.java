package prescriber;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import app.archive.FileEntry;
import app.archive.FileInfo;
import app.archive.ListItem;
import app.archive.PatientStore;

/**
 * The rules the patient jobs rest on, on patient stores in their own folders (laid out as the
 * program lays out basePath: pms_patients.xml and the pms/ folder).
 */
public class PatientRulesTest {

    static PrescriberView view;

    @BeforeClass
    public static void start() throws Exception {
        view = Program.start();
    }

    static File newFolder() throws Exception {
        File dir = Files.createTempDirectory("pms").toFile();
        new File(dir, "pms").mkdir();
        return dir;
    }

    static PatientStore open(File dir) {
        return new PatientStore(null, view, new File(dir, "pms_patients.xml").getPath());
    }

    static FileInfo patient(int index, String name, String surname) {
        FileInfo p = new FileInfo();
        p.index = index;
        p.artist = name;
        p.album = surname;
        p.title = "Dr";
        p.genre = "1 High St";
        p.year = "Leeds";
        p.track = "Yorks";
        p.comment = "LS1";
        p.tag = "UK";
        p.path = name + "@example.org";
        p.format = "0113";
        p.encoding = "0777";
        p.url = "Dr Who";
        p.note = "01.02.1980";
        p.source = "a comment";
        p.language = "more\ninfo";
        p.enabled = false;
        return p;
    }

    static FileEntry diagnosis(String date, String text, String prescription) {
        FileEntry d = new FileEntry();
        d.name = date;
        d.type = text;
        d.path = "short " + text;
        d.owner = "03.02.2026";
        d.folder = prescription;
        d.size = 12.5;
        return d;
    }

    @Test
    public void addingADiagnosisLocksTheEarlierPrescribedOnesOnly() throws Exception {
        PatientStore store = open(newFolder());
        store.addPatient(patient(0, "Ann", "Lock"));
        int first = store.saveDiagnosis(0, -1, "Headache", "short", "Bell. 30", null, null);
        assertFalse("a new diagnosis stays editable", store.isLocked(0, first));
        int unprescribed = store.saveDiagnosis(0, -1, "Cough", "", " ", null, null);
        assertTrue(store.isLocked(0, first));

        int last = store.saveDiagnosis(0, -1, "Follow-up", "", "Nux-v. 200", null, null);
        assertFalse("without a prescription", store.isLocked(0, unprescribed));
        assertFalse(store.isLocked(0, last));
        assertEquals(3, store.getDiagnoses(0).size());
        assertEquals("Follow-up", ((FileEntry) store.getDiagnoses(0).get(last)).type);
    }

    @Test
    public void savedPatientsAndDiagnosesLoadBack() throws Exception {
        File dir = newFolder();
        PatientStore store = open(dir);
        store.addPatient(patient(0, "Ann", "First"));
        store.addPatient(patient(1, "Ben", "Second"));
        store.addDiagnosis(1, diagnosis("01.01.2026", "Headache", "Bell. 30"));
        store.addDiagnosis(1, diagnosis("02.01.2026", "Cough", "Nux-v. 200"));
        ((FileEntry) store.getDiagnoses(1).get(0)).selected = true;
        store.savePatients(null);

        PatientStore loaded = open(dir);
        assertSamePatient(store.getPatient(1), loaded.getPatient(1));
        assertEquals("Ann", loaded.getPatient(0).artist);
        assertEquals(0, loaded.getDiagnoses(0).size());
        assertEquals(2, loaded.getDiagnoses(1).size());
        assertSameDiagnosis((FileEntry) store.getDiagnoses(1).get(1), (FileEntry) loaded.getDiagnoses(1).get(1));
        assertTrue(loaded.isLocked(1, 0));
        assertFalse(loaded.isLocked(1, 1));
    }

    @Test
    public void anExportedPatientImportsAsANewPatientWithItsCasesAndFiles() throws Exception {
        PatientStore from = open(newFolder());
        from.addPatient(patient(0, "Ann", "Export"));
        from.addDiagnosis(0, diagnosis("01.01.2026", "Headache", "Bell. 30"));
        from.addDiagnosis(0, diagnosis("02.01.2026", "Cough", "Nux-v. 200"));
        File scan = File.createTempFile("scan", ".txt");
        Files.write(scan.toPath(), "scan bytes".getBytes(StandardCharsets.UTF_8));
        from.addNamedAppendix(null, scan.getPath(), "scan", 0, 1);
        // an attached file that has gone from the disk is left out of the export
        from.addNamedAppendix(null, scan.getPath(), "lost", 0, 0);
        new File(((ListItem) ((FileEntry) from.getDiagnoses(0).get(0)).children.get(0)).value).delete();
        File ppd = File.createTempFile("patient", ".ppd");
        assertTrue(from.exportPatient(0, ppd.getPath()));

        File toDir = newFolder();
        PatientStore to = open(toDir);
        to.addPatient(patient(0, "Zed", "Already"));
        boolean[] imported = new boolean[1];
        Object[] done = Driver.later(() -> imported[0] = to.importPatient(ppd.getPath()));
        Driver.savePatient(null, null);
        Driver.await(done);

        assertTrue(imported[0]);
        assertEquals("the patient already there is kept", "Zed", to.getPatient(0).artist);
        FileInfo copy = to.getPatient(1);
        assertEquals(1, copy.index);
        assertEquals("Ann", copy.artist);
        assertEquals("Export", copy.album);
        assertEquals(from.getPatient(0).language, copy.language);
        assertEquals(from.getPatient(0).note, copy.note);
        assertEquals(2, to.getDiagnoses(1).size());
        assertSameDiagnosis((FileEntry) from.getDiagnoses(0).get(0), (FileEntry) to.getDiagnoses(1).get(0));
        assertSameDiagnosis((FileEntry) from.getDiagnoses(0).get(1), (FileEntry) to.getDiagnoses(1).get(1));
        assertEquals(0, ((FileEntry) to.getDiagnoses(1).get(0)).children.size());
        ListItem file = (ListItem) ((FileEntry) to.getDiagnoses(1).get(1)).children.get(0);
        assertEquals("scan", file.label);
        assertTrue("the file is copied into the new store", new File(file.value).getParentFile().equals(new File(toDir, "pms")));
        assertEquals("scan bytes", new String(Files.readAllBytes(new File(file.value).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aBackupRestoresPatientsAndTheirCases() throws Exception {
        File dir = newFolder();
        PatientStore store = open(dir);
        store.addPatient(patient(1, "Ann", "Backup"));
        store.addDiagnosis(1, diagnosis("01.01.2026", "Headache", "Bell. 30"));
        store.savePatients(null);
        File zip = new File(Files.createTempDirectory("backup").toFile(), "pms-backup");

        boolean[] saved = new boolean[1];
        Object[] done = Driver.later(() -> saved[0] = store.backupToZip(null));
        Driver.chooseFile(zip);
        Driver.await(done);
        assertTrue(saved[0]);

        // the patient (there is no patient 0) is deleted and the store saved, then the backup is restored
        store.removePatientDiagnoses(1);
        store.savePatients(null);
        assertNull(open(dir).getPatient(1));
        done = Driver.later(() -> store.restoreBackup(null));
        Driver.chooseFile(new File(zip.getPath() + ".zip"));
        Driver.await(done);

        assertEquals("Backup", store.getPatient(1).album);
        assertEquals(1, store.getDiagnoses(1).size());
        assertEquals("Headache", ((FileEntry) store.getDiagnoses(1).get(0)).type);
    }

    static void assertSamePatient(FileInfo expected, FileInfo actual) {
        String[] e = {expected.artist, expected.album, expected.title, expected.genre, expected.year, expected.track,
            expected.comment, expected.tag, expected.path, expected.format, expected.encoding, expected.url, expected.note,
            expected.source, expected.language};
        String[] a = {actual.artist, actual.album, actual.title, actual.genre, actual.year, actual.track,
            actual.comment, actual.tag, actual.path, actual.format, actual.encoding, actual.url, actual.note,
            actual.source, actual.language};
        assertArrayEquals(e, a);
        assertEquals(expected.enabled, actual.enabled);
        assertEquals(expected.index, actual.index);
    }

    static void assertSameDiagnosis(FileEntry expected, FileEntry actual) {
        assertEquals(expected.name, actual.name);
        assertEquals(expected.type, actual.type);
        assertEquals(expected.path, actual.path);
        assertEquals(expected.owner, actual.owner);
        assertEquals(expected.folder, actual.folder);
        assertEquals(expected.size, actual.size, 0.0);
    }
}
