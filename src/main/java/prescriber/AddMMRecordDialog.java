/*
 * Runs a modal dialog in which the user picks a remedy, or types a chapter in additional mode, and
 * a materia medica pack, then hands the choice back through public fields. The constructor builds
 * the widgets and copies the model's packs into mmRecords. It localizes the labels and preselects
 * a pack, creating a custom pack in a fresh numbered folder when none named "Custom Materia
 * Medica" exists. Static action methods receive the dialog and read or change its fields and
 * combos; the add actions extend remedyNames or mmRecords and rebuild the matching combo. The
 * caller reads accepted, selectedRemedy, additional and selectedMM once the dialog hides itself.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import app.reader.ContentPack;
import app.reader.Annotation;

/**
 * OK and Cancel only hide the dialog, so a caller blocked in setVisible(true) resumes and can then
 * read the public result fields below.
 */
public final class AddMMRecordDialog
        extends JDialog {
    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    PrescriberView view;
    /**
     * The caller's own list, not a copy: addRemedyActionPerformed appends to it, so a remedy added
     * here is also in the list the caller passed as data.
     */
    ArrayList remedyNames;
    /**
     * Combo contents for packs: the model's pack objects themselves, plus any pack created in this
     * dialog; okActionPerformed relies on the model's entries being the very same objects.
     */
    ArrayList mmRecords = new ArrayList();
    JFrame owner = null;
    /**
     * Only okActionPerformed sets this true, so it stays false on Cancel and when the window is
     * closed directly.
     */
    public boolean accepted = false;
    /**
     * Chosen remedy name, or the trimmed chapter text when additional is set.
     */
    public String selectedRemedy = null;
    public boolean additional = false;
    /**
     * Pack chosen on OK; it may be a pack created in this dialog that is not in the model's list.
     */
    public ContentPack selectedMM = null;
    private javax.swing.JButton addMMButton;
    private javax.swing.JButton addRemedyButton;
    JCheckBox additionalCheckBox;
    private javax.swing.JButton cancelButton;
    JTextField chapterEdit;
    JLabel chapterLabel;
    JComboBox mmComboBox;
    private javax.swing.JLabel mmLabel;
    private javax.swing.JButton okButton;
    JComboBox remedyComboBox;
    private javax.swing.JLabel remedyLabel;
    private javax.swing.JSeparator separator;

    // </editor-fold>
    final void refreshRemedyCombo() {
        // Clearing drops the selection, and the default combo model then selects the first item
        // added, so callers apply their own selection afterwards.
        remedyComboBox.removeAllItems();
        for (int i = 0; i < remedyNames.size(); i++) {
            remedyComboBox.addItem(remedyNames.get(i));
        }
    }

    /**
     * Same rebuild for packs from mmRecords, which makes newly added packs appear; any earlier
     * selection is lost.
     */
    final void refreshMMCombo() {
        mmComboBox.removeAllItems();
        for (int i = 0; i < mmRecords.size(); i++) {
            mmComboBox.addItem(mmRecords.get(i));
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Constructor ">
    /**
     *
     * @param parent parent frame
     * @param modal unused, the dialog is always modal
     * @param view view window of application
     * @param data remedy names
     * @param term remedy to preselect
     * @param mm materia medica to preselect, or null for the custom one
     */
    public AddMMRecordDialog(JFrame parent, boolean modal,
            PrescriberView view, ArrayList data,
            String term, ContentPack mm) {
        // Always modal whatever the modal argument says, so setVisible(true) blocks the caller
        // until OK or Cancel hides the dialog.
        super(parent, true);
        this.view = view;
        remedyNames = data;
        owner = parent;
        // The widgets must exist before the localized texts below can be set; those texts
        // overwrite the resource-map texts set in initComponents.
        initComponents();
        // Copies the model's pack references in order into a separate list, so packs added later
        // go into mmRecords without changing the model's list.
        for (int i = 0; i < view.getModel2().getMateriaMedica().size(); i++) {
            mmRecords.add(view.getModel2().getMateriaMedica().get(i));
        }

        setTitle(view.resources.strings[574]);
        remedyLabel.setText(view.resources.strings[575]);
        mmLabel.setText(view.resources.strings[576]);
        addRemedyButton.setText(view.resources.strings[577]);
        addMMButton.setText(view.resources.strings[577]);
        additionalCheckBox.setText(view.resources.strings[578]);
        chapterLabel.setText(view.resources.strings[579]);
        okButton.setText(view.resources.strings[0]);
        cancelButton.setText(view.resources.strings[1]);
        refreshRemedyCombo();
        // With no pack given, preselect an existing pack whose name matches exactly; failing that,
        // create one.
        if (mm == null) {
            boolean haveCustom = false;
            for (int i = 0; i < view.getModel2().getMateriaMedica().size(); i++) {
                if (((ContentPack) view.getModel2().getMateriaMedica().get(i)).getName()
                        .equals("Custom Materia Medica")) {
                    haveCustom = true;
                    mm = (ContentPack) view.getModel2().getMateriaMedica().get(i);
                    break;
                }
            }
            if (haveCustom == false) {
                // need to create a custom set of searchdata
                String s = "";
                // Finds the first numbered folder that does not exist, with getSearchTerm()
                // followed directly by mmpacks: if folders 0 and 1 exist but 2 does not, s ends
                // with mmpacks, a separator and 2.
                for (int i = 0; i < 100000; i++) {
                    s = view.getSearchTerm() + "mmpacks"
                            + File.separatorChar + i;
                    File f = new File(s);
                    if (f.exists() == false) {
                        break;
                    }
                }
                // Creates the chosen folder, including missing parents, so the pack's mm.xml path
                // points into a directory that is there.
                File f = new File(s + File.separatorChar);
                f.mkdirs();
                String nfile = s + File.separatorChar + "mm.xml";
                // The new pack goes only into mmRecords, not into the model's list, and carries
                // the exact name that the search above looks for.
                ContentPack sdl = new ContentPack(nfile, view);
                sdl.setAuthor("Custom");
                sdl.setName("Custom Materia Medica");
                sdl.setShortCut("CustomMM");
                sdl.setSearchDataFile("001.sd");
                mmRecords.add(sdl);
                mm = sdl;
            }
        }
        // Rebuilt after the custom pack may have been appended, so that pack shows up in the
        // combo.
        refreshMMCombo();
        if (term != null) {
            // On this non-editable combo, a term not in the list leaves the current selection, the
            // first remedy, in place.
            remedyComboBox.setSelectedItem(term);
        }
        if (mm != null) {
            // Matched by equals against the combo items; a pack not among them leaves the first
            // pack selected.
            mmComboBox.setSelectedItem(mm);
        }
        // UI orientation
        view.resources.applyOrientation(this.chapterEdit);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" initComponents ">
    private void initComponents() {

        remedyLabel = new javax.swing.JLabel();
        remedyComboBox = new javax.swing.JComboBox();
        addRemedyButton = new javax.swing.JButton();
        mmLabel = new javax.swing.JLabel();
        addMMButton = new javax.swing.JButton();
        mmComboBox = new javax.swing.JComboBox();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        additionalCheckBox = new javax.swing.JCheckBox();
        chapterLabel = new javax.swing.JLabel();
        chapterEdit = new javax.swing.JTextField();
        separator = new javax.swing.JSeparator();

        // Closing the window disposes it without touching accepted, which therefore stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // This class's resource map, from the Swing Application Framework, supplies fonts, colors,
        // icons and default texts; the constructor replaces the texts afterwards.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(AddMMRecordDialog.class);
        remedyLabel.setFont(resourceMap.getFont("RemedyLabel.font")); // NOI18N
        remedyLabel.setForeground(resourceMap.getColor("RemedyLabel.foreground")); // NOI18N
        remedyLabel.setText(resourceMap.getString("RemedyLabel.text")); // NOI18N
        remedyLabel.setName("RemedyLabel"); // NOI18N

        remedyComboBox.setName("RemedyComboBox"); // NOI18N

        addRemedyButton.setText(resourceMap.getString("AddRemedyButton.text")); // NOI18N
        addRemedyButton.setName("AddRemedyButton"); // NOI18N

        addRemedyButton.addActionListener(new AddMMRecordAddRemedyListener(this));

        mmLabel.setFont(resourceMap.getFont("MMLabel.font")); // NOI18N
        mmLabel.setForeground(resourceMap.getColor("MMLabel.foreground")); // NOI18N
        mmLabel.setText(resourceMap.getString("MMLabel.text")); // NOI18N
        mmLabel.setName("MMLabel"); // NOI18N

        addMMButton.setText(resourceMap.getString("AddMMButton.text")); // NOI18N
        addMMButton.setName("AddMMButton"); // NOI18N

        addMMButton.addActionListener(new AddMMRecordDialogListener(this));

        mmComboBox.setName("MMComboBox"); // NOI18N

        okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
        okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
        okButton.setName("OKButton"); // NOI18N

        okButton.addActionListener(new AddMMRecordOkListener(this));

        cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
        cancelButton.setText(resourceMap.getString("CancelButton.text")); // NOI18N
        cancelButton.setName("CancelButton"); // NOI18N

        cancelButton.addActionListener(new AddRecordActionListener(this));

        additionalCheckBox.setText(resourceMap.getString("AdditionalCheckBox.text")); // NOI18N
        additionalCheckBox.setName("AdditionalCheckBox"); // NOI18N

        additionalCheckBox.addActionListener(new AddMMRecordAdditionalListener(this));

        chapterLabel.setText(resourceMap.getString("ChapterLabel.text")); // NOI18N
        // The chapter widgets start disabled to match the unchecked box; additionalActionPerformed
        // keeps them in step with it.
        chapterLabel.setEnabled(false);
        chapterLabel.setName("ChapterLabel"); // NOI18N

        chapterEdit.setText(resourceMap.getString("ChapterEdit.text")); // NOI18N
        chapterEdit.setEnabled(false);
        chapterEdit.setName("ChapterEdit"); // NOI18N

        separator.setName("jSeparator1"); // NOI18N

        // GroupLayout puts the labels in one column and a combo plus its add button on each row.
        // Below a separator, the checkbox and chapter row sit on the left, with OK and Cancel
        // stacked on the right at one shared width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(separator, javax.swing.GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(mmLabel)
                .addComponent(remedyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(remedyComboBox, 0, 299, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRemedyButton))
                .addGroup(layout.createSequentialGroup()
                .addComponent(mmComboBox, 0, 299, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addMMButton))))
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(chapterLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chapterEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addGap(64, 64, 64))
                .addGroup(layout.createSequentialGroup()
                .addComponent(additionalCheckBox)
                .addGap(53, 53, 53)))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))));
        // Rows from top to bottom: remedy, pack, separator, checkbox beside OK, chapter field
        // beside Cancel, each row aligned on its baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(remedyLabel)
                .addComponent(remedyComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(addRemedyButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(mmLabel)
                .addComponent(addMMButton)
                .addComponent(mmComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(additionalCheckBox)
                .addComponent(okButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(chapterLabel)
                .addComponent(chapterEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Sizes the dialog to the preferred sizes of the layout.
        pack();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Actions ">
    // asks for a new remedy name and adds it to the remedy list
    static void addRemedyActionPerformed(AddMMRecordDialog dialog, ActionEvent event) {
        // A null result (cancelled) or a name already in remedyNames changes nothing; the contains
        // check is exact and case-sensitive.
        String name = common.dialogs.ResultsTable.showInputValueDialog(dialog.owner,
                dialog.view.resources.strings[580], "", dialog.view.resources);
        if (name != null && !dialog.remedyNames.contains(name)) {
            // Appends to the shared list, rebuilds the combo and selects the new name.
            dialog.remedyNames.add(name);
            dialog.refreshRemedyCombo();
            dialog.remedyComboBox.setSelectedItem(name);
        }
    }

    // asks for a short and a full name and adds a new materia medica pack
    static void addMMActionPerformed(AddMMRecordDialog dialog, ActionEvent event) {
        // Two prompts in order, short name then full name; cancelling either one leaves everything
        // unchanged.
        String shortName = common.dialogs.ResultsTable.showInputValueDialog(dialog.owner,
                dialog.view.resources.strings[581], "", dialog.view.resources);
        if (shortName == null) {
            return;
        }
        String fullName = common.dialogs.ResultsTable.showInputValueDialog(dialog.owner,
                dialog.view.resources.strings[582], "", dialog.view.resources);
        if (fullName == null) {
            return;
        }
        String s = "";
        // Same first-free-number search as in the constructor, but with a separator between
        // getSearchTerm() and mmpacks; this folder is not created here.
        for (int i = 0; i < 100000; i++) {
            s = dialog.view.getSearchTerm() + File.separatorChar + "mmpacks"
                    + File.separatorChar + i;
            if (new File(s).exists() == false) {
                break;
            }
        }
        String nfile = s + File.separatorChar + "mm.xml";
        // The short name serves as both author and shortcut, and the full name becomes the pack
        // name.
        ContentPack pack = new ContentPack(nfile, dialog.view);
        pack.setAuthor(shortName);
        pack.setName(fullName);
        pack.setShortCut(shortName);
        pack.setSearchDataFile("001.sd");
        // Rejects a full name that matches any pack in mmRecords while ignoring case, so custom
        // materia medica clashes with Custom Materia Medica, before anything is added.
        for (int i = 0; i < dialog.mmRecords.size(); i++) {
            if (((ContentPack) dialog.mmRecords.get(i)).getName()
                    .equalsIgnoreCase(pack.getName())) {
                common.dialogs.ResultsTable.showMessageDialog(dialog.owner, dialog.view.resources.strings[583]);
                return;
            }
        }
        // Added only to this dialog's list and then selected, so OK returns it as selectedMM.
        dialog.mmRecords.add(pack);
        dialog.refreshMMCombo();
        dialog.mmComboBox.setSelectedItem(pack);
    }

    // validates the selection and closes the dialog
    static void okActionPerformed(AddMMRecordDialog dialog, ActionEvent event) {
        // In additional mode the typed chapter becomes selectedRemedy and the remedy combo is not
        // consulted; an empty chapter is not rejected here.
        dialog.additional = dialog.additionalCheckBox.isSelected();
        if (dialog.additionalCheckBox.isSelected()) {
            dialog.selectedRemedy = dialog.chapterEdit.getText().trim();
            dialog.additional = true;
        } else {
            // A rebuild selects the first item, so -1 arises when nothing is selected, as with an
            // empty remedy list.
            if (dialog.remedyComboBox.getSelectedIndex() == -1) {
                common.dialogs.ResultsTable.showMessageDialog(dialog.owner, dialog.view.resources.strings[584]);
                return;
            }
            dialog.selectedRemedy = (String) dialog.remedyComboBox.getSelectedItem();
        }
        // Each failed check returns with the dialog still open and accepted unchanged.
        if (dialog.mmComboBox.getSelectedIndex() == -1) {
            common.dialogs.ResultsTable.showMessageDialog(dialog.owner, dialog.view.resources.strings[585]);
            return;
        }
        ContentPack pack = (ContentPack) dialog.mmComboBox.getSelectedItem();
        dialog.selectedMM = pack;
        // the remedy must not yet have a record in the selected pack
        for (int i = 0; i < dialog.view.getModel2().getMateriaMedica().size(); i++) {
            // This is an identity test, so only a pack that is one of the model's own objects is
            // searched, and a pack created in this dialog skips the check. A record whose label
            // equals selectedRemedy exactly blocks OK, with the same message used for a duplicate
            // pack name.
            if (dialog.view.getModel2().getMateriaMedica().get(i) == pack) {
                for (int j = 0; j < ((ContentPack) dialog.view.getModel2().getMateriaMedica().get(i)).getRecords().size(); j++) {
                    if (((Annotation) ((ContentPack) dialog.view.getModel2().getMateriaMedica().get(i)).getRecords().get(j)).label
                            .equals(dialog.selectedRemedy)) {
                        common.dialogs.ResultsTable.showMessageDialog(dialog.owner, dialog.view.resources.strings[583]);
                        return;
                    }
                }
            }
        }
        // The results are set before hiding, so the caller resuming from setVisible(true) reads
        // them complete.
        dialog.accepted = true;
        dialog.setVisible(false);
    }

    static void cancelActionPerformed(AddMMRecordDialog dialog, ActionEvent event) {
        // selectedRemedy and selectedMM may still hold values from an earlier failed OK; only
        // accepted tells whether OK succeeded.
        dialog.accepted = false;
        dialog.setVisible(false);
    }

    // the chapter field is only used for additional records
    static void additionalActionPerformed(AddMMRecordDialog dialog, ActionEvent event) {
        // Enables both chapter widgets exactly when the box is checked.
        dialog.chapterEdit.setEnabled(dialog.additionalCheckBox.isSelected());
        dialog.chapterLabel.setEnabled(dialog.additionalCheckBox.isSelected());
    }
    // </editor-fold>
}
