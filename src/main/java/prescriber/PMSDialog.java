/*
 * Swing dialog that lists patients in a table, filters the list by a chosen field, and adds,
 * copies, edits, deletes, opens and prints patients. Patient data is read from and written to
 * prescriberView.getModel2().getWindow(). Each add, copy, edit or delete saves through
 * savePatients and then calls runSearch, which rebuilds the table through PatientTableLoader.
 * selectRow stores the id parsed from column 0 in selectedRow, and the handlers that act on one
 * patient read that shared field. Child dialogs hide this one while they are shown, and the add,
 * copy, edit and delete paths reshow it in finally blocks.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.rtf.RTFEditorKit;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import common.Capabilities;
import common.TextCodec;
import common.dialogs.PanePrinter;
import common.dialogs.ResultsTable;
import app.archive.FileInfo;

/**
 * The dialog is created non-modal and always on top, so it stays above the main frame while the
 * user works elsewhere; its button handlers are static methods that receive the dialog explicitly
 * and work on its fields.
 */
public final class PMSDialog extends JDialog
{
    JTextField searchField;

    /**
     * Frame used to centre every child dialog this one opens.
     */
    Frame parentFrame;

    int selectedRow = -1; // id of the patient in the selected row

    /**
     * Source of the localized strings, the table font setting and the patient store used by every
     * action here.
     */
    PrescriberView prescriberView;

    int pending = 0;

    boolean ready = true;

    int step = 1;

    private boolean loading = false;

    // Table sort state (set by the header clicks) and the index width of the last refresh.
    int sortColumn = 0;

    boolean sortDescending = false;

    int searchWidth = 1;

    /**
     * Slots of PatientDiagnosisDialog instances; openDiagnosis sets a slot to null once its dialog
     * is hidden but never removes it, so the list only grows and readers must skip null entries.
     */
    private ArrayList openDialogs = new ArrayList();

    /**
     * Built at field initialization with this, before the constructor body runs; the constructor
     * attaches it to the table's selection model only after initComponents has created the table.
     */
    private ListSelectionListener selectionListener = new PMSSelectionListener(this);

    private JButton addPatientButton;

    private JButton copyButton;

    private JButton deleteButton;

    private JButton editButton;

    private JButton historyButton;

    public JTable patientTable;

    private JLabel patientsLabel;

    private JButton printButton;

    JToggleButton searchButton;

    JComboBox searchInCombo;

    private JButton selectPatientButton;

    private JLabel searchInLabel;

    private JLabel searchLabel;

    private JScrollPane tableScroll;

    public final void setSelectPatientEnabled(boolean enabled)
    {
        selectPatientButton.setEnabled(enabled);
    }

    /**
     * Resets the filter controls to their defaults (empty text, first combo entry, toggle off) and
     * reloads the unfiltered list, the same state onSearch produces when the toggle is off.
     */
    public final void clearSearch()
    {
        searchField.setText("");
        searchInCombo.setSelectedIndex(0);
        searchButton.setSelected(false);
        runSearch(false, -1, null);
    }

    public final void hideDialogs()
    {
        // Only hides the dialogs; the slots stay filled, so openDiagnosis sees them as no longer
        // visible and clears them on its next call.
        for (int i = 0; i < openDialogs.size(); i++)
        {
            if (openDialogs.get(i) != null)
            {
                PatientDiagnosisDialog pd = (PatientDiagnosisDialog)openDialogs.get(i);
                pd.setVisible(false);
            }
        }
    }

    /**
     * Returns the parsed integer or -1 on any failure, including null or non-numeric text; for
     * example "42" gives 42 and "abc" gives -1.
     */
    private static int parseId(String text)
    {
        try
        {
            int n = Integer.parseInt(text);
            return n;
        }
        catch (Exception ex)
        {
            ;
        }
        return -1;
    }    

    /**
     * Reuses a dialog only while it is still visible: a hidden one for the same patient does not
     * block opening a new one.
     */
    public final void openDiagnosis(int patientId)
    {
        // check if this diagnosis is already open
        for (int i = 0; i < openDialogs.size(); i++)
        {
            // Pruning happens in the same pass as the search, so a hidden dialog is cleared before
            // the visibility check below and can never cause the early return.
            if (openDialogs.get(i) != null && !((PatientDiagnosisDialog)openDialogs.get(i)).isVisible())
            {
                openDialogs.set(i, null);
            }

            if (openDialogs.get(i) != null && ((PatientDiagnosisDialog)openDialogs.get(i)).isVisible() &&
                ((PatientDiagnosisDialog)openDialogs.get(i)).getPatientId() == patientId)
            {
                return;
            }
        }

        // Reached only when no visible dialog shows this patient; the new dialog is given this
        // dialog as its owner-side reference and this one is hidden before the new one is shown.
        FileInfo patientInfo = prescriberView.getModel2().getWindow().getPatient(patientId);

        PatientDiagnosisDialog dlg = new PatientDiagnosisDialog(patientInfo, prescriberView, this);
        dlg.setLocationRelativeTo(parentFrame);
        setVisible(false);
        dlg.setVisible(true);
        // Appended rather than placed in a freed null slot, so each open adds one entry.
        openDialogs.add(dlg);
    }

    /**
     * setFocus is accepted but the loader only receives the column index and search string;
     * callers pass -1 and null for an unfiltered list.
     */
    final void runSearch(boolean setFocus, int column, String searchStr)
    {
        PatientTableLoader worker = new PatientTableLoader(this, column, searchStr);
        worker.refreshTable();
    }

    /**
     * Indices past the last table row, and -1, leave selectedRow unchanged; an in-range row
     * replaces it with the id from column 0, or -1 if that cell does not parse.
     */
    public final void selectRow(int row)
    {
        if (row != -1 && row <= patientTable.getRowCount() - 1)
        {
            Object param = patientTable.getModel().getValueAt(row, 1);
            Object artist = patientTable.getModel().getValueAt(row, 2);
            Object album = patientTable.getModel().getValueAt(row, 3); 
            Object year = patientTable.getModel().getValueAt(row, 4);
            Object genre = patientTable.getModel().getValueAt(row, 5);
            Object track = patientTable.getModel().getValueAt(row, 6);

            selectedRow = parseId(patientTable.getModel().getValueAt(row, 0).toString());
            if (selectedRow == -1)
            {
                return;
            }
        }
    }

    public PMSDialog(Frame parent, boolean modal, PrescriberView pView,
            boolean clearPrevious)
    {
        // Always passes false to JDialog regardless of the modal argument.
        super(parent, false /* modal */);
        
        try
        {
            // A missing or failing icon is ignored so the dialog still opens.
            setIconImage(pView.icon.getImage());
        }
        catch (Exception ex)
        {
            ;
        }

        parentFrame = parent;
        prescriberView = pView;

        // Must run before any of the setText calls below, because it creates every component these
        // lines touch.
        initComponents();
        
        loading = false;

        // The localized strings replace the texts initComponents loaded from the resource map.
        selectPatientButton.setText(pView.resources.strings[616]);
        selectPatientButton.setToolTipText(pView.resources.strings[152]);
        printButton.setText(pView.resources.strings[661]);
        printButton.setToolTipText(pView.resources.strings[662]);
        historyButton.setText(pView.resources.strings[630]);
        historyButton.setToolTipText(pView.resources.strings[628]);
        // Drops the generated English entries; the 13 localized items must stay in this order
        // because onSearch passes the selected index straight to the loader as the column to
        // search.
        searchInCombo.removeAllItems();
        searchInCombo.addItem(pView.resources.strings[138]);
        searchInCombo.addItem(pView.resources.strings[139]);
        searchInCombo.addItem(pView.resources.strings[140]);
        searchInCombo.addItem(pView.resources.strings[141]);
        searchInCombo.addItem(pView.resources.strings[142]);
        searchInCombo.addItem(pView.resources.strings[143]);
        searchInCombo.addItem(pView.resources.strings[144]);
        searchInCombo.addItem(pView.resources.strings[145]);
        searchInCombo.addItem(pView.resources.strings[146]);
        searchInCombo.addItem(pView.resources.strings[147]);
        searchInCombo.addItem(pView.resources.strings[148]);
        searchInCombo.addItem(pView.resources.strings[149]);
        searchInCombo.addItem(pView.resources.strings[150]);
        addPatientButton.setText(pView.resources.strings[153]);
        addPatientButton.setToolTipText(pView.resources.strings[154]);

        ResultsTable.setToggleTextResized(searchButton, pView.resources.strings[136]);
        patientsLabel.setText(pView.resources.strings[135]);

        ResultsTable.setToggleTextResized(searchButton, pView.resources.strings[136]);
        searchButton.setToolTipText(pView.resources.strings[137]);

        ResultsTable.setButtonTextResized(copyButton, pView.resources.strings[155]);
        copyButton.setToolTipText(pView.resources.strings[156]);

        ResultsTable.setButtonTextResized(editButton, pView.resources.strings[157]);
        editButton.setToolTipText(pView.resources.strings[158]);

        ResultsTable.setButtonTextResized(deleteButton, pView.resources.strings[159]);
        deleteButton.setToolTipText(pView.resources.strings[160]);

        try
        {
            patientTable.requestFocus();
        }
        catch (Exception ex)
        {
            ;
        }

        // -1 means no size has been stored; any other value is a size saved earlier by the
        // Alt+Up/Alt+Down handler, so the table reopens at the size the user last chose.
        int size = pView.getCaseView().getPmsPatientTableFont();

        if (size != -1)
        {
            java.awt.Font tempFont = new java.awt.Font(patientTable.getFont().getName(), patientTable.getFont().getStyle(), size);
            patientTable.setFont(tempFont);
            // Row height follows the new font's line height so larger text is not clipped.
            patientTable.setRowHeight(patientTable.getFontMetrics(patientTable.getFont()).getHeight());
        }

        PMSMouseListener ml = new PMSMouseListener(this);
        patientTable.getTableHeader().addMouseListener(ml);

        setTitle(pView.resources.strings[165]);

        // Registered before the first load and the initial selection, so selecting row 0 below
        // goes through the listener like a user selection.
        patientTable.getSelectionModel().addListSelectionListener(selectionListener);

        // Loads the full list before the first row is selected; with an empty table the selection
        // interval refers to a row that does not exist.
        runSearch(true, -1, null);
        patientTable.getSelectionModel().setSelectionInterval(0, 0);

        pView.resources.applyOrientation(searchInCombo);

        pView.resources.applyOrientation(searchField);
    }
    
    /**
     * Returns the new patient's id, or -1 when the entry dialog leaves its patient null;
     * setVisible controls whether this dialog is hidden during entry and shown again afterwards.
     */
    public final int addPatient(boolean setVisible)
    {
        PatientDialog dlg = new PatientDialog(null, true, prescriberView);
        dlg.setLocationRelativeTo(parentFrame);

        if (setVisible)
        {
            setVisible(false);
        }

        dlg.setVisible(true);

        try
        {
            // dlg.patient is read as soon as setVisible(true) returns; a null value counts as a
            // cancel and nothing is stored.
            if (dlg.patient == null)
            {
                return -1;
            }

            // The id is assigned here, after entry, so a cancelled entry does not draw an id from
            // nextUniqueId.
            int id = prescriberView.getModel2().getWindow().nextUniqueId();
            dlg.patient.index = id;

            prescriberView.getModel2().getWindow().addPatient(dlg.patient);
            // Saved right after the add, so the stored file matches the list before the table is
            // reloaded from it.
            prescriberView.getModel2().getWindow().savePatients(prescriberView.getFrame());

            // refresh table
            runSearch(false, -1, null);

            return id;
        }
        finally
        {
            // show the main patient management dialog
            if (setVisible)
            {
                // Runs on every exit path, including the -1 return and any exception from adding
                // or saving.
                this.setVisible(true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        patientsLabel = new JLabel();
        tableScroll = new JScrollPane();
        patientTable = new JTable();
        editButton = new JButton();
        deleteButton = new JButton();
        searchInLabel = new JLabel();
        searchInCombo = new JComboBox();
        searchLabel = new JLabel();
        searchField = new JTextField();
        searchButton = new JToggleButton();
        copyButton = new JButton();
        selectPatientButton = new JButton();
        historyButton = new JButton();
        addPatientButton = new JButton();
        printButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Keeps the dialog above other windows; combined with the non-modal super call, the main
        // frame stays usable underneath.
        setAlwaysOnTop(true);
        setName("Form"); // NOI18N
        // Resource lookups go through the running PrescriberApp instance, so this dialog can only
        // be built once that application has started.
        org.jdesktop.application.ResourceMap resourceMap = ((PrescriberApp)org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class)).getContext().getResourceMap(PMSDialog.class);
        patientsLabel.setText(resourceMap.getString("PatientsLabel.text")); // NOI18N
        patientsLabel.setName("PatientsLabel"); // NOI18N
        tableScroll.setName("jScrollPane1"); // NOI18N
        // Initial four-column model with empty cells and generic titles; it is what the table
        // holds until runSearch's loader changes it.
        patientTable.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        patientTable.setName("PatientTable"); // NOI18N
        patientTable.addMouseListener(new PMSClickAdapter(this));
        patientTable.addPropertyChangeListener(new PMSPropertyListener(this));
        patientTable.addKeyListener(new PMSTableKeyListener(this));
        tableScroll.setViewportView(patientTable);
        editButton.setIcon(resourceMap.getIcon("EditButton.icon")); // NOI18N
        editButton.setText(resourceMap.getString("EditButton.text")); // NOI18N
        editButton.setToolTipText(resourceMap.getString("EditButton.toolTipText")); // NOI18N
        editButton.setName("EditButton"); // NOI18N
        editButton.addActionListener(new PMSFilterListener(this));
        deleteButton.setIcon(resourceMap.getIcon("DeleteButton.icon")); // NOI18N
        deleteButton.setText(resourceMap.getString("DeleteButton.text")); // NOI18N
        deleteButton.setToolTipText(resourceMap.getString("DeleteButton.toolTipText")); // NOI18N
        // Delete is pinned to 74x29 in both minimum and maximum size, unlike the other buttons,
        // which share a 112-pixel column.
        deleteButton.setMaximumSize(new Dimension(74, 29));
        deleteButton.setMinimumSize(new Dimension(74, 29));
        deleteButton.setName("DeleteButton"); // NOI18N
        deleteButton.addActionListener(new PMSExportListener(this));
        searchInLabel.setName("jLabel3"); // NOI18N
        // Default search fields; the constructor removes these and adds the localized list in the
        // same order.
        searchInCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "ANYWHERE", "ID", "Title", "Surname", "Name", "E-mail", "Telephone", "Street", "City", "State", "ZIP", "Comment", "Referral" }));
        searchInCombo.setName("SearchInComboBox"); // NOI18N
        searchLabel.setName("jLabel4"); // NOI18N
        searchField.setName("SearchEdit"); // NOI18N
        searchField.addKeyListener(new PMSSearchKeyListener(this));
        searchButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
        searchButton.setText(resourceMap.getString("SearchButton.text")); // NOI18N
        searchButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText")); // NOI18N
        searchButton.setName("SearchButton"); // NOI18N
        searchButton.addActionListener(new PMSActionListener(this));
        copyButton.setIcon(resourceMap.getIcon("CopyButton.icon")); // NOI18N
        copyButton.setText(resourceMap.getString("CopyButton.text")); // NOI18N
        copyButton.setToolTipText(resourceMap.getString("CopyButton.toolTipText")); // NOI18N
        copyButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        copyButton.setName("CopyButton"); // NOI18N
        copyButton.addActionListener(new PMSRefreshListener(this));
        selectPatientButton.setIcon(resourceMap.getIcon("SelectPatient.icon")); // NOI18N
        selectPatientButton.setText(resourceMap.getString("SelectPatient.text")); // NOI18N
        selectPatientButton.setToolTipText(resourceMap.getString("SelectPatient.toolTipText")); // NOI18N
        selectPatientButton.setName("SelectPatient"); // NOI18N
        selectPatientButton.addActionListener(new PMSClearListener(this));
        historyButton.setIcon(resourceMap.getIcon("HistoryButton.icon")); // NOI18N
        historyButton.setText(resourceMap.getString("HistoryButton.text")); // NOI18N
        historyButton.setName("HistoryButton"); // NOI18N
        historyButton.addActionListener(new PMSSubmitListener(this));
        addPatientButton.setIcon(resourceMap.getIcon("AddPatientButton.icon")); // NOI18N
        addPatientButton.setText(resourceMap.getString("AddPatientButton.text")); // NOI18N
        addPatientButton.setName("AddPatientButton"); // NOI18N
        addPatientButton.addActionListener(new PMSCloseListener(this));
        printButton.setIcon(resourceMap.getIcon("PrintButton.icon")); // NOI18N
        printButton.setText(resourceMap.getString("PrintButton.text")); // NOI18N
        printButton.setName("PrintButton"); // NOI18N
        printButton.addActionListener(new PMSSortListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the label, the search row and the table share the left column, which grows
        // with the dialog (table from 710, search field from 456 wide); the action buttons form a
        // fixed 112-pixel column on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(patientsLabel))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(searchInLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(searchInCombo, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(searchField, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(searchButton))
                            .add(layout.createSequentialGroup()
                                .add(searchLabel)
                                .addPreferredGap(LayoutStyle.RELATED, 564, Short.MAX_VALUE)))
                        )
                    .add(layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(tableScroll, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, deleteButton, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(editButton, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(copyButton, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(selectPatientButton, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(addPatientButton, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                    .add(historyButton, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                    .add(printButton, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically, Select sits at the top of the button column with a stretchable 98-pixel gap
        // before the others, the table fills the remaining height from 348 pixels, and the search
        // controls sit on one baseline underneath.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(patientsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(selectPatientButton)
                        .addPreferredGap(LayoutStyle.RELATED, 98, Short.MAX_VALUE)
                        .add(printButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(historyButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(addPatientButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(copyButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(editButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(deleteButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.LEADING, tableScroll, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(searchLabel)
                    .add(searchInCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .add(searchInLabel)
                    .add(searchButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>

    /**
     * Filters only when the toggle is on and the trimmed text is non-empty; otherwise the full
     * list is loaded. For example, "  " with the toggle on gives the full list, while " Smith" is
     * passed untrimmed along with the combo index.
     */
    final void onSearch()
    {
        if (searchButton.isSelected() && !searchField.getText().trim().equals(""))
        {
            runSearch(false, searchInCombo.getSelectedIndex(), searchField.getText());
        }
        else
        {
            runSearch(false, -1, null);
        }
    }

    /**
     * With no valid selection, shows message 615 and returns; otherwise it labels the section with
     * the patient's artist and album fields before opening the diagnosis dialog.
     */
    final void confirmSelection()
    {
        // load selected diagnosis
        if (selectedRow == -1)
        {
            JFrame parent = (JFrame) getParent();
            // show message
            ResultsTable.showMessageDialog(parent, prescriberView.resources.strings[615]);

            return;
        }

        // selectedRow is used both as the section id and as the argument to getPatient, so the
        // label and the opened dialog refer to the same patient.
        prescriberView.setSectionLabel(selectedRow, prescriberView.getModel2().getWindow().getPatient(selectedRow).artist + " " + prescriberView.getModel2().getWindow().getPatient(selectedRow).album);

        openDiagnosis(selectedRow);

        // openDiagnosis has already hidden this dialog when it opened a new one; this call also
        // hides it when openDiagnosis returned early because a diagnosis dialog for the patient
        // was already visible.
        setVisible(false);
    }

    /**
     * Skips the section label and the selection check, so with selectedRow at -1 it passes -1
     * straight to openDiagnosis.
     */
    final void openSelected()
    {
        openDiagnosis(selectedRow);
    }

    static void patientTableMouseClicked(PMSDialog dialog, MouseEvent event)
    {
        // double click selects the patient, or opens it when one is already active
        if (event.getClickCount() > 1)
        {
            // -1 from getSectionIndex is taken as no active section, which routes the double click
            // through confirmSelection and its empty-selection check.
            if (dialog.prescriberView.getSectionIndex() == -1)
            {
                dialog.confirmSelection();
                return;
            }

            // Single clicks fall through without action; any click count above one, including
            // triple clicks, reaches this point.
            dialog.openSelected();
        }
    }

    static void patientTablePropertyChange(PMSDialog dialog, PropertyChangeEvent event)
    {
    }

    static void patientTableKeyPressed(PMSDialog dialog, KeyEvent event)
    {
        // Alt+Up / Alt+Down change the table font size
        if (event.isAltDown())
        {
            // Each step changes the size by one point and saves it straight away through
            // setPmsPatientTableFont, which the constructor reads back the next time this dialog
            // is created.
            if (event.getKeyCode() == KeyEvent.VK_UP)
            {
                ResultsTable.changeFontSize(dialog.patientTable, 1);
                dialog.prescriberView.getCaseView().setPmsPatientTableFont(dialog.patientTable.getFont().getSize());
                dialog.patientTable.setRowHeight(dialog.patientTable.getFontMetrics(dialog.patientTable.getFont()).getHeight());
                return;
            }

            if (event.getKeyCode() == KeyEvent.VK_DOWN)
            {
                ResultsTable.changeFontSize(dialog.patientTable, -1);
                dialog.prescriberView.getCaseView().setPmsPatientTableFont(dialog.patientTable.getFont().getSize());
                dialog.patientTable.setRowHeight(dialog.patientTable.getFontMetrics(dialog.patientTable.getFont()).getHeight());
            }
        }
    }

    /**
     * Acts only when selectedRow is non-negative and below the patient count; otherwise the click
     * does nothing.
     */
    static void editButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        if (dialog.selectedRow != -1 && dialog.selectedRow < dialog.prescriberView.getModel2().getWindow().getPatients().size())
        {
            PatientDialog dlg = new PatientDialog(null, true, dialog.prescriberView);
            dlg.setLocationRelativeTo(dialog.parentFrame);
            dlg.setPatient(dialog.prescriberView.getModel2().getWindow().getPatient(dialog.selectedRow));
            dialog.setVisible(false);
            dlg.setVisible(true);

            try
            {
                if (dlg.patient == null)
                {
                    return;
                }

                // Carries the original index over to the edited record so its id stays the same
                // after replacePatient.
                dlg.patient.index = dialog.prescriberView.getModel2().getWindow().getPatient(dialog.selectedRow).index;
                dialog.prescriberView.getModel2().getWindow().replacePatient(dialog.selectedRow, dlg.patient);
                dialog.prescriberView.getModel2().getWindow().savePatients(dialog.prescriberView.getFrame());

                // refresh table
                dialog.runSearch(false, -1, null);
            }
            finally
            {
                // Reshows this dialog whether the edit was saved, cancelled with a null patient,
                // or failed with an exception.
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Requires at least one stored patient and a selected table row; the patient removed is the
     * one in selectedRow, not the row index the table reports.
     */
    static void deleteButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        if (dialog.prescriberView.getModel2().getWindow().getPatients().size() != 0 && dialog.patientTable.getSelectedRow() != -1)
        {
            dialog.setVisible(false);

            try
            {
                JFrame parent = (JFrame) dialog.getParent();
                int answer = ResultsTable.showConfirmDialog(parent, dialog.prescriberView.resources.strings[169], dialog.prescriberView.resources);

                // Answers 1 and 2 cancel; any other return value from showConfirmDialog goes on to
                // remove and save.
                if (answer == 2 || answer == 1)
                {
                    return;
                }

                dialog.prescriberView.getModel2().getWindow().removePatientDiagnoses(dialog.selectedRow);
                dialog.prescriberView.getModel2().getWindow().savePatients(dialog.prescriberView.getFrame());

                // refresh table
                dialog.runSearch(false, -1, null);
            }
            finally
            {
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Turning the toggle on first makes onSearch see it as selected, so Enter always applies the
     * typed filter unless the text is blank.
     */
    static void searchEditKeyPressed(PMSDialog dialog, KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            dialog.searchButton.setSelected(true);
            dialog.onSearch();
        }
    }

    static void searchButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        dialog.onSearch();
    }

    /**
     * The copy gets a fresh id from nextUniqueId before the dialog opens; the original record is
     * not modified, because its data is copied into a new FileInfo.
     */
    static void copyButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        // add a new patient pre-filled with the selected patient's data
        if (dialog.selectedRow != -1 && dialog.selectedRow < dialog.prescriberView.getModel2().getWindow().getPatients().size())
        {
            PatientDialog dlg = new PatientDialog(null, true, dialog.prescriberView);
            dlg.setLocationRelativeTo(dialog.parentFrame);

            FileInfo copy = new FileInfo();
            copy.copyFrom(dialog.prescriberView.getModel2().getWindow().getPatient(dialog.selectedRow));
            copy.index = dialog.prescriberView.getModel2().getWindow().nextUniqueId();
            dlg.setPatient(copy);

            dialog.setVisible(false);
            dlg.setVisible(true);

            try
            {
                if (dlg.patient == null)
                {
                    return;
                }

                // The id is set again on whatever dlg.patient holds after the dialog closes, so
                // the stored record keeps the id drawn for this copy.
                dlg.patient.index = copy.index;
                dialog.prescriberView.getModel2().getWindow().addPatient(dlg.patient);
                dialog.prescriberView.getModel2().getWindow().savePatients(dialog.prescriberView.getFrame());

                // refresh table
                dialog.runSearch(false, -1, null);
            }
            finally
            {
                dialog.setVisible(true);
            }
        }
    }

    static void selectPatientActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        dialog.confirmSelection();
    }

    static void historyButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        dialog.openSelected();
    }

    static void addPatientButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        dialog.addPatient(true);
    }

    /**
     * Prints every non-null stored patient, not only the rows the current filter shows; in
     * restricted mode it only shows messages 465 and 466.
     */
    static void printButtonActionPerformed(PMSDialog dialog, ActionEvent event)
    {
        JFrame parent = (JFrame) dialog.getParent();
        PrescriberView view = dialog.prescriberView;

        if (Capabilities.isRestricted())
        {
            ResultsTable.showMessageDialog(parent, view.resources.strings[465] + "\n " + view.resources.strings[466]);
            return;
        }

        // build the patient list as an RTF document sorted by surname and name
        StringBuilder builder = new StringBuilder();
        // RTF header with the font and colour tables; its opening brace stays open until the " }"
        // appended at the end.
        builder.append("{\\rtf1\\ansi{\\fonttbl{\\f0\\froman\\fprq2\\fcharset0 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f1\\froman\\fprq0\\fcharset128 ;}{\\f2\\fswiss\\fprq2\\fcharset0 Nimbus Sans L{\\*\\falt Arial};}{\\f3\\fnil\\fprq2\\fcharset128 AR PL UMing CN;}{\\f4\\fnil\\fprq2\\fcharset128 AlMateen;}{\\f5\\froman\\fprq2\\fcharset128 DejaVu Serif;}{\\f6\\froman\\fprq2\\fcharset128 Bitstream Vera Serif;}{\\f7\\froman\\fprq2\\fcharset128 Lucida Bright;}{\\f8\\froman\\fprq2\\fcharset128 Nimbus Roman No9 L{\\*\\falt Times New Roman};}{\\f9\\froman\\fprq0\\fcharset128 ;}{\\f10\\fnil\\fprq2\\fcharset0 DejaVu Sans;}}{\\colortbl;\\red0\\green0\\blue0;\\red180\\green180\\blue180;\\red0\\green100\\blue0;\\red160\\green0\\blue0;\\red0\\green0\\blue130;}");
        builder.append("\\pard{\\f0 \\fs48 \\b List of patients } \\par");

        if (view.getCaseView().getHeader() != null && !view.getCaseView().getHeader().trim().equals(""))
        {
            // The header text is appended as is and trimmed, so any RTF control characters in it
            // are interpreted by the RTF parser.
            builder.append("\\pard{\\f0 \\fs30 \\b ").append(view.getCaseView().getHeader().trim()).append("} \\par \\par");
        }
        else
        {
            builder.append(" \\par");
        }

        // Sort keys are the lowercase album field, a space, then the lowercase artist field;
        // Collections.sort orders them by natural String order.
        ArrayList names = new ArrayList();
        for (int i = 0; i < view.getModel2().getWindow().getPatients().size(); i++)
        {
            if (view.getModel2().getWindow().getPatients().get(i) != null)
            {
                names.add(((FileInfo) view.getModel2().getWindow().getPatients().get(i)).album.toLowerCase() + " "
                        + ((FileInfo) view.getModel2().getWindow().getPatients().get(i)).artist.toLowerCase());
            }
        }

        Collections.sort(names);

        // Maps each sorted key back to a patient index: the first patient with that key whose
        // index is not yet taken. For example, two patients with album "Smith" and artist "John",
        // indexes 7 and 9, produce the key "smith john" twice; the first pass picks 7 and the
        // second skips it and picks 9.
        ArrayList ids = new ArrayList();
        for (int i = 0; i < names.size(); i++)
        {
            for (int j = 0; j < view.getModel2().getWindow().getPatients().size(); j++)
            {
                if (view.getModel2().getWindow().getPatients().get(j) != null
                        && (((FileInfo) view.getModel2().getWindow().getPatients().get(j)).album + " "
                        + ((FileInfo) view.getModel2().getWindow().getPatients().get(j)).artist).toLowerCase().equals(names.get(i))
                        && !ids.contains(((FileInfo) view.getModel2().getWindow().getPatients().get(j)).index))
                {
                    ids.add(Integer.valueOf(((FileInfo) view.getModel2().getWindow().getPatients().get(j)).index));
                    break;
                }
            }
        }

        // Emits patients in the sorted id order; the inner loop writes every non-null patient
        // whose index equals the current id.
        for (int i = 0; i < ids.size(); i++)
        {
            for (int j = 0; j < view.getModel2().getWindow().getPatients().size(); j++)
            {
                if (view.getModel2().getWindow().getPatients().get(j) != null
                        && ((FileInfo) view.getModel2().getWindow().getPatients().get(j)).index == ((Integer) ids.get(i)).intValue())
                {
                    FileInfo patient = (FileInfo) view.getModel2().getWindow().getPatients().get(j);

                    // An empty age stays empty; a non-empty one gets a leading space so it
                    // separates from the status word inside the parentheses.
                    String age = app.reader.ReaderPanel.calculateAge(patient.note, view.getCaseView().getDateFormat());
                    if (!age.equals(""))
                    {
                        age = " " + age;
                    }

                    String info;
                    // Strings 192 and 193 are the two status words chosen by the patient's enabled
                    // flag.
                    if (patient.enabled)
                    {
                        info = "(" + view.resources.strings[192] + age + ")";
                    }
                    else
                    {
                        info = "(" + view.resources.strings[193] + age + ")";
                    }

                    // Each patient becomes three brace groups: a bold line of album, artist, title
                    // and the status text, then genre, year, track and comment, then path, format
                    // and encoding, followed by two paragraph breaks.
                    builder.append("{\\f0 \\b ").append(TextCodec.joinNonBlank(patient.album, patient.artist, patient.title, info, " ")).append("} ");
                    builder.append("{\\f0 ").append(TextCodec.joinNonBlank(patient.genre, patient.year, patient.track, patient.comment, ", ")).append("} ");
                    builder.append("{\\f0 ").append(TextCodec.joinNonBlank(patient.path, patient.format, patient.encoding, "", ", ")).append("} \\par \\par");
                }
            }
        }

        // Closes the group opened by "{\rtf1" at the start of the document.
        builder.append(" }");

        PanePrinter printer = new PanePrinter();
        JEditorPane pane = new JEditorPane();
        // The RTF editor kit has to be installed before setText so the built string is parsed as
        // RTF rather than shown as plain text.
        pane.setEditorKit(new RTFEditorKit());
        pane.setText(builder.toString());
        printer.printPane(pane);
    }
}
