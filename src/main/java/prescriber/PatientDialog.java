package prescriber;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import app.archive.FileInfo;
import common.UiStrings;

/**
 * Modal patient editor opened by PMSDialog for add, copy and edit. After it closes, patient holds
 * the edited record, or null when the user cancelled. The record fields are those PatientStore
 * saves: artist name, album surname, genre street, year city, track state, comment zip, tag
 * country, path e-mail, format telephone, encoding second telephone, url referral, note date of
 * birth, source comment, language additional information, enabled male.
 */
public final class PatientDialog extends JDialog {

    /** The saved record; null until save, and after cancel. */
    public FileInfo patient = null;

    PrescriberView view;

    /** Record given to setPatient; its index and any other values are kept on save. */
    private FileInfo source = null;

    JTextField titleField = new JTextField(20);
    JTextField nameField = new JTextField(20);
    JTextField surnameField = new JTextField(20);
    JCheckBox maleBox = new JCheckBox();
    JCheckBox femaleBox = new JCheckBox();
    JTextField birthField = new JTextField(20);
    JTextField streetField = new JTextField(20);
    JTextField cityField = new JTextField(20);
    JTextField stateField = new JTextField(20);
    JTextField zipField = new JTextField(20);
    JTextField countryField = new JTextField(20);
    JTextField emailField = new JTextField(20);
    JTextField phoneField = new JTextField(20);
    JTextField mobileField = new JTextField(20);
    JTextField referralField = new JTextField(20);
    JTextField commentField = new JTextField(20);
    JTextArea infoArea = new JTextArea(4, 20);
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    public PatientDialog(Frame owner, boolean modal, PrescriberView view) {
        super(owner, modal);
        this.view = view;
        try {
            setIconImage(view.icon.getImage());
        } catch (Exception e) {}
        UiStrings s = view.resources;
        setTitle(s.strings[216]);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);

        JPanel form = new JPanel(new GridBagLayout());
        int row = 0;
        row = addRow(form, row, s.strings[214], titleField);
        row = addRow(form, row, s.strings[209], nameField);
        row = addRow(form, row, s.strings[207], surnameField);
        JPanel gender = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        maleBox.setText(s.strings[208]);
        femaleBox.setText(s.strings[765]);
        gender.add(maleBox);
        gender.add(femaleBox);
        row = addRow(form, row, s.strings[206], gender);
        row = addRow(form, row, s.strings[203], birthField);
        row = addRow(form, row, s.strings[212], streetField);
        row = addRow(form, row, s.strings[204], cityField);
        row = addRow(form, row, s.strings[211], stateField);
        row = addRow(form, row, s.strings[215], zipField);
        row = addRow(form, row, s.strings[664], countryField);
        row = addRow(form, row, s.strings[205], emailField);
        row = addRow(form, row, s.strings[213], phoneField);
        row = addRow(form, row, s.strings[213] + " 2", mobileField);
        row = addRow(form, row, s.strings[210], referralField);
        row = addRow(form, row, s.strings[149], commentField);
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        addRow(form, row, s.strings[202], new JScrollPane(infoArea));

        // Male and female exclude each other; a new patient starts as male.
        maleBox.setSelected(true);
        maleBox.addItemListener(new PatientItemListener(this));
        femaleBox.addItemListener(new PatientFilterItemListener(this));
        birthField.addFocusListener(new PatientFocusAdapter(this));

        // Enter saves and Escape cancels from any single-line field.
        PatientKeyAdapter keys = new PatientKeyAdapter(this);
        JTextField[] fields = {titleField, nameField, surnameField, birthField, streetField, cityField, stateField,
            zipField, countryField, emailField, phoneField, mobileField, referralField, commentField};
        for (int i = 0; i < fields.length; i++) {
            fields[i].addKeyListener(keys);
            view.resources.applyOrientation(fields[i]);
        }

        okButton.setText(s.strings[0]);
        cancelButton.setText(s.strings[1]);
        okButton.addActionListener(new PatientSaveListener(this));
        cancelButton.addActionListener(new PatientDeleteListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private static int addRow(JPanel form, int row, String label, java.awt.Component field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 6, 2, 6);
        c.anchor = GridBagConstraints.WEST;
        form.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(field, c);
        return row + 1;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Fills the fields from an existing record (edit, or copy of a selected patient).
     */
    public final void setPatient(FileInfo p) {
        source = p;
        titleField.setText(text(p.title));
        nameField.setText(text(p.artist));
        surnameField.setText(text(p.album));
        maleBox.setSelected(p.enabled);
        femaleBox.setSelected(!p.enabled);
        birthField.setText(text(p.note));
        streetField.setText(text(p.genre));
        cityField.setText(text(p.year));
        stateField.setText(text(p.track));
        zipField.setText(text(p.comment));
        countryField.setText(text(p.tag));
        emailField.setText(text(p.path));
        phoneField.setText(text(p.format));
        mobileField.setText(text(p.encoding));
        referralField.setText(text(p.url));
        commentField.setText(text(p.source));
        infoArea.setText(text(p.language));
    }

    /**
     * Builds a new record from the fields (the caller sets its index) and closes the editor.
     */
    static void handleSave(PatientDialog dialog, ActionEvent event) {
        FileInfo p = new FileInfo();
        if (dialog.source != null) {
            p.copyFrom(dialog.source);
        }
        p.title = dialog.titleField.getText().trim();
        p.artist = dialog.nameField.getText().trim();
        p.album = dialog.surnameField.getText().trim();
        p.enabled = dialog.maleBox.isSelected();
        p.note = dialog.birthField.getText().trim();
        p.genre = dialog.streetField.getText().trim();
        p.year = dialog.cityField.getText().trim();
        p.track = dialog.stateField.getText().trim();
        p.comment = dialog.zipField.getText().trim();
        p.tag = dialog.countryField.getText().trim();
        p.path = dialog.emailField.getText().trim();
        p.format = dialog.phoneField.getText().trim();
        p.encoding = dialog.mobileField.getText().trim();
        p.url = dialog.referralField.getText().trim();
        p.source = dialog.commentField.getText().trim();
        p.language = dialog.infoArea.getText();
        dialog.patient = p;
        dialog.setVisible(false);
    }

    /**
     * Cancel: nothing is returned.
     */
    static void handleDelete(PatientDialog dialog, ActionEvent event) {
        dialog.patient = null;
        dialog.setVisible(false);
    }

    static void handleItemChange(PatientDialog dialog, ItemEvent event) {
        dialog.femaleBox.setSelected(event.getStateChange() != ItemEvent.SELECTED);
    }

    static void handleFilterChange(PatientDialog dialog, ItemEvent event) {
        dialog.maleBox.setSelected(event.getStateChange() != ItemEvent.SELECTED);
    }

    /**
     * Selects the whole date so a new one can be typed over it.
     */
    static void handleFocus(PatientDialog dialog, FocusEvent event) {
        ((JTextComponent) event.getComponent()).selectAll();
    }

    static void handleKey(PatientDialog dialog, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            handleSave(dialog, null);
        } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            handleDelete(dialog, null);
        }
    }
}
