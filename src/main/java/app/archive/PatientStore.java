/*
 * Holds an in-memory archive of patients and their diagnoses, and reads and writes it as tagged
 * text files on disk. Both `patients` and `diagnoses` are indexed by a patient's unique ID:
 * `patients` holds null in unused slots, and `diagnoses` holds one list of `FileEntry` objects per
 * slot. The constructor fills the patients first and then the diagnoses, because the diagnosis
 * loader sizes its lists from the loaded patient IDs. `savePatients` writes the patient file and
 * then one diagnosis file per patient. `exportPatient`/`importPatient` move one patient through a
 * binary stream, and `backupToZip`/`restoreBackup` archive or restore the whole data folder.
 */
package app.archive;

import app.reader.ReaderPanel;

import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import common.DebugLog;
import common.TextCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import prescriber.PatientDialog;
import prescriber.PrescriberView;

/**
 * Stores and manages patients and their diagnoses.
 */
public final class PatientStore {

    /**
     * Patients stored at the position equal to their unique `index`, with null for IDs that are
     * free or removed, so `patients.get(id)` and `getPatient(id)` find the same object.
     */
    private ArrayList patients = new ArrayList();
    /**
     * Supplies the localized message strings, the case view, and the case data writer used by
     * `attachRepertorization`.
     */
    private PrescriberView prescriberView;
    /**
     * Path of the patient file that `loadPatients` reads and `savePatients` writes; `backupToZip`
     * adds it to the archive, and `restoreBackup` unzips into its folder.
     */
    private String filePath;
    /**
     * The "pms" folder next to the patient file, ending in a separator; it holds one "<id>.xml"
     * diagnosis file per patient and every appendix file.
     */
    private String dataDir;

    /**
     * Parallel to `patients`: `diagnoses.get(id)` is the `ArrayList` of `FileEntry` diagnoses for
     * the patient with that unique ID, kept long enough by `addPatient` and `loadDiagnoses`.
     */
    private ArrayList diagnoses = new ArrayList();

    /**
     * One filter instance shared by the backup and restore file choosers.
     */
    private FileFilter fileFilter = new ZipFileFilter(this);

    /**
     * Returns the file path stored in the first appendix labelled "repertorization", or null when
     * the diagnosis has none.
     */
    public final String getRepertorizationPath(int pid, int did)
    {
        for(int i = 0; i < ((FileEntry) getDiagnoses(pid).get(did)).children.size(); i++) {
            if(((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).label.equals("repertorization")) {
                return ((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).value;
            }
        }

        return null;
    }

    /**
     * True when the diagnosis has at least one appendix whose label is not "repertorization"; a
     * diagnosis whose only appendix is its repertorization counts as having none.
     */
    public final boolean hasAppendices(int pid, int did)
    {
        // A null or empty appendix list is answered before the loop, so the loop never reads from
        // a null list.
        if (((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children == null
                || ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.size() == 0) {
            return false;
        }

        for (int i = 0; i < ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.size(); i++) {
            if (!((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).label.equals("repertorization")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes one patient and all its diagnoses to `destination` in the order that `importPatient`
     * reads them back. It returns false after logging if any write fails.
     */
    public final boolean exportPatient(int pid, String destination)
    {
        FileOutputStream fos2 = null;
        try {
            fos2 = new FileOutputStream(new File(destination));

            DataOutputStream outputStream2;
            outputStream2 = new DataOutputStream(fos2);

            // `writeUTF` fails on a null field or on text longer than its 65535-byte limit, so
            // such a patient makes the export return false.
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).language);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).year);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).source);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).note);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).path);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).artist);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).url);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).track);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).genre);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).album);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).format);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).encoding);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).title);
            outputStream2.writeUTF(((FileInfo) patients.get(pid)).comment);
            // The sex flag, then the diagnosis count, so the reader knows how many diagnosis
            // records follow.
            outputStream2.writeBoolean(((FileInfo) patients.get(pid)).enabled);
            outputStream2.writeInt(((ArrayList) diagnoses.get(pid)).size());

            for (int i = 0; i < ((ArrayList) diagnoses.get(pid)).size(); i++) {

                String nullString;

                nullString = ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).name;

                // `writeUTF` cannot take null, so a missing value is written as the text "null".
                // An import then reads it back as that text, not as null.
                if (nullString == null) {
                    nullString = "null";
                }

                outputStream2.writeUTF(nullString);

                nullString = ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).owner;

                if (nullString == null) {
                    nullString = "null";
                }

                outputStream2.writeUTF(nullString);
                nullString = ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).type;

                if (nullString == null) {
                    nullString = "null";
                }

                outputStream2.writeUTF(nullString);

                nullString = ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).folder;

                if (nullString == null) {
                    nullString = "null";
                }

                outputStream2.writeUTF(nullString);
                nullString = ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).path;

                if (nullString == null) {
                    nullString = "null";
                }

                outputStream2.writeUTF(nullString);
                // The price and the locked flag follow the five strings, in the same order that
                // `importPatient` reads them.
                outputStream2.writeDouble(((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).size);
                outputStream2.writeBoolean(((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).selected);

                // A diagnosis without an appendix list still writes a count, so the record layout
                // stays fixed.
                if (((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children == null) {

                    outputStream2.writeInt(0);
                } else {
                    // Only appendices whose file still has bytes are written below, so only those are
                    // counted; importPatient reads exactly this many.
                    int written = 0;
                    for (int j = 0; j < ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.size(); j++) {
                        if (new File(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.get(j)).value).length() > 0) {
                            written++;
                        }
                    }
                    outputStream2.writeInt(written);

                    for (int j = 0; j < ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.size(); j++) {
                        try {
                            FileInputStream inputStream = new FileInputStream(new File(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.get(j)).value));
                            DataInputStream inData = new DataInputStream(inputStream);

                            byte[] data;

                            try {
                                // The whole appendix file is read into memory and embedded in the
                                // export as a length-prefixed byte block.
                                data = new byte[inputStream.available()];

                                inData.read(data);
                            } finally {
                                inData.close();
                            }

                            // Empty files are skipped here, which matches the pre-count that left
                            // them out.
                            if (data.length == 0) {
                                continue;
                            }

                            // Each embedded appendix is its label, its original path, a byte
                            // length and then the bytes; the importer takes only the file
                            // extension from the path.
                            outputStream2.writeUTF(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.get(j)).label);
                            outputStream2.writeUTF(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.get(j)).value);

                            outputStream2.writeInt(data.length);

                            outputStream2.write(data, 0, data.length);
                        } catch (Exception e) {
                            DebugLog.logException(e);

                            // an appendix counted above that can't be written leaves the count wrong
                            if (new File(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(i)).children.get(j)).value).length() > 0) {
                                // Rethrowing sends control to the outer catch, so the export
                                // returns false rather than producing a file whose count doesn't
                                // match its records.
                                throw e;
                            }
                        }
                    }
                }
            }

            // The stream is closed on success; on failure the catch closes only the file stream.
            outputStream2.close();
            fos2.close();

            return true;
        } catch (Exception e) {
            DebugLog.logException(e);

            FileUtils.close(fos2);

            return false;
        }
    }

    /**
     * Reads a file made by `exportPatient` and shows the patient in a modal dialog for review. If
     * confirmed, it adds the patient under a new unique ID and copies each appendix into the data
     * folder under a fresh name. It returns false if the dialog is cancelled or the patient header
     * or a diagnosis header can't be read.
     */
    public final boolean importPatient(String source)
    {
        try {
            FileInfo newItem = new FileInfo();
            FileInputStream fis2 = new FileInputStream(new File(source));

            DataInputStream inputStream2 = new DataInputStream(fis2);

            // The fields are read in exactly the order `exportPatient` writes them; any change to
            // one side must change the other.
            newItem.language = inputStream2.readUTF();
            newItem.year = inputStream2.readUTF();
            newItem.source = inputStream2.readUTF();
            newItem.note = inputStream2.readUTF();
            newItem.path = inputStream2.readUTF();
            newItem.artist = inputStream2.readUTF();
            newItem.url = inputStream2.readUTF();
            newItem.track = inputStream2.readUTF();
            newItem.genre = inputStream2.readUTF();
            newItem.album = inputStream2.readUTF();
            newItem.format = inputStream2.readUTF();
            newItem.encoding = inputStream2.readUTF();
            newItem.title = inputStream2.readUTF();
            newItem.comment = inputStream2.readUTF();
            newItem.enabled = inputStream2.readBoolean();

            // The imported patient never keeps an ID from the other archive. It gets the next free
            // local ID, for example 5 when the highest existing ID is 4.
            newItem.index = nextUniqueId();
            int pid = newItem.index;

            // The dialog lets the user edit the imported data; a null `patient` afterwards means
            // it was cancelled.
            PatientDialog p = new PatientDialog(null, true, prescriberView);

            p.setLocationRelativeTo(null);
            p.setPatient(newItem);
            p.setVisible(true);

            try {
                // On cancel the diagnosis records are left unread and nothing is added.
                if (p.patient == null) {
                    inputStream2.close();
                    return false;
                }

                FileInfo f = p.patient;
                // The confirmed patient gets a fresh ID again and is added; the diagnoses below
                // are filed under `pid`, the ID taken before the dialog.
                f.index = nextUniqueId();

                addPatient(f);
            } finally {
            }

            // Diagnosis records start right after the patient header, so the dialog must not read
            // from the stream.
            int diagnosisCount = inputStream2.readInt();

            for (int z = 0; z < diagnosisCount; z++) {
               FileEntry diagnosis = new FileEntry();

               diagnosis.name = inputStream2.readUTF();

               diagnosis.owner = inputStream2.readUTF();
               diagnosis.type = inputStream2.readUTF();
               diagnosis.folder = inputStream2.readUTF();

               diagnosis.path = inputStream2.readUTF();
               diagnosis.size = inputStream2.readDouble();
               diagnosis.selected = inputStream2.readBoolean();

               // A fresh appendix list is made here, because the stored paths from the exporting
               // side are replaced below.
               diagnosis.children = new ArrayList();

               int appendixCount = inputStream2.readInt();

               for (int u = 0; u < appendixCount; u++) {
                  try {
                    ListItem appendix = new ListItem();

                    appendix.label = inputStream2.readUTF();
                    appendix.value = inputStream2.readUTF();

                    int length = inputStream2.readInt();

                    // The length is checked against the bytes left in the file before allocating,
                    // so a corrupt or hostile count can't cause a huge or negative allocation.
                    if (length < 0 || length > fis2.available()) {
                        throw new IOException("Invalid appendix length: " + length);
                    }

                    byte[] data = new byte[length];

                    // The bytes are consumed before the extension check, so a skipped appendix
                    // still leaves the stream at the next record.
                    inputStream2.readFully(data);

                    File f;

                    String path;

                    // Appendix files are named "<data folder><pid>_<n>.<ext>". For pid 3 and an
                    // existing "3_0.pdf", the next PDF becomes "3_1.pdf".
                    path = dataDir;
                    path = FileUtils.removeExtension(path);

                    path += pid;
                    path += "_";

                    String extension;

                    extension = FileUtils.getExtension(appendix.value);

                    // Only an extension with no path separator is used; an appendix whose
                    // extension is missing or would point into another folder is dropped.
                    if (extension == null || extension.indexOf('/') != -1 || extension.indexOf('\\') != -1
                            || extension.indexOf(File.separatorChar) != -1) {
                        continue;
                    }

                    int number = 0;

                    // Counts up from 0 until a name is free, so an existing appendix file is never
                    // overwritten.
                    while ((f = new File(path + number + "." + extension)).exists()) {
                        ++number;
                    }

                    // The stored path now points to the local copy, not to the path recorded by
                    // the exporting side.
                    appendix.value = f.getAbsolutePath();

                    FileOutputStream fos = new FileOutputStream(appendix.value);
                    DataOutputStream outputStream = new DataOutputStream(fos);

                    outputStream.write(data, 0, data.length);

                    outputStream.close();
                    fos.close();

                    // Only appendices whose copy was written join the diagnosis; any failure
                    // inside this try skips just that appendix.
                    diagnosis.children.add(appendix);
                } catch (Exception e) {
                    // Don't let this stop the loop.
                }
               }

                addDiagnosis(pid, diagnosis);
            }

            // Closing the data stream also closes `fis2`, so the second close has no further
            // effect.
            inputStream2.close();
            fis2.close();
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }

    /*
    * Replaces the diagnosis' repertorization with the current case data.
    */
    public final void attachRepertorization(JFrame frame, boolean showMessages, int did, int pid)
    {
        // A did of -1 means no diagnosis was chosen; it falls back to the first diagnosis when one
        // exists.
        if (getDiagnoses(pid).size() != 0 && did == -1) {
            did = 0;
        }

        // Only the first "repertorization" appendix is replaced, and its file is deleted from disk
        // before it is removed from the list.
        for (int i = 0; i < ((FileEntry) getDiagnoses(pid).get(did)).children.size(); i++) {
            if (((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).label.equals("repertorization")) {
                File delete;

                delete = new File(((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).value);

                delete.delete();

                ((FileEntry) getDiagnoses(pid).get(did)).children.remove(i);
                break;
            }
        }

        // New repertorization files follow the same "<pid>_<n>" naming as appendices but always
        // end in ".xml", with n the first number not yet taken.
        String path;

        path = dataDir;
        path = FileUtils.removeExtension(path);

        path += pid;
        path += "_";

        File f;
        int number = 0;

        while ((f = new File(path + number + ".xml")).exists()) {
            ++number;
        }

        // The view writes the current case data to the new file, and the appendix is recorded only
        // if that write succeeds.
        if (prescriberView.applyCaseData(path + number + ".xml")) {
            ListItem listItem = new ListItem();

            listItem.value = path + number + ".xml";
            listItem.label = "repertorization";

            ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.add(listItem);

            // The open case is then tied to the saved file and titled "name surname date" from the
            // patient and the diagnosis.
            prescriberView.getModel2().getDataModel().setCurrentTabName(path + number + ".xml");
            prescriberView.getModel2().getDataModel().setCaseTitle(getPatient(pid).artist + " " + getPatient(pid).album + " " + ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).name);

            f = new File(path + number + ".xml");

            if (showMessages) {
                ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[271]);
            }
        }
    }

    /**
     * Removes the first appendix whose label matches `name` exactly, case included, deleting its
     * file first; no match leaves everything unchanged.
     */
    public final void removeAppendix(int pid, int did, String name)
    {
        for (int i = 0; i < ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.size(); i++) {
            if (((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.get(i)).label.equals(name)) {
                File delete = null;

                delete = new File(((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.get(i)).value);

                delete.delete();
                ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.remove(i);
                break;
            }
        }
    }

    public final FileEntry getLastDiagnosis(int pid)
    {
        // The last diagnosis in list order; for a patient with no diagnoses, `get(-1)` throws
        // `IndexOutOfBoundsException`.
        return (FileEntry) ((ArrayList) diagnoses.get(pid)).get(((ArrayList) diagnoses.get(pid)).size() - 1);
    }

    /**
     * Get the index of a diagnosis.
     * @param pid The unique ID of the patient the diagnosis
     * is associated with.
     * @param e The diagnosis to be looked for.
     * @return The index of the diagnosis, returns -1 if not found.
     */
    public final int indexOfDiagnosis(int pid, FileEntry e)
    {
        for (int i = 0; i < ((ArrayList) diagnoses.get(pid)).size(); i++) {
            // Compares by identity, so only the stored object itself is found, not an equal copy.
            if (((ArrayList) diagnoses.get(pid)).get(i) == e) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Deletes every appendix file of the diagnosis from disk, then drops the entry; later
     * diagnoses shift down one index.
     */
    public final void removeDiagnosis(int pid, int did)
    {
        if (((FileEntry) getDiagnoses(pid).get(did)).children != null
                && ((FileEntry) getDiagnoses(pid).get(did)).children.size() != 0) {
            for (int i = 0; i < ((FileEntry) getDiagnoses(pid).get(did)).children.size(); i++) {
                File delete = null;

                delete = new File(((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).value);

                delete.delete();
            }
        }

        ((ArrayList) diagnoses.get(pid)).remove(did);
    }

    /**
     * Adds an appendix and asks the user for its name.
     */
    public final void addAppendix(JFrame frame, String source, int pid, int did)
    {
        addNamedAppendix(frame, source, null, pid, did);
    }

    public final void addNamedAppendix(JFrame frame, String source, String appendixName, int pid, int did)
    {
        boolean success = false;

        // A null name makes the method prompt until the user gives a name that no appendix of this
        // diagnosis already has (ignoring case), or cancels, which adds nothing.
        if (appendixName == null) {
            while (!success) {
                appendixName = ResultsTable.showInputValueDialog(frame,
                        prescriberView.resources.strings[272], appendixName, prescriberView.resources);

                if (appendixName == null) {
                    return;
                }

                success = true;

                for (int i = 0; i < ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.size(); i++) {
                    // For example, with an appendix "Scan", the input "scan" is refused with
                    // message 273 and the prompt appears again.
                    if (((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.get(i)).label.equalsIgnoreCase(appendixName) || appendixName == null || appendixName.trim().equals("")) {
                        ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[273]);
                        success = false;
                        break;
                    }
                }

                if (success) {
                    break;
                }
            }
        }

        ListItem listItem = new ListItem();

        listItem.label = appendixName;

        File destinationFile;
        String path;

        path = dataDir;

        path = FileUtils.removeExtension(path);

        path += pid;
        path += "_";

        String extension;

        extension = FileUtils.getExtension(source);

        int number = 0;

        // The copy keeps the source file's extension and takes the first free "<pid>_<n>" name, so
        // existing files are never overwritten.
        while ((destinationFile = new File(path + number + "." + extension)).exists()) {
            ++number;
        }

        listItem.value = destinationFile.getAbsolutePath();

        // Source, destination.
        if (!FileUtils.copyFile(source, destinationFile.getAbsolutePath())) {
            // A failed copy shows message 635 and leaves the appendix list untouched.
            ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[635]);

            return;
        }

        ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).children.add(listItem);
    }

        /**
     * Checks whether a diagnosis is locked.
     * @param pid The unique ID of the patient.
     * @param did The index of the diagnosis.
     * @return Whether the diagnosis is locked; false if either index is -1.
     */
    public final boolean isLocked(int pid, int did)
    {
        if (pid == -1 || did == -1) {
            return false;
        }

        // A diagnosis's `selected` flag is what the rest of this class reads and writes as its
        // locked state.
        return ((FileEntry) ((ArrayList) diagnoses.get(pid)).get(did)).selected;
    }

    public final ArrayList getDiagnoses(int pid)
    {
        return (ArrayList) diagnoses.get(pid);
    }

    /**
     * Searches by the stored unique ID rather than by position, and returns null when no patient
     * has that ID.
     */
    public final FileInfo getPatient(int indexToFind)
    {
        for (int i = 0; i < patients.size(); ++i) {
            if ((patients.get(i) != null) && (((FileInfo) patients.get(i)).index == indexToFind)) {
                return (FileInfo) patients.get(i);
            }
        }

        return null;
    }

    /**
     * Unpacks a chosen zip backup into the folder of the patient file, then reloads patients and
     * diagnoses from disk. Any unsaved changes in memory are replaced.
     */
    public final void restoreBackup(JFrame frame)
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(fileFilter);

        // A save dialog is used to pick the archive; the writability check runs before the cancel
        // check.
        int result = fileChooser.showSaveDialog(null);

        if (fileChooser.getSelectedFile() != null) {
            if (!FileUtils.checkWritable(frame, fileChooser.getSelectedFile().getPath(), prescriberView.resources)) {
                return;
            }
        }

        if (result == JFileChooser.CANCEL_OPTION) {
            return;
        }

        String target = fileChooser.getSelectedFile().getPath();

        // Message 173 reports a failed unzip and stops before reloading, so the in-memory data
        // stays as it was.
        if (!FileUtils.unzipFiles(target, FileUtils.nearestDirectory(filePath))) {
            ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[173]);

            return;
        }

        ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[172]);

        // Patients must be reloaded before diagnoses, because `loadDiagnoses` sizes its lists from
        // the patient IDs.
        loadPatients(frame, filePath);
        loadDiagnoses(frame);
    }

    /**
     * Creates a zip backup of the files.
     * Tells the user about the result.
     */
    public final boolean backupToZip(JFrame frame)
    {
        // Zips every file directly in the data folder together with the patient file into a
        // user-chosen archive. It reports success (170) or failure (171) and returns the same
        // outcome.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(fileFilter);

        int result = fileChooser.showSaveDialog(null);

        if (fileChooser.getSelectedFile() != null) {
            if (!FileUtils.checkWritable(frame, fileChooser.getSelectedFile().getPath(), prescriberView.resources)) {
                return false;
            }
        }

        if (result == JFileChooser.CANCEL_OPTION) {
            return false;
        }

        String target = fileChooser.getSelectedFile().getPath();

        // ".zip" is added unless the name already ends with it in any case; "Backup.ZIP" stays as
        // it is.
        if (!target.toLowerCase().endsWith(".zip")) {
            target += ".zip";
        }

        File dir;

        dir = new File(dataDir);

        // `list` gives bare names, so each is prefixed with the data folder to get a full path.
        String[] files = dir.list();

        for (int i = 0; i < files.length; i++) {
            files[i] = dataDir + files[i];
        }

        // One extra slot holds the patient file; two data files give a three-entry array, with the
        // patient file last.
        String[] files2 = new String[files.length + 1];

        System.arraycopy(files, 0, files2, 0, files.length);

        files2[files2.length - 1] = filePath;

        if (!FileUtils.zipFiles(target, files2)) {
            ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[171]);

            return false;
        }

        ResultsTable.showMessageDialog(frame, prescriberView.resources.strings[170]);

        return true;
    }

    public final int nextUniqueId()
    {
        // Returns one more than the highest ID in use, or 0 for an empty archive; for IDs 0 and 2
        // with slot 1 empty, it returns 3, so gaps are not reused.
        int finalValue = -1;

        for (int i = 0; i < patients.size(); i++) {
            if ((patients.get(i) != null) && (((FileInfo) patients.get(i)).index > finalValue)) {
                finalValue = ((FileInfo) patients.get(i)).index;
            }
        }

        finalValue++;

        return finalValue;
    }

    public final ArrayList getPatients()
    {
        // Returns the live list with its null slots, so changes by callers alter the store
        // directly.
        return patients;
    }

    /**
     * Checks whether the diagnosis has a repertorization appendix.
     */

    public final boolean hasRepertorization(int pid, int did)
    {
        // Any failure, such as a bad index or a missing appendix list, is answered with false.
        try {
            for(int i = 0; i < ((FileEntry) getDiagnoses(pid).get(did)).children.size(); i++) {
                if(((ListItem) ((FileEntry) getDiagnoses(pid).get(did)).children.get(i)).label.equals("repertorization")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public PatientStore(JFrame frame, PrescriberView prescriberView, String fileName) {
        this.prescriberView = prescriberView;

        this.filePath = fileName;
        // The data folder is "pms" inside the patient file's folder.
        dataDir = FileUtils.nearestDirectory(fileName) + "pms" + File.separatorChar;

        // The order matters, because diagnosis lists are created per loaded patient ID.
        loadPatients(frame, fileName);
        loadDiagnoses(frame);
    }

    public final void replacePatient(int pid, FileInfo replacement)
    {
        // Replaces the patient whose stored ID equals `pid`; the replacement's own `index` is not
        // checked, and no match changes nothing.
        for (int i = 0; i < patients.size(); ++i) {
            if ((patients.get(i) != null) && (((FileInfo) patients.get(i)).index == pid)) {
                patients.set(i, replacement);

                break;
            }
        }
    }

    /**
     * Adds the diagnosis to the end of the list.
     * @param pid The unique ID of the patient.
     * @param e The diagnosis.
     * @return The index in the list of the new diagnosis.
     */
    public final int addDiagnosis(int pid, FileEntry e)
    {
        ((ArrayList) diagnoses.get(pid)).add(e);

        // The index is the last position, because the entry was just appended.
        int index = ((ArrayList) diagnoses.get(pid)).size() - 1;

        return index;
    }

    /**
     * Updates the specified diagnosis, or adds a new one when did is -1.
     * @param pid The unique ID of the patient.
     * @param did The index of the diagnosis, or -1 for a new one.
     * @param newDiagnosis The new description.
     * @param newDescription The new short description.
     * @param newLocation The new folder value.
     * @param newTime The new date; a new diagnosis gets the current one.
     * @param newOwner The new prescription date.
     * @return The position of the diagnosis.
     */
    public final int saveDiagnosis(int pid, int did, String newDiagnosis, String newDescription, String newLocation, String newTime, String newOwner)
    {
        // Field mapping for a diagnosis: `type` is the description, `path` the short description,
        // `folder` the prescriptions, `name` the date, `owner` the prescription date and
        // `selected` the locked flag.
        FileEntry e = new FileEntry();

        if (newDiagnosis == null) {
            newDiagnosis = "";
        }

        if (newDescription == null) {
            newDescription = "";
        }

        // For an existing diagnosis, the stored object itself is edited, so the changes apply
        // before the `set` further down.
        if (did != -1) {
            e = (FileEntry) getDiagnoses(pid).get(did);
        }

        e.type = newDiagnosis;
        e.name = newTime;
        e.owner = newOwner;

        e.path = newDescription;
        e.folder = newLocation;

        // A new diagnosis starts unlocked.
        if (did == -1) {
            e.selected = false;
        } else {
            // An edited diagnosis becomes locked once both its description and its prescriptions
            // are non-blank; for example, "flu" with prescriptions "x" locks it, while a blank
            // prescriptions field keeps its earlier flag.
            if (((FileEntry) getDiagnoses(pid).get(did)).type != null && !((FileEntry) getDiagnoses(pid).get(did)).type.trim().equals("") && ((FileEntry) getDiagnoses(pid).get(did)).folder != null && !((FileEntry) getDiagnoses(pid).get(did)).folder.trim().equals("")) {
                e.selected = true;
            }
        }

        // Before a new entry is appended, every existing diagnosis with non-blank description and
        // prescriptions is locked; the new one isn't in the list yet, so it stays unlocked.
        if (did == -1) {
            for (int i = 0; i < getDiagnoses(pid).size(); i++) {
                // Should ignore empty diagnoses.
                if (getDiagnoses(pid).get(i) != null && ((FileEntry) getDiagnoses(pid).get(i)).type != null && !((FileEntry) getDiagnoses(pid).get(i)).type.trim().equals("") && ((FileEntry) getDiagnoses(pid).get(i)).folder != null && !((FileEntry) getDiagnoses(pid).get(i)).folder.trim().equals("")) {
                    ((FileEntry) getDiagnoses(pid).get(i)).selected = true;
                }
            }

            // A new diagnosis gets its date from the case view instead of `newTime`.
            e.name = ReaderPanel.formatDate(prescriberView.getCaseView());

            getDiagnoses(pid).add(e);

            did = getDiagnoses(pid).size() - 1;
        } else {
           for (int i = 0; i < getDiagnoses(pid).size(); i++) {
                if (((FileEntry) getDiagnoses(pid).get(i)).type != null && !((FileEntry) getDiagnoses(pid).get(i)).type.trim().equals("") && ((FileEntry) getDiagnoses(pid).get(i)).folder != null && !((FileEntry) getDiagnoses(pid).get(i)).folder.trim().equals("")) {
                    ((FileEntry) getDiagnoses(pid).get(i)).selected = true;
                }
            }

            // `e` is already the stored object, so this `set` keeps the same entry in place.
            getDiagnoses(pid).set(did, e);
        }

        return did;
    }

    private void saveDiagnoses(JFrame frame)
    {
        // Writes each patient's diagnoses to "<data folder><id>.xml" as tagged text. It stops at
        // the first file that can't be created or written, and shows messages 267 or 268.
        for (int i = 0; i < patients.size(); i++) {
            if (patients.get(i) == null) {
                // Removed patients leave empty slots.
                continue;
            }

            String file = dataDir + ((FileInfo) patients.get(i)).index + ".xml";

            // Create the patient file if it doesn't already exist.

            if (!new File(file).exists()) {
                try {
                    new File(file).createNewFile();
                } catch (Exception e) {
                    ResultsTable.showMessageDialog(frame, "" + prescriberView.resources.strings[267] + " " + e.getMessage());

                    return;
                }
            }

            try {
                ArrayList lines = new ArrayList();

                // A patient without a diagnosis list is skipped, so an existing file for that
                // patient is not rewritten.
                if (((FileInfo) patients.get(i)).index > diagnoses.size() - 1
                        || diagnoses.get(((FileInfo) patients.get(i)).index) == null) {
                    continue;
                }

                for (int j = 0; j < ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).size(); j++) {
                    lines.add("<diagnosis>" + "\n");
                    lines.add("\t<date>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).name + "</date>" + "\n");
                    lines.add("\t<short_description>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).path + "</short_description>" + "\n");
                    lines.add("\t<description>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).type + "</description>" + "\n");

                    // The locked tag is written only for locked diagnoses; `loadDiagnoses` treats
                    // a missing tag as unlocked.
                    if (((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).selected) {
                        lines.add("\t<locked>" + 1 + "</locked>" + "\n");
                    }

                    // Prescriptions are written only when present, so a null never becomes the
                    // text "null".
                    if (((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).getFolder() != null) {
                        lines.add("\t<prescriptions>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).getFolder() + "</prescriptions>" + "\n");
                    }

                    lines.add("\t<price>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).size + "</price>" + "\n");

                    lines.add("\t<appendices>" + "\n");

                    // The prescription date sits inside the appendices block, and the loader finds
                    // it anywhere within the diagnosis.
                    if (((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).owner != null) {
                        lines.add("\t<prescription_date>" + ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).owner + "</prescription_date>" + "\n");
                    }

                    for (int k = 0; k < ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).children.size(); k++) {
                        lines.add("\t\t<appendix>" + "\n");
                        lines.add("\t\t<appendix_name>" + ((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).children.get(k)).label + "</appendix_name>" + "\n");

                        lines.add("\t\t<appendix_file>" + ((ListItem) ((FileEntry) ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).get(j)).children.get(k)).value + "</appendix_file>" + "\n");
                        lines.add("\t\t</appendix>" + "\n");
                    }

                    lines.add("\t</appendices>" + "\n");

                    lines.add("</diagnosis>" + "\n");
                }

                FileUtils.writeLines(file, lines, true);
            } catch (Exception e) {
                ResultsTable.showMessageDialog(frame, "" + prescriberView.resources.strings[268] + " " + e.getMessage());

                return;
            }
        }
    }

    private void loadDiagnoses(JFrame frame)
    {
        // Rebuilds all diagnosis lists from the per-patient files, sizing the outer list so that
        // every loaded patient ID has a list.
        diagnoses.clear();

        for (int i = 0; i < patients.size(); i++) {
            if (patients.get(i) == null) {
                continue;
            }

            // Make sure this has enough indeces before looking at it.
            for (int j = diagnoses.size(); j <= ((FileInfo) patients.get(i)).index; j++) {
                diagnoses.add(new ArrayList());
            }

            String patientDir = dataDir;

            // Each patient's file is named after its unique ID, as saveDiagnoses writes it.
            patientDir = patientDir + ((FileInfo) patients.get(i)).index + ".xml";

            // A patient without a diagnosis file has none; the patients after it are still read.
            if (!new File(patientDir).exists()) {
                continue;
            }

            String xml = null;

            try {
                // A read or parse failure shows message 28 and stops, so patients after this one
                // get empty lists or none.
                xml = FileUtils.readFile(patientDir, "\n");

                // Each "<diagnosis>…</diagnosis>" block becomes one `FileEntry`; empty blocks are
                // skipped.
                ArrayList allDiagnoses = TextCodec.extractAllBetween(xml, "<diagnosis>", "</diagnosis>");

                for (int j = 0; j < allDiagnoses.size(); j++) {
                    if (allDiagnoses.get(j) == null || allDiagnoses.get(j).equals("")) {
                        continue;
                    }

                    FileEntry fileEntry = new FileEntry();

                    fileEntry.name = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<date>", "</date>", 0);
                    fileEntry.type = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<description>", "</description>", 0);
                    fileEntry.path = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<short_description>", "</short_description>", 0);

                    if (fileEntry.path == null) {
                        fileEntry.path = "";
                    }

                    fileEntry.owner = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<prescription_date>", "</prescription_date>", 0);

                    try {
                        String marker;

                        // A missing locked tag makes `equals` fail on the result; the catch leaves
                        // the entry unlocked.
                        marker = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<locked>", "</locked>", 0);

                        if (marker.equals("1")) {
                            fileEntry.selected = true;
                        }
                    } catch (Exception e) {
                        fileEntry.size = 0;
                    }

                    fileEntry.folder = null;

                    try {
                        // A missing or non-numeric price becomes 0.0.
                        fileEntry.size = Double.parseDouble(TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<price>", "</price>", 0));
                    } catch (Exception e) {
                        fileEntry.size = 0.0;
                    }

                    String encodedText;

                    encodedText = (String) (allDiagnoses.get(j));
                    fileEntry.setFolder(TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<prescriptions>", "</prescriptions>", 0));

                    String appendices;

                    appendices = TextCodec.extractBetween((String) (allDiagnoses.get(j)), "<appendices>", "</appendices>", 0);

                    if (appendices != null && !appendices.trim().equals("")) {
                        ArrayList allAppendices = TextCodec.extractAllBetween(appendices, "<appendix>", "</appendix>");

                        for (int k = 0; k < allAppendices.size(); k++) {
                            ListItem listItem = new ListItem();

                            listItem.label = TextCodec.extractBetween((String) (allAppendices.get(k)), "<appendix_name>", "</appendix_name>", 0);
                            listItem.value = TextCodec.extractBetween((String) (allAppendices.get(k)), "<appendix_file>", "</appendix_file>", 0);

                            // Relocate older appendices.
                            if (!listItem.value.startsWith(dataDir)) {
                                // For example, an appendix saved as "/old/place/3_0.pdf" is read
                                // as "<data folder>3_0.pdf", so moved or restored archives still
                                // find their files.
                                listItem.value = dataDir + FileUtils.getFileName(listItem.value);
                            }

                            fileEntry.children.add(listItem);
                        }
                    }

                    ((ArrayList) diagnoses.get(((FileInfo) patients.get(i)).index)).add(fileEntry);
                }

                Collections.sort((List) diagnoses.get(i));
            } catch (Exception e) {
                ResultsTable.showMessageDialog(frame, "" + prescriberView.resources.strings[28] + e.getMessage());

                return;
            }
        }
    }

    public final void removePatientDiagnoses(int index)
    {
        // Deletes the patient's diagnosis file, removes each diagnosis (with its appendix files),
        // and empties the patient's slot. The ID is used directly as the list position.
        File f = new File(dataDir + index + ".xml");

        f.delete();

        try {
            // Always removing index 0 until the list is empty avoids the shifting indices that a
            // forward loop would skip.
            while (0 < ((ArrayList) diagnoses.get(index)).size()) {
                removeDiagnosis(index, 0);
            }
        } catch (Exception e) {
        }

        // The slot becomes null rather than being removed, so other patients keep their positions
        // and IDs.
        patients.set(index, null);
    }

    public final void addPatient(FileInfo show)
    {
        // Add sufficient space.
        for (int i = patients.size(); i <= show.index; i++) {
            // Pads with nulls up to the new ID; for example, ID 7 in a list of size 5 adds slots
            // 5, 6 and 7.
            patients.add(null);
        }

        // A patient with an existing ID replaces the one in that slot.
        patients.set(show.index, show);

        // Add suffient space.
        for (int i = diagnoses.size(); i <= show.index; i++) {
            // An empty diagnosis list is created for each new slot, so `getDiagnoses(id)` works
            // right after adding.
            diagnoses.add(new ArrayList());
        }
    }

    /**
     * Get a label describing a patient.
     * @param pid The unique ID of the
     * patient whose label is required.
     */
    public final String getPatientLabel(int pid)
    {
        String label;

        try {
            // Builds "name surname"; any failure, such as an unknown ID, gives null.
            label = getPatient(pid).artist + " " + ((FileInfo) patients.get(pid)).album;
        } catch (Exception e) {
            label = null;
        }

        return label;
    }

    public final void savePatients(JFrame frame)
    {
        File file;

        file = new File(filePath);

        try {
            if (!file.exists()) {
                // Writes every non-null patient as a tagged block and then saves all diagnosis
                // files. A patient-file failure shows message 166 but the diagnoses are still
                // saved.
                file.createNewFile();
            }

            ArrayList lines = new ArrayList();

            for (int i = 0; i < patients.size(); i++) {
                if (patients.get(i) == null) {
                    continue;
                }

                // Field mapping for a patient: `artist` is the name, `album` the surname, `genre`
                // the street, `year` the city, `track` the state, `comment` the zip, `encoding`
                // the second telephone, `format` the telephone, `path` the email, `source` the
                // comment, `note` the date of birth, `tag` the country and `language` the
                // additional information.
                lines.add("<patient>" + "\n");
                lines.add("\t<unique_id>" + ((FileInfo) patients.get(i)).index + "</unique_id>" + "\n");
                lines.add("\t<name>" + ((FileInfo) patients.get(i)).artist + "</name>" + "\n");
                lines.add("\t<surname>" + ((FileInfo) patients.get(i)).album + "</surname>" + "\n");
                lines.add("\t<street>" + ((FileInfo) patients.get(i)).genre + "</street>" + "\n");
                lines.add("\t<city>" + ((FileInfo) patients.get(i)).year + "</city>" + "\n");
                lines.add("\t<state>" + ((FileInfo) patients.get(i)).track + "</state>" + "\n");
                lines.add("\t<zip>" + ((FileInfo) patients.get(i)).comment + "</zip>" + "\n");
                lines.add("\t<title>" + ((FileInfo) patients.get(i)).title + "</title>" + "\n");
                lines.add("\t<telephone2>" + ((FileInfo) patients.get(i)).encoding + "</telephone2>" + "\n");
		lines.add("\t<referral>" + ((FileInfo) patients.get(i)).url + "</referral>" + "\n");
                lines.add("\t<telephone>" + ((FileInfo) patients.get(i)).format + "</telephone>" + "\n");
                lines.add("\t<email>" + ((FileInfo) patients.get(i)).path + "</email>" + "\n");
                lines.add("\t<comment>" + ((FileInfo) patients.get(i)).source + "</comment>" + "\n");
                lines.add("\t<date_of_birth>" + ((FileInfo) patients.get(i)).note + "</date_of_birth>" + "\n");
                lines.add("\t<country>" + ((FileInfo) patients.get(i)).tag + "</country>" + "\n");

		// `enabled` stores the sex: true is written as "M" and false as "F".
		String sexString = "M";

		if(!((FileInfo) patients.get(i)).enabled) {
	    	    sexString = "F";
		}

		lines.add("\t<sex>" + sexString + "</sex>" + "\n");

                lines.add("\t<additional_information>" + ((FileInfo) patients.get(i)).language + "</additional_information>" + "\n");

                lines.add("</patient>" + "\n");
            }

            FileUtils.writeLines(filePath, lines, true);
        } catch (Exception e) {
            ResultsTable.showMessageDialog(frame, "" + prescriberView.resources.strings[166] + e.getMessage());
        }

        saveDiagnoses(frame);
    }

    private void loadPatients(JFrame frame, String fileName)
    {
        File file;

        file = new File(fileName);

        // A missing patient file is created empty, so a new archive loads with no patients.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }

        String xml;

        try {
            xml = FileUtils.readFile(fileName, "\n");

            // The list is cleared only after the file was read, so a read failure (message 168)
            // keeps the patients already in memory.
            patients.clear();

            ArrayList allPatients = TextCodec.extractAllBetween(xml, "<patient>", "</patient>");

            for (int i = 0; i < allPatients.size(); i++) {
                if (allPatients.get(i) == null || allPatients.get(i).equals("")) {
                    continue;
                }

                FileInfo fileInfo = new FileInfo();

                // A block with a single "<address>" tag puts it into the street field and leaves
                // the city, state, zip, referral, title, second telephone and country empty.
                // Otherwise each of those is read from its own tag.
                fileInfo.genre = TextCodec.extractBetween((String) (allPatients.get(i)), "<address>", "</address>", 0);

                if (fileInfo.genre == null) {
                    fileInfo.genre = TextCodec.extractBetween((String) (allPatients.get(i)), "<street>", "</street>", 0);
                    fileInfo.year = TextCodec.extractBetween((String) (allPatients.get(i)), "<city>", "</city>", 0);
                    fileInfo.track = TextCodec.extractBetween((String) (allPatients.get(i)), "<state>", "</state>", 0);
                    fileInfo.comment = TextCodec.extractBetween((String) (allPatients.get(i)), "<zip>", "</zip>", 0);
                    fileInfo.url = TextCodec.extractBetween((String) (allPatients.get(i)), "<referral>", "</referral>", 0);
                    fileInfo.title = TextCodec.extractBetween((String) (allPatients.get(i)), "<title>", "</title>", 0);
                    fileInfo.encoding = TextCodec.extractBetween((String) (allPatients.get(i)), "<telephone2>", "</telephone2>", 0);
                    fileInfo.tag = TextCodec.extractBetween((String) (allPatients.get(i)), "<country>", "</country>", 0);
                }

		// The address-related fields default to "" when missing; the fields read below can stay
		// null.
		if(fileInfo.genre == null) {
	    	    fileInfo.genre = "";
		}

		if(fileInfo.year == null) {
		    fileInfo.year = "";
		}

		if(fileInfo.track == null) {
	    	    fileInfo.track = "";
		}

		if(fileInfo.comment == null) {
	    	    fileInfo.comment = "";
		}

		if(fileInfo.url == null) {
		    fileInfo.url = "";
		}

		if(fileInfo.title == null) {
	    	    fileInfo.title = "";
		}

		if(fileInfo.encoding == null) {
		    fileInfo.encoding = "";
		}

		if(fileInfo.tag == null) {
	    	    fileInfo.tag = "";
		}

		fileInfo.source = TextCodec.extractBetween((String) (allPatients.get(i)), "<comment>", "</comment>", 0);
		fileInfo.path = TextCodec.extractBetween((String) (allPatients.get(i)), "<email>", "</email>", 0);
		fileInfo.artist = TextCodec.extractBetween((String) (allPatients.get(i)), "<name>", "</name>", 0);
		fileInfo.album = TextCodec.extractBetween((String) (allPatients.get(i)), "<surname>", "</surname>", 0);
		fileInfo.format = TextCodec.extractBetween((String) (allPatients.get(i)), "<telephone>", "</telephone>", 0);
		fileInfo.language = TextCodec.extractBetween((String) (allPatients.get(i)), "<additional_information>", "</additional_information>", 0);
		fileInfo.note = TextCodec.extractBetween((String) (allPatients.get(i)), "<date_of_birth>", "</date_of_birth>", 0);

		// A missing sex entry defaults to male.
		String sexString = TextCodec.extractBetween((String) (allPatients.get(i)), "<sex>", "</sex>", 0);

		if (sexString == null || sexString.equals("M")) {
	    	    fileInfo.enabled = true;
		} else {
		    fileInfo.enabled = false;
		}

                try {
                    // The patient is stored at the slot equal to its unique ID, padding with
                    // nulls; a missing or non-numeric ID skips this patient and prints the error.
                    fileInfo.index = Integer.parseInt(TextCodec.extractBetween((String) (allPatients.get(i)), "<unique_id>", "</unique_id>", 0));

                    for (int k = patients.size(); k <= fileInfo.index; k++) {
                        patients.add(null);
                    }

                    patients.set(fileInfo.index, fileInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ResultsTable.showMessageDialog(frame, "" + prescriberView.resources.strings[168] + e.getMessage());

            return;
        }
    }
}
