/*
 * Edits one diagnosis of a patient in its own frame: the diagnosis text, a description, a
 * prescription whose first line holds a remedy, the diagnosis and prescription times, and the
 * attached files. The constructor builds and lays out the widgets, fills them from its arguments,
 * then enables, relabels or hides controls by whether there is a patient, whether a
 * repertorization is attached and whether the diagnosis is locked. Event handlers read and write
 * through prescriberView's model window, keyed by patientIndex and diagnosisIndex. diagnosisIndex
 * has three cases: -1 for unsaved, 0 or more for the patient's stored list, and below -1 for an
 * entry held by the data model at -(index + 2). pendingEntry lets later calls find the stored
 * index of a diagnosis first saved while still new.
 */
package prescriber;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import app.archive.FileEntry;
import app.archive.ListItem;
import app.data.ScoredRecord;
import common.Capabilities;
import common.dialogs.CasePrinter;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;

/**
 * Patient diagnosis dialog
 */
public final class PatientSingleDiagnosisDialog extends JFrame {

    /**
     * Owner view
     */
    PrescriberView prescriberView;
    /**
     * Parent view
     */
    PatientDiagnosisDialog diagnosisDialog;
    /**
     * Index of the diagnosis; -1 for a new one, below -1 for a diagnosis held by the repertorization
     */
    int diagnosisIndex = -1;
    /**
     * If a repertorization to the diagnosis should be added when the diagnosis is saved
     */
    boolean autoAdd = false;

    /**
     * Time of the prescription
     */
    String prescriptionTime = null;

    /**
     * Time of the diagnosis
     */
    String diagnosisTime = null;

    /**
     * Index of the patient, -1 if there is none
     */
    int patientIndex;
    /**
     * If the diagnosis is about to be created
     */
    boolean isNew = false;

    /**
     * Diagnosis saved while this dialog was still editing a new one
     */
    FileEntry pendingEntry = null;

    /**
     * Listener on window closing, called on "X" close
     */
    private WindowListener windowListener = new DiagnosisDialogWindowListener(this);

    /**
     * Hidden when the dialog has no patient, and disabled for a locked diagnosis; its handler
     * saves a new diagnosis before attaching a file.
     */
    private JButton addFileButton;

    /**
     * Disabled for a locked diagnosis; it sits in remedyToolBar above the prescription date
     * button.
     */
    JButton addRemedyButton;

    /**
     * Its text and enabled state are changed in several places: the constructor,
     * updateRepertorizationLabel and updateRepertorizationButton. The last call made decides what
     * the user sees.
     */
    JButton addRepertorizationButton;

    /**
     * Keep this dialog always on top of the main view
     */
    JToggleButton alwaysOnTopButton;

    /**
     * Shown only while the diagnosis has appendices, together with filesList and filesScrollPane,
     * as set by refreshFiles.
     */
    private JButton deleteFileButton;

    /**
     * Its text is stored as the description by saveDiagnosis and as the path field by buildEntry.
     */
    JTextField descriptionEdit;
    JLabel descriptionLabel;

    /**
     * Icon button in dateToolBar; disabled for a locked diagnosis.
     */
    JButton diagnosisDateEdit;
    /**
     * Main diagnosis text. saveDiagnosis stores it as the diagnosis, buildEntry as the type field,
     * and importFileButtonActionPerformed replaces it with a file's contents.
     */
    public JTextArea diagnosisEdit;
    /**
     * Shows diagnosisTime, and is reset after each edit of that time.
     */
    JLabel diagnosisTimeLabel;

    private JButton exportToFileButton;
    /**
     * Holds the diagnosis's child ListItem entries, except those labeled "repertorization"; each
     * item's value is a file path.
     */
    JList filesList;
    JButton importFileButton;
    JButton prescriptionDateEditButton;
    /**
     * Its first line is kept for the remedy name: pickRemedy replaces that line, and
     * prescriptionEditKeyPressed keeps the caret and deletions out of it.
     */
    JTextArea prescriptionEdit;
    JLabel prescriptionLabel;
    /**
     * Empty until a prescription time exists; the constructor and prescriptionEditKeyTyped fill
     * it.
     */
    JLabel prescriptionTimeLabel;
    JButton printButton;
    private JScrollPane diagnosisScrollPane;
    private JScrollPane prescriptionScrollPane;
    /**
     * Shown and hidden together with filesList by refreshFiles.
     */
    private JScrollPane filesScrollPane;
    /**
     * Holds only diagnosisDateEdit; the vertical layout places it 28 pixels from the top, apart
     * from the other rows.
     */
    private JToolBar dateToolBar;
    /**
     * Holds the repertorization, import, export and print buttons and the always-on-top toggle, to
     * the right of the description field.
     */
    private JToolBar repertorizationToolBar;
    /**
     * Vertical bar left of the prescription, with the remedy button and the prescription date
     * button.
     */
    private JToolBar remedyToolBar;
    /**
     * Vertical bar right of the file list, with the add and delete file buttons.
     */
    private JToolBar fileToolBar;

    /**
     * Returns the repertorization file of this diagnosis, or null if it cannot be determined
     * @return 
     */
    public final String getRemedyName() {
        // Any exception from the lookup becomes null, which updateRepertorizationButton treats as
        // nothing to update.
        try {
            return prescriberView.getModel2().getWindow().getRepertorizationPath(patientIndex, diagnosisIndex);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Set when the dialog was given up without saving; closing it then saves nothing
     */
    boolean discarded = false;

    public final void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    /**
     * Runs the window closing handler
     */
    public final void closeDialog() {
        // Passes a null event to the same listener that the constructor registers for the window,
        // so closing from code takes the same path as the window's close button.
        windowListener.windowClosing(null);
    }

    /**
     * Shows / hides the files
     */
    final void refreshFiles() {        
        // Builds a fresh list model on each call; the appendices check is repeated for each of the
        // three components.
        try {
            DefaultListModel fileListModel = new DefaultListModel();
            // The list, its scroll pane and the delete button are visible only while the diagnosis
            // has appendices.
            filesList.setVisible(prescriberView.getModel2().getWindow().hasAppendices(patientIndex, diagnosisIndex));
            filesScrollPane.setVisible(prescriberView.getModel2().getWindow().hasAppendices(patientIndex, diagnosisIndex));            
            deleteFileButton.setVisible(prescriberView.getModel2().getWindow().hasAppendices(patientIndex, diagnosisIndex));
            // With no appendices the old model is left in place; it is hidden, so stale items are
            // not shown.
            if (prescriberView.getModel2().getWindow().hasAppendices(patientIndex, diagnosisIndex) == true) {
                // Walks the children of the FileEntry at diagnosisIndex in the patient's
                // diagnoses, casting each one to ListItem to read its label.
                for (int i = 0; i < ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patientIndex).get(diagnosisIndex)).children.size(); i++) {
                    if (((ListItem) ((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patientIndex).get(diagnosisIndex)).children.get(i)).label.equals("repertorization") == false) {
                        // not display repertorization
                        fileListModel.addElement(((FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patientIndex).get(diagnosisIndex)).children.get(i));
                    }
                }
                filesList.setModel(fileListModel);
            }
        } catch (Exception ex) {
            // On any failure, such as an index that does not resolve, all three file controls are
            // hidden.
            filesList.setVisible(false);
            filesScrollPane.setVisible(false);         
            deleteFileButton.setVisible(false);
        }
    }

    /**
     * Shows the parent dialog
     */
    public final void showDiagnosisDialog() {
        this.diagnosisDialog.setVisible(true);
    }

    /**
     * Enables the repertorization button only when the diagnosis's repertorization path is not
     * open as a tab; findTab returning -1 means it is not open. Without a patient, or when
     * getRemedyName yields null, the button is left as it is.
     */
    final void updateRepertorizationButton() {
        if (patientIndex == -1) {
            return;
        }
        String pendingSummary;
        if ((pendingSummary = getRemedyName()) == null) {
            return;
        }
        this.addRepertorizationButton.setEnabled(
                prescriberView.getModel2().getDataModel().findTab(pendingSummary) == -1);
    }

    /**
     * Updates the text of the repertorization button
     */
    final void updateRepertorizationLabel() {
        if (patientIndex == -1) {
            return;
        }
        // A new diagnosis that was already saved once is looked up through pendingEntry, so the
        // label reflects the stored entry rather than index -1.
        int di = diagnosisIndex;
        if (diagnosisIndex == -1) {
            if (pendingEntry != null) {
                di = prescriberView.getModel2().getWindow().indexOfDiagnosis(patientIndex, pendingEntry);
            }
        }
        // Without a repertorization the button gets strings[37]; with one it gets strings[185] and
        // is enabled again, even if the constructor disabled it.
        if (prescriberView.getModel2().getWindow().hasRepertorization(patientIndex, di) == false) {
            this.addRepertorizationButton.setText(prescriberView.resources.strings[37]);
        } else {
            this.addRepertorizationButton.setText(prescriberView.resources.strings[185]);
            this.addRepertorizationButton.setEnabled(true);
        }            
    }

    /**
     * Creates new form PatientSingleDiagnosisDialog
     */
    public PatientSingleDiagnosisDialog(PrescriberView prescriberViewp, String text, String text1, PatientDiagnosisDialog diagnosisDialogp, int i, boolean doRepertorize, String timeOfDiagnosis, String timeOfPrescription, String descriptionp, int patiendI) {
        // text is the diagnosis, text1 the description, descriptionp the prescription, i the
        // diagnosis index, patiendI the patient index, and doRepertorize becomes autoAdd.
        this.prescriberView = prescriberViewp;
        // Only index -1 marks a new diagnosis; indices below -1 refer to entries held by the data
        // model, not new ones.
        if (i == -1) {
            this.isNew = true;
        }

        // Every component is created before any is configured, because the layout groups below
        // refer to all of them.
        diagnosisScrollPane = new JScrollPane();
        diagnosisEdit = new javax.swing.JTextArea();
        descriptionLabel = new JLabel();
        descriptionEdit = new JTextField();
        prescriptionLabel = new JLabel();
        prescriptionTimeLabel = new JLabel();
        diagnosisTimeLabel = new JLabel();
        dateToolBar = new JToolBar();
        diagnosisDateEdit = new JButton();
        repertorizationToolBar = new JToolBar();
        addRepertorizationButton = new JButton();
        importFileButton = new JButton();
        exportToFileButton = new JButton();
        printButton = new JButton();
        alwaysOnTopButton = new JToggleButton();
        fileToolBar = new JToolBar();
        addFileButton = new JButton();
        deleteFileButton = new JButton();
        filesScrollPane = new JScrollPane();
        filesList = new JList();
        remedyToolBar = new JToolBar();
        addRemedyButton = new JButton();
        prescriptionDateEditButton = new JButton();
        prescriptionScrollPane = new JScrollPane();
        prescriptionEdit = new javax.swing.JTextArea();

        // Starts on top, matching alwaysOnTopButton, which is selected further down;
        // toggleAlwaysOnTop keeps the two in step later.
        this.setAlwaysOnTop(true);

        setName("Form"); // NOI18N

        diagnosisScrollPane.setName("jScrollPane1"); // NOI18N

        diagnosisEdit.setColumns(20);
        diagnosisEdit.setLineWrap(true);
        diagnosisEdit.setRows(5);
        diagnosisEdit.setWrapStyleWord(true);
        diagnosisEdit.setName("DiagnosisEdit"); // NOI18N
        diagnosisScrollPane.setViewportView(diagnosisEdit);

        // Mouse and key events on the diagnosis text go to listener objects built around this
        // frame.
        diagnosisEdit.addMouseListener(new DiagnosisDialogRowClickListener(this));

        diagnosisEdit.addKeyListener(new DiagnosisDialogSearchKeyListener(this));
        // Fonts, icons and initial texts come from this class's resource map; several of these
        // texts are replaced later from prescriberView.resources.strings.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(PatientSingleDiagnosisDialog.class);
        descriptionLabel.setFont(resourceMap.getFont("DescriptionLabel.font")); // NOI18N
        descriptionLabel.setText(resourceMap.getString("DescriptionLabel.text")); // NOI18N
        descriptionLabel.setName("DescriptionLabel"); // NOI18N

        descriptionEdit.setText(resourceMap.getString("DescriptionEdit.text")); // NOI18N
        descriptionEdit.setName("DescriptionEdit"); // NOI18N

        prescriptionLabel.setFont(resourceMap.getFont("PrescriptionLabel.font")); // NOI18N
        prescriptionLabel.setText(resourceMap.getString("PrescriptionLabel.text")); // NOI18N
        prescriptionLabel.setName("PrescriptionLabel"); // NOI18N

        prescriptionTimeLabel.setText(resourceMap.getString("PrescriptionTimeLabel.text")); // NOI18N
        prescriptionTimeLabel.setName("PrescriptionTimeLabel"); // NOI18N

        diagnosisTimeLabel.setText(resourceMap.getString("DiagnosisTimeLabel.text")); // NOI18N
        diagnosisTimeLabel.setName("DiagnosisTimeLabel"); // NOI18N

        dateToolBar.setFloatable(false);
        dateToolBar.setRollover(true);
        dateToolBar.setName("jToolBar2"); // NOI18N

        diagnosisDateEdit.setIcon(resourceMap.getIcon("DiagnosisDateEdit.icon")); // NOI18N
        diagnosisDateEdit.setName("DiagnosisDateEdit"); // NOI18N
        // Each button gets a listener object constructed with this frame; the listener's own class
        // decides which handler method of this frame it runs.
        diagnosisDateEdit.addActionListener(new DiagnosisDialogApplyListener(this));
        dateToolBar.add(diagnosisDateEdit);

        repertorizationToolBar.setFloatable(false);
        repertorizationToolBar.setRollover(true);
        repertorizationToolBar.setName("jToolBar3"); // NOI18N

        addRepertorizationButton.setIcon(resourceMap.getIcon("AddRepertorizationButton.icon")); // NOI18N
        addRepertorizationButton.setText(resourceMap.getString("AddRepertorizationButton.text")); // NOI18N
        addRepertorizationButton.setFocusable(false);
        addRepertorizationButton.setName("AddRepertorizationButton"); // NOI18N
        addRepertorizationButton.addActionListener(new DiagnosisDialogRemoveListener(this));
        repertorizationToolBar.add(addRepertorizationButton);

        importFileButton.setIcon(resourceMap.getIcon("ImportFileButton.icon")); // NOI18N
        importFileButton.setText(resourceMap.getString("ImportFileButton.text")); // NOI18N
        importFileButton.setFocusable(false);
        importFileButton.setName("ImportFileButton"); // NOI18N
        importFileButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        importFileButton.addActionListener(new DiagnosisDialogEditListener(this));
        repertorizationToolBar.add(importFileButton);

        exportToFileButton.setIcon(resourceMap.getIcon("ExportToFileButton.icon")); // NOI18N
        exportToFileButton.setText(resourceMap.getString("ExportToFileButton.text")); // NOI18N
        exportToFileButton.setFocusable(false);
        exportToFileButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exportToFileButton.setName("ExportToFileButton"); // NOI18N
        exportToFileButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exportToFileButton.addActionListener(new DiagnosisDialogMoveUpListener(this));
        repertorizationToolBar.add(exportToFileButton);

        printButton.setIcon(resourceMap.getIcon("PrintButton.icon")); // NOI18N
        printButton.setText(resourceMap.getString("PrintButton.text")); // NOI18N
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printButton.setName("PrintButton"); // NOI18N
        printButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        printButton.addActionListener(new DiagnosisDialogMoveDownListener(this));
        repertorizationToolBar.add(printButton);

        alwaysOnTopButton.setIcon(resourceMap.getIcon("AlwaysOnTopButton.icon")); // NOI18N
        alwaysOnTopButton.setSelected(true);
        alwaysOnTopButton.setText(resourceMap.getString("AlwaysOnTopButton.text")); // NOI18N
        alwaysOnTopButton.setFocusable(false);
        alwaysOnTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        alwaysOnTopButton.setName("AlwaysOnTopButton"); // NOI18N
        alwaysOnTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        alwaysOnTopButton.addActionListener(new DiagnosisDialogClearListener(this));
        repertorizationToolBar.add(alwaysOnTopButton);

        fileToolBar.setFloatable(false);
        // Vertical orientation stacks the add and delete file buttons beside the file list.
        fileToolBar.setOrientation(SwingConstants.VERTICAL);

        fileToolBar.setRollover(true);
        fileToolBar.setName("jToolBar5"); // NOI18N

        addFileButton.setIcon(resourceMap.getIcon("AddFileButton.icon")); // NOI18N
        addFileButton.setText(resourceMap.getString("AddFileButton.text")); // NOI18N
        addFileButton.setFocusable(false);
        addFileButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addFileButton.setName("AddFileButton"); // NOI18N
        addFileButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addFileButton.addActionListener(new DiagnosisDialogActionListener(this));
        fileToolBar.add(addFileButton);

        deleteFileButton.setIcon(resourceMap.getIcon("DeleteFileButton.icon"));
        deleteFileButton.setText(resourceMap.getString("DeleteFileButton.text")); // NOI18N
        deleteFileButton.setFocusable(false);
        deleteFileButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteFileButton.setName("DeleteFileButton"); // NOI18N
        deleteFileButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteFileButton.addActionListener(new DiagnosisDialogAddListener(this));
        fileToolBar.add(deleteFileButton);

        filesScrollPane.setName("jScrollPane3"); // NOI18N

        filesList.setName("FilesList"); // NOI18N
        filesList.addMouseListener(new DiagnosisDialogClickListener(this));
        filesList.addKeyListener(new DiagnosisDialogKeyListener(this));

        filesScrollPane.setViewportView(filesList);

        remedyToolBar.setFloatable(false);
        remedyToolBar.setOrientation(SwingConstants.VERTICAL);

        remedyToolBar.setRollover(true);
        remedyToolBar.setName("jToolBar4"); // NOI18N

        addRemedyButton.setIcon(resourceMap.getIcon("AddRemedyButton.icon"));
        addRemedyButton.setText(resourceMap.getString("AddRemedyButton.text")); // NOI18N
        addRemedyButton.setFocusable(false);
        addRemedyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addRemedyButton.setName("AddRemedyButton"); // NOI18N
        addRemedyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        addRemedyButton.addActionListener(new DiagnosisDialogCancelListener(this));
        remedyToolBar.add(addRemedyButton);

        prescriptionDateEditButton.setIcon(resourceMap.getIcon("PrescriptionDateEdit.icon")); // NOI18N
        prescriptionDateEditButton.setText(resourceMap.getString("PrescriptionDateEdit.text")); // NOI18N
        prescriptionDateEditButton.setName("PrescriptionDateEdit"); // NOI18N
        prescriptionDateEditButton.addActionListener(new DiagnosisDialogOkListener(this));
        remedyToolBar.add(prescriptionDateEditButton);

        prescriptionScrollPane.setName("jScrollPane2"); // NOI18N

        prescriptionEdit.setColumns(20);
        prescriptionEdit.setLineWrap(true);
        prescriptionEdit.setRows(3);
        prescriptionEdit.setName("PrescriptionEdit"); // NOI18N
        // Fixed preferred size for the prescription area; the text wraps at line ends but, unlike
        // diagnosisEdit, not at word boundaries.
        prescriptionEdit.setPreferredSize(new Dimension(270, 51));
        prescriptionEdit.addKeyListener(new DiagnosisDialogFieldKeyListener(this));
        prescriptionScrollPane.setViewportView(prescriptionEdit);

        // Horizontally there are three rows: the prescription row (labels, remedyToolBar 41 wide,
        // prescription pane 375 wide, stretching file list, file toolbar), the stretching
        // diagnosis pane, and the description row with the date toolbar and repertorization
        // toolbar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(prescriptionLabel)
                .addComponent(prescriptionTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remedyToolBar, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(prescriptionScrollPane, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filesScrollPane, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(diagnosisScrollPane, GroupLayout.DEFAULT_SIZE, 890, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(diagnosisTimeLabel)
                .addGap(21, 21, 21)
                .addComponent(dateToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(descriptionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionEdit, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repertorizationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically dateToolBar sits in its own group 28 pixels from the top with 383 after it.
        // The diagnosis pane takes extra height from a preferred 300, and the file pane's minimum
        // and preferred size of 0 make it follow the row's height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(dateToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(383, 383, 383))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(repertorizationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(descriptionEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(descriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(diagnosisTimeLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(diagnosisScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filesScrollPane, 0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(prescriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(prescriptionTimeLabel))
                .addComponent(remedyToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(prescriptionScrollPane)
                .addComponent(fileToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sizes the frame from the preferred sizes before any text is filled in, so loaded content
        // does not change the initial window size.
        pack();

        this.addWindowListener(windowListener);
        try {
            this.setIconImage(prescriberViewp.icon.getImage());
        } catch (Exception ex) {
            // the dialog works without an icon
        }

        // Stored before the lock and repertorization checks below, which read these fields
        // indirectly through the update methods.
        this.prescriptionTime = timeOfPrescription;
        this.patientIndex = patiendI;

        this.importFileButton.setToolTipText(prescriberViewp.resources.strings[646]);
        this.addRemedyButton.setToolTipText(prescriberViewp.resources.strings[631]);
        // Disabled for a data-model-held diagnosis (i below -1) or when one is already attached;
        // short-circuit evaluation keeps hasRepertorization from being called with an index below
        // -1.
        if (i < -1 || prescriberViewp.getModel2().getWindow().hasRepertorization(patiendI, i) == true) {
            this.addRepertorizationButton.setEnabled(false);
        }
        this.diagnosisTime = timeOfDiagnosis;
        this.diagnosisDialog = diagnosisDialogp;
        this.diagnosisIndex = i;
        descriptionEdit.setText(text1);
        this.autoAdd = doRepertorize;
        prescriptionEdit.setText(descriptionp);

        // -1 means no size is stored. Otherwise only the size is taken over, keeping
        // diagnosisEdit's font name and style, and the one Font is given to both text areas so
        // their sizes match.
        int fs = prescriberViewp.getCaseView().getDiagnosisDiagnosisEditFont();
        if (fs != -1) {
            Font currentFont = new Font(diagnosisEdit.getFont().getName(), diagnosisEdit.getFont().getStyle(), fs);
            diagnosisEdit.setFont(currentFont);
            prescriptionEdit.setFont(currentFont);
        }

        // without a patient the repertorization button gets its alternative text
        if (patiendI == -1) {
            // This enables the button even if the check above disabled it. Both update methods
            // return early without a patient, so this state stays.
            this.addRepertorizationButton.setText(prescriberViewp.resources.strings[641]);
            this.addRepertorizationButton.setToolTipText(prescriberViewp.resources.strings[642]);
            this.addRepertorizationButton.setEnabled(true);
        }
        // Files can only be attached to a patient's diagnosis.
        this.addFileButton.setVisible(patiendI != -1);
        this.printButton.setToolTipText(prescriberViewp.resources.strings[651]);
        this.exportToFileButton.setToolTipText(prescriberView.resources.strings[666]);
        this.descriptionLabel.setText(prescriberViewp.resources.strings[180]);
        this.prescriptionLabel.setText(prescriberViewp.resources.strings[32]);
        // Cleared first so that a null prescription time leaves an empty label rather than the
        // resource text.
        this.prescriptionTimeLabel.setText("");
        this.addFileButton.setToolTipText(prescriberViewp.resources.strings[633]);
        this.deleteFileButton.setToolTipText(prescriberViewp.resources.strings[634]);

        if (timeOfPrescription != null) {
            this.prescriptionTimeLabel.setText(timeOfPrescription);
        }

        this.diagnosisTimeLabel.setText(timeOfDiagnosis);
        // The caret goes to the start so a long diagnosis opens scrolled to its top.
        this.diagnosisEdit.setText(text);
        this.diagnosisEdit.setCaretPosition(0);
        // Order matters: the label update may enable the button, and the following button update
        // may disable it again when the repertorization is already open as a tab.
        updateRepertorizationLabel();
        refreshFiles();
        updateRepertorizationButton();

        try {
            this.descriptionEdit.requestFocus();
        } catch (Exception ex) {
            // ignore this
        }
        // Lock checks apply only to a patient's stored diagnosis (index 0 or more). Editing
        // controls are disabled, but the repertorization button stays enabled when one is
        // attached, so it can still be opened.
        if (patiendI != -1) {
            if (i >= 0) {
                if (prescriberViewp.getModel2().getWindow().isLocked(patiendI, i) == true) {
                    this.descriptionEdit.setEditable(false);                    
                    diagnosisEdit.setEditable(false);
                    this.addRemedyButton.setEnabled(false);                    
                    this.diagnosisDateEdit.setEnabled(false);
                    this.prescriptionDateEditButton.setEnabled(false);
                    this.addFileButton.setEnabled(false);
                    this.deleteFileButton.setEnabled(false);
                    if (prescriberViewp.getModel2().getWindow().hasRepertorization(patiendI, i) == false) {
                        this.addRepertorizationButton.setEnabled(false);
                    }
                }
            }
        }
        // Orientation is applied last, after all texts are in place.
        prescriberViewp.resources.applyOrientation(descriptionEdit);
        prescriberViewp.resources.applyOrientation(diagnosisDateEdit);
        prescriberViewp.resources.applyOrientation(diagnosisEdit);
        prescriberViewp.resources.applyOrientation(prescriptionDateEditButton);        
        prescriberViewp.resources.applyOrientation(prescriptionEdit);
    }

    /**
     * Copies the current fields into a new FileEntry: name is the diagnosis time, owner the
     * prescription time, type the diagnosis text, folder the prescription and path the
     * description. The entry is not stored by this method.
     */
    public final FileEntry buildEntry() {
        FileEntry fe = new FileEntry();
        fe.name = diagnosisTime;
        fe.owner = prescriptionTime;
        fe.type = diagnosisEdit.getText();
        fe.folder= prescriptionEdit.getText();
        fe.path = descriptionEdit.getText();
        return fe;
    }

    /**
     * Saves the diagnosis, optionally hiding the dialog
     */
    public final void saveDiagnosis(boolean closeOrNot) {
        // Indices -1 and up go to the patient's diagnosis list; indices below -1 go to the data
        // model.
        if (this.diagnosisIndex >= -1) {
            int tempIndex;
            // A new diagnosis saved earlier is resolved to its stored index, so this save updates
            // that entry instead of adding another.
            if (pendingEntry != null) {
                diagnosisIndex = prescriberView.getModel2().getWindow().indexOfDiagnosis(patientIndex, pendingEntry);
            }
            // The window's saveDiagnosis returns an index; a new diagnosis takes it over, so the
            // next save updates the same entry.
            tempIndex = prescriberView.getModel2().getWindow().saveDiagnosis(patientIndex, diagnosisIndex, diagnosisEdit.getText(), descriptionEdit.getText(), prescriptionEdit.getText(), diagnosisTime, prescriptionTime);
            if (diagnosisIndex == -1) {
                diagnosisIndex = tempIndex;
            }
            // When closing, the parent list is brought on top and reloaded so it shows the saved
            // text.
            if (closeOrNot) {
                setVisible(false);
                if (diagnosisDialog != null) {
                    diagnosisDialog.setAlwaysOnTop(true);
                    diagnosisDialog.loadDiagnoses();
                }
            }
            // A repertorization is attached automatically only when autoAdd is set, none is
            // attached yet and the diagnosis is not locked; tempIndex names the entry just saved.
            if (prescriberView.getModel2().getWindow().hasRepertorization(patientIndex, diagnosisIndex) == false) {
                if (autoAdd == true) {
                    if (prescriberView.getModel2().getWindow().isLocked(patientIndex, diagnosisIndex) == false) {
                        prescriberView.getModel2().getWindow().attachRepertorization((JFrame)this.getParent(), false, tempIndex, patientIndex);
                    }
                }
            }
            // The patients are written after every save in this branch, whether or not the dialog
            // is closed.
            prescriberView.getModel2().getWindow().savePatients(prescriberView.getFrame());

        } else {
            // the diagnosis is held by the repertorization
            FileEntry fe = new FileEntry();
            fe.name = diagnosisTime;
            fe.owner = prescriptionTime;
            fe.type = diagnosisEdit.getText();
            fe.folder= prescriptionEdit.getText();
            fe.path = descriptionEdit.getText();
            // Decodes the held index: -2 maps to entry 0 and -3 to entry 1. The FileEntry is
            // filled with the same mapping as buildEntry.
            this.prescriberView.getModel2().getDataModel().setDiagnosis(-(diagnosisIndex + 2), fe);
            if (closeOrNot) {
                this.setVisible(false);
            }
        }
    }

    /** All remedy names of the current repertory, sorted in natural String order. */
    private String[] sortedRemedyNames() {
        // Collections.sort reorders the returned list itself before its contents are copied into
        // an array of the same size.
        ArrayList<String> x = prescriberView.getModel2().getCurrentRepertory().getRemedies().getNames();
        Collections.sort(x);
        return x.toArray(new String[x.size()]);
    }

    /**
     * Lets the user pick a remedy: from the repertorization results if there
     * are any, otherwise from the global remedy list; the picked remedy becomes
     * the first line of the prescription
     */
    final void pickRemedy() {
        Object result;
        if (prescriberView.getModel2().getWindow().hasRepertorization(patientIndex, diagnosisIndex) == true) {
            // The current tab is remembered because openCase switches the data model to another
            // case; it is restored after the selection dialog.
            int currentRecord = this.prescriberView.getModel2().getDataModel().getCurrentIndex();
            String[] remedyNames;
            if (prescriberView.openCase(prescriberView.getModel2().getWindow().getRepertorizationPath(patientIndex, diagnosisIndex), "", true)) {
                // Records are sorted ascending and written into the array from its end, so the
                // order is reversed: sorted a, b, c gives c, b, a, and the last in sort order is
                // offered first and preselected.
                ArrayList<ScoredRecord> t = prescriberView.getModel2().getDataModel().scoreRecords(null, null, -1);
                Collections.sort(t);
                remedyNames = new String[t.size()];
                for (int i = 0; i < t.size(); i++) {
                    remedyNames[t.size() - 1 - i] = t.get(i).summary;
                }
                // With no scored records, all remedy names are offered instead, sorted in natural
                // String order.
                if (remedyNames.length == 0) {
                    remedyNames = sortedRemedyNames();
                }
            } else {
                // If the repertorization cannot be opened, all remedy names are offered instead.
                remedyNames = sortedRemedyNames();
            }
            result = ResultsTable.showSelectValueDialog((JFrame)this.getParent(), "Please select the remedy", remedyNames, remedyNames[0], prescriberView.resources);
            prescriberView.getModel2().getDataModel().switchTab(currentRecord);
        } else {
            // Without an attached repertorization, the records of whatever case is currently
            // loaded are scored.
            ArrayList<ScoredRecord> t = prescriberView.getModel2().getDataModel().scoreRecords(null, null, -1);
            Collections.sort(t);
            String[] remedyNames = new String[t.size()];
            for (int i = 0; i < t.size(); i++) {
                remedyNames[t.size() - 1 - i] = t.get(i).summary;
            }
            if (remedyNames.length == 0) {
                remedyNames = sortedRemedyNames();
            }
            result = ResultsTable.showSelectValueDialog((JFrame)this.getParent(), "Please select the remedy", remedyNames, remedyNames[0], prescriberView.resources);
        }
        // A cancelled selection (null) leaves the prescription untouched.
        if (result != null) {
            // Drops the old first line, then inserts the remedy as a new first line. For example
            // "Old\ndose" becomes "dose" and then "Remedy\ndose"; "dose" without a line break is
            // kept whole and becomes "Remedy\ndose".
            if (prescriptionEdit.getText().indexOf("\n") != -1) {
                prescriptionEdit.setText(prescriptionEdit.getText().substring(prescriptionEdit.getText().indexOf("\n") + 1));
            }
            prescriptionEdit.insert(result.toString() + "\n", 0);
        }
    }

    final void toggleAlwaysOnTop() {
        // The frame follows the toggle button, so code that clears the button must call this to
        // take effect.
        this.setAlwaysOnTop(alwaysOnTopButton.isSelected());
    }

    /**
     * Double click on the diagnosis text shows / hides the other controls
     */
    void diagnosisEditMouseClicked(MouseEvent evt) {
        // Only double clicks act. The new visibility is the opposite of descriptionEdit's current
        // one, so all the listed controls switch together; the export, always-on-top and file
        // controls are not in the list.
        if (evt.getClickCount() > 1) {
            boolean visible = !descriptionEdit.isVisible();
            descriptionEdit.setVisible(visible);
            addRemedyButton.setVisible(visible);
            addRepertorizationButton.setVisible(visible);
            importFileButton.setVisible(visible);
            printButton.setVisible(visible);
            diagnosisDateEdit.setVisible(visible);
            diagnosisTimeLabel.setVisible(visible);
            descriptionLabel.setVisible(visible);
            prescriptionDateEditButton.setVisible(visible);
            prescriptionLabel.setVisible(visible);
            prescriptionTimeLabel.setVisible(visible);
        }
    }

    /**
     * Alt + up / down changes the font size of the texts
     */
    void diagnosisEditKeyPressed(KeyEvent evt) {
        // Alt+Up and Alt+Down change both text areas by one step and store diagnosisEdit's new
        // size in the case view, which the constructor reads for the next dialog.
        if (evt.isAltDown()) {
            if (evt.getKeyCode() == KeyEvent.VK_UP) {
                ResultsTable.changeFontSize(diagnosisEdit, 1);
                ResultsTable.changeFontSize(prescriptionEdit, 1);
                prescriberView.getCaseView().setDiagnosisDiagnosisEditFont(diagnosisEdit.getFont().getSize());
                return;
            }
            if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                ResultsTable.changeFontSize(diagnosisEdit, -1);
                ResultsTable.changeFontSize(prescriptionEdit, -1);
                prescriberView.getCaseView().setDiagnosisDiagnosisEditFont(diagnosisEdit.getFont().getSize());
            }
        }
    }

    void diagnosisDateEditActionPerformed(ActionEvent evt) {
        // The current time is offered for editing; a cancelled dialog returns null and keeps the
        // old value, while the label is set again in both cases.
        String newTime = ResultsTable.showInputValueDialog((JFrame) this.getParent(), prescriberView.resources.strings[198], diagnosisTime, prescriberView.resources);
        if (newTime != null) {
            diagnosisTime = newTime;
        }
        diagnosisTimeLabel.setText(diagnosisTime);
    }

    void addRepertorizationButtonActionPerformed(ActionEvent evt) {
        // Without a patient, a diagnosis built from the fields is added to the current section,
        // the current case name is attached to it as its "repertorization" appendix, patients are
        // saved and the dialog is hidden.
        if (patientIndex == -1) {
            prescriberView.showPmsDialog(false);
            FileEntry fe = buildEntry();
            prescriberView.getModel2().getWindow().addDiagnosis(prescriberView.getSectionIndex(), fe);
            prescriberView.getModel2().getWindow().addNamedAppendix((JFrame) this.getParent(), prescriberView.getModel2().getDataModel().getCurrentName(), "repertorization", prescriberView.getSectionIndex(), 0);
            prescriberView.getModel2().getWindow().savePatients(prescriberView.getFrame());
            setVisible(false);
            return;
        }
        // With a repertorization attached, it is opened with the patient label and diagnosis time
        // as title and the lock state passed on, then the button is updated, which disables it
        // once the case is open as a tab.
        if (prescriberView.getModel2().getWindow().hasRepertorization(patientIndex, diagnosisIndex)) {
            if (prescriberView.openCase(prescriberView.getModel2().getWindow().getRepertorizationPath(patientIndex, diagnosisIndex),
                    prescriberView.getModel2().getWindow().getPatientLabel(patientIndex) + " " + diagnosisTime,
                    prescriberView.getModel2().getWindow().isLocked(patientIndex, diagnosisIndex))) {
                prescriberView.showRepertorizationResults();
            }
            updateRepertorizationButton();
            return;
        }
        // A new repertorization needs at least one symptom in the current case; otherwise a
        // message is shown and nothing is saved.
        if (prescriberView.getModel2().getDataModel().getCurrentSymptoms().size() == 0) {
            ResultsTable.showMessageDialog((JFrame) this.getParent(), prescriberView.resources.strings[643]);
            return;
        }
        // autoAdd is set only for this one save and cleared right after, so later saves do not
        // attach again.
        autoAdd = true;
        saveDiagnosis(false);
        autoAdd = false;
        // If the index is still -1 after saving, the patient's last diagnosis is taken as the one
        // just saved, kept in pendingEntry, and its index is looked up for the attachment.
        if (diagnosisIndex == -1) {
            pendingEntry = prescriberView.getModel2().getWindow().getLastDiagnosis(patientIndex);
            prescriberView.getModel2().getWindow().attachRepertorization((JFrame) this.getParent(), true, prescriberView.getModel2().getWindow().indexOfDiagnosis(patientIndex, pendingEntry), patientIndex);
        } else {
            prescriberView.getModel2().getWindow().attachRepertorization((JFrame) this.getParent(), true, diagnosisIndex, patientIndex);
        }
        // Afterwards the button text is switched to the attached-repertorization form if the
        // attachment succeeded.
        updateRepertorizationLabel();
    }

    /**
     * Loads the diagnosis text from a file
     */
    void importFileButtonActionPerformed(ActionEvent evt) {
        try {
            // Both frames lose always-on-top so the file chooser can appear above them. The
            // finally block puts back only this frame, and always to true, whatever the toggle
            // shows.
            setAlwaysOnTop(false);
            if (diagnosisDialog != null) {
                diagnosisDialog.setAlwaysOnTop(false);
            }
            JFileChooser chooser = new JFileChooser();
            int option = chooser.showOpenDialog(null);
            if (chooser.getSelectedFile() != null
                    && !FileUtils.checkWritable((JFrame) this.getParent(), chooser.getSelectedFile().getPath(), prescriberView.resources)) {
                return;
            }
            // A cancel returns here, and the finally block still restores always-on-top.
            if (option == JFileChooser.CANCEL_OPTION) {
                return;
            }
            String path = chooser.getSelectedFile().getPath();
            String content;
            try {
                content = FileUtils.readFile(path, "\n");
            } catch (Exception ex) {
                ResultsTable.showMessageDialog((JFrame) this.getParent(), prescriberView.resources.strings[647]);
                return;
            }
            // .txt files are used as read and .rtf files are converted to text; both paths are
            // logged. Any other extension is used as read without logging.
            if (path.toLowerCase().endsWith(".txt")) {
                common.DebugLog.logMessage(path);
            } else if (path.toLowerCase().endsWith(".rtf")) {
                content = FileUtils.rtfToText(content);
                common.DebugLog.logMessage(path);
            }
            // The file's content replaces the whole diagnosis text rather than being inserted.
            diagnosisEdit.setText(content);
        } finally {
            setAlwaysOnTop(true);
        }
    }

    void exportToFileButtonActionPerformed(ActionEvent evt) {
        // With a repertorization, the always-on-top toggle is cleared and applied so the main
        // window is not covered. The case is opened unlocked and given this diagnosis's entry:
        // pendingEntry for a new diagnosis saved earlier, otherwise the stored entry at
        // diagnosisIndex.
        if (prescriberView.getModel2().getWindow().hasRepertorization(patientIndex, diagnosisIndex)) {
            alwaysOnTopButton.setSelected(false);
            toggleAlwaysOnTop();
            if (prescriberView.openCase(prescriberView.getModel2().getWindow().getRepertorizationPath(patientIndex, diagnosisIndex),
                    prescriberView.getModel2().getWindow().getPatientLabel(patientIndex) + " " + diagnosisTime, false)) {
                if (pendingEntry != null) {
                    prescriberView.getModel2().getDataModel().setDiagnosis(prescriberView.getModel2().getDataModel().getCurrentIndex(), pendingEntry);
                } else {
                    prescriberView.getModel2().getDataModel().setDiagnosis(prescriberView.getModel2().getDataModel().getCurrentIndex(), (FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patientIndex).get(diagnosisIndex));
                }
                prescriberView.updateResults();
            }
            updateRepertorizationButton();
            prescriberView.showMainWindow();
            return;
        }
        // Without a repertorization, the data model is reset and an entry built from the current
        // fields becomes the diagnosis of its current tab.
        prescriberView.getModel2().getDataModel().reset();
        FileEntry fe = buildEntry();
        prescriberView.getModel2().getDataModel().setDiagnosis(prescriberView.getModel2().getDataModel().getCurrentIndex(), fe);
        prescriberView.updateResults();
        prescriberView.showMainWindow();
    }

    void printButtonActionPerformed(ActionEvent evt) {
        // In the limited mode a message made of strings 465 and 466 is shown and nothing is saved
        // or printed.
        if (Capabilities.isLimited()) {
            ResultsTable.showMessageDialog((JFrame) this.getParent(),
                    prescriberView.resources.strings[465] + "\n " + prescriberView.resources.strings[466]);
            return;
        }
        alwaysOnTopButton.setSelected(false);
        toggleAlwaysOnTop();
        // The diagnosis is saved first, so the stored entry printed below carries the current
        // text.
        saveDiagnosis(false);
        // Without a patient, an entry built from the fields is printed with a null patient.
        if (patientIndex == -1) {
            FileEntry fe = buildEntry();
            CasePrinter.print((JFrame) this.getParent(), null, fe, false, prescriberView, null, true, false);
            return;
        }
        int answer = ResultsTable.showConfirmDialog((JFrame) this.getParent(), prescriberView.resources.strings[652], prescriberView.resources);
        // Answer 2 prints nothing, answer 0 prints with printAll set, and any other answer prints
        // with printAll false.
        if (answer != 2) {
            boolean printAll = answer == 0;
            // A diagnosis saved while new is printed through pendingEntry; otherwise the stored
            // entry at diagnosisIndex is used.
            if (pendingEntry == null) {
                CasePrinter.print((JFrame) this.getParent(), prescriberView.getModel2().getWindow().getPatient(patientIndex),
                        (FileEntry) prescriberView.getModel2().getWindow().getDiagnoses(patientIndex).get(diagnosisIndex), printAll, prescriberView, null, true, false);
                return;
            }
            CasePrinter.print((JFrame) this.getParent(), prescriberView.getModel2().getWindow().getPatient(patientIndex), pendingEntry, printAll, prescriberView,
                    null, true, false);
        }
    }

    void alwaysOnTopButtonActionPerformed(ActionEvent evt) {
        toggleAlwaysOnTop();
    }

    /**
     * Attaches a file to the diagnosis
     */
    void addFileButtonActionPerformed(ActionEvent evt) {
        try {
            // A new diagnosis is saved first so there is an entry to attach to, and pendingEntry
            // remembers it as the patient's last diagnosis.
            if (diagnosisIndex == -1) {
                saveDiagnosis(false);
                pendingEntry = prescriberView.getModel2().getWindow().getLastDiagnosis(patientIndex);
            }
            // The frame is hidden while the chooser is open; the finally block shows it again and
            // refreshes the list on every path, including cancel.
            setVisible(false);
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(diagnosisDialog) == JFileChooser.CANCEL_OPTION) {
                return;
            }
            if (chooser.getSelectedFile() != null
                    && !FileUtils.checkWritable((JFrame) this.getParent(), chooser.getSelectedFile().getPath(), prescriberView.resources)) {
                return;
            }
            // The absolute path of the chosen file is attached to the diagnosis at diagnosisIndex.
            prescriberView.getModel2().getWindow().addAppendix((JFrame) this.getParent(), chooser.getSelectedFile().getAbsolutePath(), patientIndex, diagnosisIndex);
        } finally {
            setVisible(true);
            refreshFiles();
        }
    }

    void deleteFileButtonActionPerformed(ActionEvent evt) {
        // Nothing happens without a selection; only answer 0 goes on to remove it.
        if (filesList.getSelectedValue() != null) {
            int answer = ResultsTable.showConfirmDialog((JFrame) this.getParent(), prescriberView.resources.strings[276], prescriberView.resources);
            if (answer != 0) {
                return;
            }
            // The appendix is removed by the selected item's string form, then the list is
            // rebuilt.
            prescriberView.getModel2().getWindow().removeAppendix(patientIndex, diagnosisIndex, filesList.getSelectedValue().toString());
            refreshFiles();
        }
    }

    /**
     * Double click opens the file: xml files as a repertorization, others with the desktop
     */
    void filesListMouseClicked(MouseEvent evt) {
        // Only double clicks on a selected item act.
        if (evt.getClickCount() > 1) {
            ListItem selectedItem = (ListItem) filesList.getSelectedValue();
            if (selectedItem == null) {
                return;
            }
            // Values ending in "xml", in any case and without requiring a dot, are opened as a
            // repertorization case; results are shown only if opening succeeded.
            if (selectedItem.value.toLowerCase().endsWith("xml")) {
                if (prescriberView.openCase(selectedItem.value, selectedItem.label, false)) {
                    prescriberView.showRepertorizationResults();
                }
                return;
            }
            try {
                Desktop.getDesktop().open(new File(selectedItem.value));
            } catch (Exception ex) {
                // The frame is hidden while the error is shown, so the message is not covered by
                // this always-on-top window, and shown again afterwards.
                setVisible(false);
                ResultsTable.showMessageDialog((JFrame) this.getParent(),
                        prescriberView.resources.strings[277] + "\n" + ex.getLocalizedMessage());
                setVisible(true);
            }
        }
    }

    void filesListKeyPressed(KeyEvent evt) {
    }

    void addRemedyButtonActionPerformed(ActionEvent evt) {
        pickRemedy();
    }

    void prescriptionDateEditActionPerformed(ActionEvent evt) {
        // Same flow as the diagnosis time: null keeps the old value and the label is always set
        // again.
        String newTime = ResultsTable.showInputValueDialog((JFrame) this.getParent(), prescriberView.resources.strings[198], prescriptionTime, prescriberView.resources);
        if (newTime != null) {
            prescriptionTime = newTime;
        }
        prescriptionTimeLabel.setText(prescriptionTime);
    }

    /**
     * F4 picks a remedy; the first line of the prescription holds the remedy
     * and is protected from editing
     */
    void prescriptionEditKeyPressed(KeyEvent evt) {
        // F4 runs pickRemedy before the checks below, so they see the text with the remedy already
        // inserted.
        if (evt.getKeyCode() == KeyEvent.VK_F4) {
            pickRemedy();
        }
        // A text with no line break, including an empty one, gets a leading line break with the
        // caret after it, so there is always a first line to hold the remedy. For example "abc"
        // becomes "\nabc".
        if (prescriptionEdit.getText().indexOf("\n") == -1) {
            prescriptionEdit.setText("\n" + prescriptionEdit.getText());
            prescriptionEdit.setCaretPosition(1);
        }
        // After the step above the text always has a line break; lineEnd is the length of the
        // first line.
        if (prescriptionEdit.getText().indexOf("\n") != -1) {
            int lineEnd = prescriptionEdit.getText().indexOf("\n");
            // Delete with the caret in or at the end of the first line would remove text from it
            // or its line break; for "Arn\nx" lineEnd is 3, so caret positions 0 to 3 are blocked.
            if (evt.getKeyCode() == KeyEvent.VK_DELETE && prescriptionEdit.getCaretPosition() <= lineEnd) {
                evt.consume();
            }
            // Backspace right after the first line break would join the remedy line with the next
            // one; at caret 4 in "Arn\nx" it is blocked.
            if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && prescriptionEdit.getCaretPosition() == lineEnd + 1) {
                evt.consume();
            }
            // A caret inside the first line is moved to the start of the second, so typing never
            // lands in the remedy line; in "Arn\nx" caret 2 becomes 4.
            if (prescriptionEdit.getCaretPosition() <= lineEnd) {
                prescriptionEdit.setCaretPosition(lineEnd + 1);
            }
        }
    }

    /**
     * Fills in the prescription time when it is still empty
     */
    void prescriptionEditKeyTyped(KeyEvent evt) {
        // Only a null or empty prescription time is filled, on the first typed key, with the case
        // view's formatted date; a set time is never overwritten here.
        if (prescriptionTime == null || prescriptionTime.equals("")) {
            prescriptionTime = app.reader.ReaderPanel.formatDate(prescriberView.getCaseView());
            prescriptionTimeLabel.setText(prescriptionTime);
        }
    }

}
