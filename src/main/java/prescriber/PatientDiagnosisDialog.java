/*
 * Shows one patient's diagnoses in a sortable table inside a frame, with buttons to add, delete,
 * export and print, and a back button that returns to the parent dialog. The constructor builds
 * the widgets, fills the title and patient label from the FileInfo, and then calls loadDiagnoses.
 * loadDiagnoses reads the list from
 * prescriberView.getModel2().getWindow().getDiagnoses(patient.index), orders it by sortColumn and
 * ascending, and records in rowIndexes which list position each table row shows. The handlers turn
 * a selected row back into a list position through rowIndexes before they edit, remove or open an
 * entry, and after a removal they save and reload so the table and rowIndexes match the list
 * again.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.application.ResourceMap;

import app.archive.FileEntry;
import app.archive.FileInfo;
import app.reader.ReaderPanel;
import common.Capabilities;
import common.TextCodec;
import common.dialogs.FileUtils;

public final class PatientDiagnosisDialog extends JFrame {

    /**
     * Holds the patient whose diagnoses are shown. It stays null until the constructor assigns it
     * just before the first loadDiagnoses, and every later list lookup uses its index.
     */
    FileInfo patient = null;
    JPopupMenu popupMenu = new JPopupMenu();
    /**
     * Points to this same frame. The handlers pass it to PatientSingleDiagnosisDialog as the
     * owning window.
     */
    PatientDiagnosisDialog self = this;
    /**
     * Set to the patient's artist and album in the constructor and used as the title of each
     * PatientSingleDiagnosisDialog opened from here.
     */
    String title = "";
    PrescriberView prescriberView;
    /**
     * Maps each table row to a position in the patient's diagnosis list. Row i shows the entry at
     * rowIndexes.get(i). loadDiagnoses clears and rebuilds it on every reload.
     */
    ArrayList rowIndexes = new ArrayList();
    /**
     * Chooses the sort key that loadDiagnoses reads: 0 for name, 1 for path, 2 for folder. Any
     * other value adds no keys, so no rows are filled.
     */
    int sortColumn = 0;
    /**
     * When false, loadDiagnoses reverses the sorted keys, so the rows run from the largest key
     * down.
     */
    boolean ascending = true;
    /**
     * The dialog that backButtonActionPerformed shows again and that child dialogs are placed
     * relative to.
     */
    PMSDialog parentDialog;

    /**
     * Returns the list position of the selected row, or -1 when no row is selected. With a
     * multiple selection, JTable.getSelectedRow gives the lowest selected row, so only that row
     * counts.
     */
    final int getSelectedDiagnosisIndex()
    {
        int row = diagnosisTable.getSelectedRow();
        // no row selected
        if (row == -1)
        {
            return -1;
        }
        // Converts the view row to a list position. Without this step, a sorted table would act on
        // the wrong diagnosis.
        return (int)rowIndexes.get(row);
    }

    /**
     * Rebuilds the table model and rowIndexes from the current diagnosis list. It collects the
     * sort key of each non-null entry, sorts the keys and reverses them if needed, and then gives
     * each key the first unused list position whose field equals it. Example with names b, a, b
     * and sortColumn 0: the sorted keys are a, b, b and rowIndexes becomes 1, 0, 2. When
     * descending, the keys are b, b, a and rowIndexes becomes 0, 2, 1.
     */
    public final void loadDiagnoses() {
        // The values array has one row for every list element, null ones included. Rows past the
        // number of non-null entries stay null.
        String[][] values = new String[prescriberView.getModel2().getWindow().getDiagnoses(patient.index).size()][3];

        // Holds only the sort-key strings, not the entries. The second loop matches each key back
        // to its entry.
        ArrayList items = new ArrayList();
        // Cleared here because the matching loop below uses rowIndexes.contains to skip positions
        // already given to a row.
        rowIndexes.clear();

        int i;

        for (i = 0; i < prescriberView.getModel2().getWindow().getDiagnoses(patient.index).size(); i++)
        {
            // Null list elements add no key and so get no table row.
            if (prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(i) != null)
            {
                if (sortColumn == 0)
                {
                    items.add(((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(i)).name);
                }
                if (sortColumn == 1)
                {
                    items.add(((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(i)).path);
                }
                if (sortColumn == 2)
                {
                    items.add(((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(i)).folder);
                }
            }
        }

        // Sorts the keys in natural String order, which is case-sensitive, so "Z" comes before
        // "a".
        Collections.sort(items);
        ArrayList items2 = new ArrayList();

        // Builds the descending order by copying the ascending keys in reverse, so equal keys keep
        // the same matching as in ascending order.
        if (!ascending)
        {
            for (i = items.size() - 1; i >= 0; i--)
            {
                items2.add(items.get(i));
            }
            items = items2;
        }

        // For each sorted key, the first position not yet in rowIndexes wins. This is how
        // duplicate keys each get their own entry and no entry is shown twice.
        for (i = 0; i < items.size(); i++)
        {
            int tempIndex = -1;
            // Scans the whole list again for every key, so the work grows with the square of the
            // list size.
            for (int index = 0; index < prescriberView.getModel2().getWindow().getDiagnoses(patient.index).size(); index++)
            {
                // The int is autoboxed to Integer, so contains compares by value against the
                // Integers stored in rowIndexes.
                if (!rowIndexes.contains(index))
                {
                    if (sortColumn == 0 && ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(index)).name.equals(items.get(i)))
                    {
                        tempIndex = index;
                        break;
                    }
                    else if (sortColumn == 1 && ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(index)).path.equals(items.get(i)))
                    {
                        tempIndex = index;
                        break;
                    }
                    else if (sortColumn == 2 && ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(index)).folder.equals(items.get(i)))
                    {
                        tempIndex = index;
                        break;
                    }
                }
            }

            // The third column shows the owner and a space, when an owner is set, followed by the
            // folder text.
            String temp = "";
            values[i][0] = ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(tempIndex)).name;
            values[i][1] = ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(tempIndex)).path;
            // If owner is null, temp stays empty and the column starts straight with the folder.
            if (((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(tempIndex)).owner != null) {
                temp = ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(tempIndex)).owner + " ";
            }

            // Calls TextCodec.replaceOccurrences with "\n" and " " on the folder text so it fits
            // on one table row.
            temp += TextCodec.replaceOccurrences(((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(tempIndex)).folder, "\n", " ", false);

            values[i][2] = temp;
            // Recorded after the cell values so that the next key's search skips this position.
            rowIndexes.add(tempIndex);
        }

        // The column headers come from the shared resource strings at indexes 29, 30 and 45.
        String[] columns = new String[] {prescriberView.resources.strings[29], prescriberView.resources.strings[30], prescriberView.resources.strings[45]};
        DiagnosisTableModel m = new DiagnosisTableModel(this, values, columns);
        // Installing a new model drops the old one, so the previous selection and column settings
        // are rebuilt below.
        diagnosisTable.setModel(m);

        try {
            // The preferred widths of 50, 400 and 150 give most of the space to the path column.
            diagnosisTable.getColumnModel().getColumn(0).setPreferredWidth(50);
            diagnosisTable.getColumnModel().getColumn(1).setPreferredWidth(400);
            diagnosisTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            TableColumn col;
            // Selects the first row so that a delete or double-click right after loading has a row
            // to act on. With no rows, the selection call has no row to mark.
            diagnosisTable.getSelectionModel().setSelectionInterval(0, 0);
            DiagnosisCellRenderer renderFixer = new DiagnosisCellRenderer(this);
            try {
                // Registers the renderer as the table default for Integer cells. A failure here is
                // caught so the per-column renderers below are still set.
                diagnosisTable.setDefaultRenderer(Class.forName("java.lang.Integer"), renderFixer);
            }
            catch (Exception e) {

            }
            // Sets the same renderer on every column, because the model's cells are Strings and
            // the Integer default would not reach them.
            for (int column = 0; column < diagnosisTable.getColumnCount(); column++)
            {
                col = diagnosisTable.getColumnModel().getColumn(column);
                col.setCellRenderer(renderFixer);
            }
        }
        catch (Exception ex) {
        }

    }

    /**
     * Enables or disables the add button. addButtonActionPerformed turns it off while its dialog
     * is open, and a caller can turn it back on through this method.
     */
    public final void enableAdd(boolean isEnabled)
    {
        if (isEnabled)
        {
            addButton.setEnabled(true);
        }
        else
        {
            addButton.setEnabled(false);
        }
    }

    /**
     * Returns the index of the shown patient, which is the same key passed to getDiagnoses.
     */
    public final int getPatientId()
    {
        return patient.index;
    }

     /**
      * Builds the frame for one patient. initComponents must run first because every later line
      * uses the widgets it creates. The handler fields are already set at this point, because
      * field initializers run before the constructor body.
      */
     public PatientDiagnosisDialog (FileInfo patient, PrescriberView prescriberView, PMSDialog parentDialog) {
        // A missing or unreadable icon is ignored, so the frame still opens with the default icon.
        try { setIconImage(prescriberView.icon.getImage()); } catch (Exception ex) {}
        this.parentDialog = parentDialog;
        this.prescriberView = prescriberView;
        initComponents();

        // Build Right Click Menu

         JMenuItem item = new JMenuItem(prescriberView.resources.strings[653]);
        // The three popup items share menuHandler and are told apart by the action commands ALL,
        // SEL and HIST.
        item.setActionCommand("ALL");
        item.addActionListener(menuHandler);
        popupMenu.add(item);

        item = new JMenuItem(prescriberView.resources.strings[654]);
        item.setActionCommand("SEL");
        item.addActionListener(menuHandler);
        popupMenu.add(item);

        item = new JMenuItem(prescriberView.resources.strings[655]);
        item.setActionCommand("HIST");
        item.addActionListener(menuHandler);
        popupMenu.add(item);

        diagnosisTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Registers windowHandler and headerHandler on the frame and on the table header.
        addWindowListener(windowHandler);
        diagnosisTable.getTableHeader().addMouseListener(headerHandler);
        deleteButton.setText(prescriberView.resources.strings[632]);
        deleteButton.setToolTipText(prescriberView.resources.strings[189]);
        detailsLabel.setText(prescriberView.resources.strings[180]);
        printButton.setToolTipText(prescriberView.resources.strings[650]);
        exportButton.setText(prescriberView.resources.strings[644]);
        exportButton.setToolTipText(prescriberView.resources.strings[626]);
        // The part in brackets starts with resource string 192 for an enabled patient or 193
        // otherwise, then adds a space and the age computed from patient.note with the case view's
        // date format.
        String addition = (patient.enabled) ?
            " (" + prescriberView.resources.strings[192] : " (" + prescriberView.resources.strings[193];
       addition += " ";
        // Uses the parameter patient, because the field is still null until the assignment below.
        title = patient.artist + " " + patient.album;
        // Joins genre, year, track and comment with ", " through TextCodec.joinNonBlank, and then
        // joins that result with format, encoding and path the same way.
        String genreYear = TextCodec.joinNonBlank(patient.genre, patient.year, patient.track, patient.comment, ", ");
        genreYear = TextCodec.joinNonBlank(genreYear, patient.format, patient.encoding, patient.path, ", ");
        patientLabel.setText(" " + genreYear);
        this.setTitle(patient.artist + " " + patient.album + addition + ReaderPanel.calculateAge(patient.note, prescriberView.getCaseView().getDateFormat()) + ")");
        // Must come before loadDiagnoses, which reads patient.index from this field.
        this.patient = patient;
        loadDiagnoses();
        // The add button's text and tooltip are set from resource strings 247 and 621, replacing
        // the text loaded in initComponents.
        addButton.setToolTipText(this.prescriberView.resources.strings[621]);
        addButton.setText(this.prescriberView.resources.strings[247]);
    }

    /**
     * Makes the frame's always-on-top state match the toggle button. The toggle starts selected
     * and initComponents sets the frame on top, so the two agree at start.
     */
    final void updateAlwaysOnTop()
    {
        this.setAlwaysOnTop(alwaysOnTopButton.isSelected());
    }

    void alwaysOnTopButtonActionPerformed(ActionEvent evt)
    {
        updateAlwaysOnTop();
    }

    /**
     * Maps any table row to its list position. A row outside rowIndexes makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    int getDiagnosisIndex(int row)
    {
        return (int)rowIndexes.get(row);
    }

    /**
     * Reacts only to a double click of the left button. A single click just changes the selection.
     */
    void diagnosisTableMouseClicked(MouseEvent evt)
    {
        // double click opens the selected diagnosis for editing
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() > 1)
        {
            int index = getSelectedDiagnosisIndex();
            if (index == -1)
            {
                // With no row selected, opens a blank entry with index -1. The slot that holds the
                // name for an existing entry gets a date formatted from the case view instead.
                PatientSingleDiagnosisDialog dialog = new PatientSingleDiagnosisDialog(prescriberView, "", "", self, -1, false,
                        ReaderPanel.formatDate(prescriberView.getCaseView()), "", "", patient.index);
                dialog.setLocationRelativeTo(parentDialog);
                dialog.setTitle(title);
                dialog.setVisible(true);
                prescriberView.registerDialog(dialog);
                return;
            }
            // Stops this frame staying above other windows so the edit dialog can show in front of
            // it. The toggle button is not changed here.
            setAlwaysOnTop(false);
            // index comes from rowIndexes, so it points at the entry shown in the clicked row even
            // when the table is sorted.
            FileEntry entry = (FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patient.index).get(index);
            String code = entry.type;
            String path = entry.path;
            String name = entry.name;
            String owner = entry.owner;
            String folder = entry.folder;
            PatientSingleDiagnosisDialog dialog = new PatientSingleDiagnosisDialog(prescriberView, code, path, self, index, false,
                    name, owner, folder, patient.index);
            dialog.setLocationRelativeTo(parentDialog);
            dialog.setTitle(title);
            prescriberView.registerDialog(dialog);
            dialog.setVisible(true);
        }
    }

    /**
     * Handles Alt+Up and Alt+Down to grow or shrink the table font by one step. Other keys are
     * ignored.
     */
    void diagnosisTableKeyPressed(KeyEvent evt)
    {
        // Alt+Up / Alt+Down change the table font size
        if (evt.isAltDown())
        {
            if (evt.getKeyCode() == KeyEvent.VK_UP)
            {
                common.dialogs.ResultsTable.changeFontSize(diagnosisTable, 1);
                // Sets the row height to the new font's line height so rows neither clip nor pad
                // the text.
                diagnosisTable.setRowHeight(diagnosisTable.getFontMetrics(diagnosisTable.getFont()).getHeight());
                // Saves the new size through the case view.
                prescriberView.getCaseView().setDiagnosisDiagnosisTableFont(diagnosisTable.getFont().getSize());
                return;
            }
            if (evt.getKeyCode() == KeyEvent.VK_DOWN)
            {
                common.dialogs.ResultsTable.changeFontSize(diagnosisTable, -1);
                diagnosisTable.setRowHeight(diagnosisTable.getFontMetrics(diagnosisTable.getFont()).getHeight());
                prescriberView.getCaseView().setDiagnosisDiagnosisTableFont(diagnosisTable.getFont().getSize());
            }
        }
    }

    /**
     * Removes the selected diagnosis after the user confirms, then saves and reloads. Nothing
     * happens when no row is selected.
     */
    void deleteButtonActionPerformed(ActionEvent evt)
    {
        if (getSelectedDiagnosisIndex() != -1)
        {
            JFrame parent = (JFrame) getParent();
            // Asks with resource string 197 through ResultsTable.showConfirmDialog.
            int answer = common.dialogs.ResultsTable.showConfirmDialog(parent, prescriberView.resources.strings[197], prescriberView.resources);
            // Answers 1 and 2 cancel. Any other answer goes on to remove the entry.
            if (answer == 2 || answer == 1)
            {
                return;
            }
            // Reads the selection again. The table has not changed while the confirm dialog was
            // open, so it maps to the same entry.
            prescriberView.getModel2().getWindow().removeDiagnosis(patient.index, getSelectedDiagnosisIndex());
            // Writes the patient data to storage right after the removal.
            prescriberView.getModel2().getWindow().savePatients(prescriberView.getFrame());
            // Rebuilds the rows and rowIndexes from the updated list, so later row lookups map to
            // the right entries.
            loadDiagnoses();
        }
    }

    /**
     * Opens a blank PatientSingleDiagnosisDialog for a new entry with index -1 and the formatted
     * case date, like the double-click with no selection.
     */
    void addButtonActionPerformed(ActionEvent evt)
    {
        setAlwaysOnTop(false);
        PatientSingleDiagnosisDialog dialog = new PatientSingleDiagnosisDialog(prescriberView, "", "", self, -1, false,
                ReaderPanel.formatDate(prescriberView.getCaseView()), "", "", patient.index);
        dialog.setLocationRelativeTo(parentDialog);
        dialog.setTitle(title);
        prescriberView.registerDialog(dialog);
        dialog.setVisible(true);
        // Turned off after the dialog opens, so only one add dialog is started from here until
        // enableAdd(true) is called.
        addButton.setEnabled(false);
    }

    /**
     * Saves this patient to a file the user picks, adding a .ppd extension if needed. Success or
     * failure is reported with resource string 638 or 637.
     */
    void exportButtonActionPerformed(ActionEvent evt)
    {
        // Unselects the toggle as well as clearing the frame's on-top state, so the button keeps
        // showing the frame's real state while the file chooser is open.
        alwaysOnTopButton.setSelected(false);
        updateAlwaysOnTop();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(FileUtils.ppdFilter);
        int result = chooser.showSaveDialog(null);
        // Goes on unless the chooser was cancelled. FileUtils.checkWritable is called with the
        // chosen path and the parent frame, and a false result stops the export.
        if (result != JFileChooser.CANCEL_OPTION
                && (chooser.getSelectedFile() == null
                || FileUtils.checkWritable((JFrame) getParent(), chooser.getSelectedFile().getPath(), prescriberView.resources)))
        {
            String path = chooser.getSelectedFile().getPath();
            // The check ignores case. "report.PPD" is kept as it is, while "report" becomes
            // "report.ppd".
            if (!path.toLowerCase().endsWith(".ppd"))
            {
                path = path + ".ppd";
            }
            // A false result from exportPatient shows the failure message and returns before the
            // success message.
            if (!prescriberView.getModel2().getWindow().exportPatient(patient.index, path))
            {
                common.dialogs.ResultsTable.showMessageDialog((JFrame) getParent(), prescriberView.resources.strings[637]);
                return;
            }
            common.dialogs.ResultsTable.showMessageDialog((JFrame) getParent(), prescriberView.resources.strings[638]);
        }
    }

    /**
     * Shows the print popup under the print button unless Capabilities.isLimited is true. In that
     * case it shows a message made of resource strings 465 and 466.
     */
    void printButtonActionPerformed(ActionEvent evt)
    {
        if (Capabilities.isLimited())
        {
            common.dialogs.ResultsTable.showMessageDialog((JFrame) getParent(),
                    prescriberView.resources.strings[465] + "\n " + prescriberView.resources.strings[466]);
            return;
        }
        // Hides the popup first, so a popup that is already open is closed and shown again at the
        // button.
        popupMenu.setVisible(false);
        // The offset of 25 pixels places the popup just below the top of the button.
        popupMenu.show(printButton, 0, 25);
    }

    /**
     * Goes back to the parent dialog by hiding this frame. The frame is not disposed, so its table
     * and settings stay as they are.
     */
    void backButtonActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        parentDialog.setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget before any property is set, because the layout and listeners refer
        // to them.
        scrollPane = new JScrollPane();
        diagnosisTable = new JTable();
        toolBar1 = new JToolBar();
        detailsLabel = new JLabel();
        patientLabel = new JLabel();
        toolBar2 = new JToolBar();
        deleteButton = new JButton();
        addButton = new JButton();
        separator1 = new JToolBar.Separator();
        exportButton = new JButton();
        separator2 = new JToolBar.Separator();
        printButton = new JButton();
        toolBar3 = new JToolBar();
        alwaysOnTopButton = new JToggleButton();
        toolBar4 = new JToolBar();
        backButton = new JButton();

        // The frame starts always on top, which matches the toggle button being selected below.
        setAlwaysOnTop(true);
        setName("Form");

        scrollPane.setName("jScrollPane1");

        // The 4-by-4 placeholder model is only shown until the constructor's loadDiagnoses
        // installs the real one.
        diagnosisTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        diagnosisTable.setName("DiagnosisTable");
        // The table's mouse and key listeners are created with this frame.
        diagnosisTable.addMouseListener(new DiagnosisClickAdapter(this));
        diagnosisTable.addKeyListener(new DiagnosisKeyAdapter(this));
        scrollPane.setViewportView(diagnosisTable);

        toolBar1.setFloatable(false);
        toolBar1.setRollover(true);
        toolBar1.setName("jToolBar1");

        // Loads fonts, texts and icons from the application's resource map for this class. Several
        // of these texts are replaced in the constructor by resource strings.
        ResourceMap resourceMap = ((PrescriberApp)org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class)).getContext().getResourceMap(PatientDiagnosisDialog.class);
        detailsLabel.setFont(resourceMap.getFont("DetailsLabel.font")); // NOI18N
        detailsLabel.setText(resourceMap.getString("DetailsLabel.text")); // NOI18N
        detailsLabel.setName("DetailsLabel"); // NOI18N
        toolBar1.add(detailsLabel);

        patientLabel.setText(resourceMap.getString("PatientLabel.text")); // NOI18N
        patientLabel.setName("PatientLabel"); // NOI18N
        toolBar1.add(patientLabel);

        toolBar2.setFloatable(false);
        toolBar2.setRollover(true);
        toolBar2.setBorderPainted(false);
        toolBar2.setName("jToolBar2");

        deleteButton.setIcon(resourceMap.getIcon("DeleteDiagnosisButton.icon")); // NOI18N
        deleteButton.setText(resourceMap.getString("DeleteDiagnosisButton.text")); // NOI18N
        deleteButton.setFocusable(false);
        deleteButton.setName("DeleteDiagnosisButton"); // NOI18N
        // The toolbar buttons each get a listener object created with this frame. Which handler
        // each one reaches depends on those listener classes.
        deleteButton.addActionListener(new DiagnosisPrintListener(this));
        toolBar2.add(deleteButton);

        addButton.setIcon(resourceMap.getIcon("AddDiagnosisButton.icon")); // NOI18N
        addButton.setText(resourceMap.getString("AddDiagnosisButton.text")); // NOI18N
        addButton.setName("AddDiagnosisButton"); // NOI18N
        addButton.addActionListener(new DiagnosisExportListener(this));
        toolBar2.add(addButton);

        separator1.setName("jSeparator1");
        toolBar2.add(separator1);

        exportButton.setIcon(resourceMap.getIcon("ExportPatientButton.icon")); // NOI18N
        exportButton.setText(resourceMap.getString("ExportPatientButton.text")); // NOI18N
        exportButton.setFocusable(false);
        exportButton.setName("ExportPatientButton"); // NOI18N
        exportButton.addActionListener(new DiagnosisCloseListener(this));
        toolBar2.add(exportButton);

        separator2.setName("jSeparator2");
        toolBar2.add(separator2);

        printButton.setIcon(resourceMap.getIcon("PrintButton.icon")); // NOI18N
        printButton.setText(resourceMap.getString("PrintButton.text")); // NOI18N
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setName("PrintButton"); // NOI18N
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new DiagnosisRefreshListener(this));
        toolBar2.add(printButton);

        toolBar3.setFloatable(false);
        toolBar3.setRollover(true);
        toolBar3.setName("jToolBar3");

        alwaysOnTopButton.setIcon(resourceMap.getIcon("AlwaysOnTopButton.icon")); // NOI18N
        // Starts selected so that it matches setAlwaysOnTop(true) above.
        alwaysOnTopButton.setSelected(true);
        alwaysOnTopButton.setText(resourceMap.getString("AlwaysOnTopButton.text")); // NOI18N
        alwaysOnTopButton.setFocusable(false);
        alwaysOnTopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        alwaysOnTopButton.setName("AlwaysOnTopButton"); // NOI18N
        alwaysOnTopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        alwaysOnTopButton.addActionListener(new DiagnosisEditForwarder(this));
        toolBar3.add(alwaysOnTopButton);

        toolBar4.setFloatable(false);
        toolBar4.setRollover(true);
        toolBar4.setName("jToolBar4");

        backButton.setIcon(resourceMap.getIcon("BackButton.icon")); // NOI18N
        backButton.setText(resourceMap.getString("BackButton.text")); // NOI18N
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setName("BackButton"); // NOI18N
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new DiagnosisDeleteForwarder(this));
        toolBar4.add(backButton);

        // The horizontal group puts the back toolbar on the left and the action toolbar on the
        // right with a growing gap, the table full width below them, and the details label toolbar
        // stretching next to the on-top toolbar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(toolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 701, Short.MAX_VALUE)
                        .addComponent(toolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(toolBar1, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The vertical group stacks a 25-pixel-high label row, then the 39-pixel action row, then
        // the table, which takes all the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toolBar2, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout, about 860 by 412 pixels for the
        // table area plus the toolbars.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Like the two fields below, this is created by a field initializer. It therefore exists
     * before the constructor body registers it on the frame.
     */
    private WindowListener windowHandler = new DiagnosisWindowListener(this);

    /**
     * Shared by all three popup items. It tells them apart by their action commands.
     */
    private ActionListener menuHandler = new DiagnosisSelectionListener(this);
    private MouseListener headerHandler = new DiagnosisHeaderMouseListener(this);
    // Variables declaration - do not modify//GEN-BEGIN:variables
    JButton addButton;
    JToggleButton alwaysOnTopButton;
    private JButton backButton;
    private JButton deleteButton;
    private JLabel detailsLabel;
    /**
     * Shows rows in sorted order. Only rowIndexes links a row back to the diagnosis list.
     */
    JTable diagnosisTable;
    private JButton exportButton;
    private JLabel patientLabel;
    JButton printButton;
    private JScrollPane scrollPane;
    private JToolBar.Separator separator1;
    private JToolBar.Separator separator2;
    private JToolBar toolBar1;
    private JToolBar toolBar2;
    private JToolBar toolBar3;
    private JToolBar toolBar4;
    // End of variables declaration//GEN-END:variables

}
