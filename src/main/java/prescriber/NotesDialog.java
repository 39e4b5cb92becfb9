/*
 * Shows a window for editing one note, a description paired with free text, and writes the result
 * into the view's notes list. The constructor builds the form through initComponents, then swaps
 * in localized texts, restores a remembered font size and fills the fields from the given pair,
 * which it keeps in the field pair. The OK listener creates or updates that pair, the delete
 * listener removes the matching note, and both then save the notes and refresh the view. The key
 * listener changes the note font size and records it, and the constructor reads that size back the
 * next time a note is opened.
 */
package prescriber;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import common.StringPair;
import common.dialogs.ResultsTable;

public final class NotesDialog extends JFrame {

        /**
         * bp may be null for a new note; the fields then keep the texts from the resource map, and
         * the OK button creates a fresh pair.
         */
        public NotesDialog(StringPair bp, PrescriberView parent) {
            // Must run first, because every component field stays null until it is built there.
            initComponents();

            // Localized texts from the view's string table replace the button and label texts set
            // from the resource map in initComponents.
            ResultsTable.setButtonTextResized(OKButton, parent.resources.strings[0]);
            ResultsTable.setButtonTextResized(DeleteButton, parent.resources.strings[40]);
            DescriptionLabel.setText(parent.resources.strings[131]);

            // Any exception while taking the parent's icon is swallowed, leaving the frame's
            // default icon.
            try {
                setIconImage(parent.icon.getImage());
            } catch (Exception e) {
            }

            view = parent;
            // A stored size of -1 means none has been recorded; otherwise the note area keeps its
            // font name and style and takes only the size, so a stored 16 gives a 16-point font of
            // the same family.
            int fs = view.getCaseView().getNoteEditFont();
            if (fs != -1) {
                Font font = new Font(NoteEdit.getFont().getName(), 
                                     NoteEdit.getFont().getStyle(), fs);
                NoteEdit.setFont(font);
            }

            if (bp != null) {
                DescriptionEdit.setText(bp.key);
                NoteEdit.setText(bp.value);
            }
            // Kept even when null, because the OK listener uses null to tell a new note from an
            // edit.
            pair = bp;
            
            // Text direction from the view's resources is applied to the note area only, not to
            // the description field.
            parent.resources.applyOrientation(NoteEdit);
        }

        /**
         * Stores the edited note, asking for confirmation before an existing note is changed.
         */
        final private class NotesActionListener implements ActionListener {

            /**
             * Takes one of three paths: with no pair yet it creates one and marks it new, an
             * existing pair whose key or value differs needs confirmation first, and an unchanged
             * pair goes straight to saving.
             */
            public void actionPerformed(ActionEvent e) {
                boolean isNew = false;
                if (pair == null) {
                    pair = new StringPair();
                    isNew = true;
                } else if (!pair.key.equals(DescriptionEdit.getText())
                        || !pair.value.equals(NoteEdit.getText())) {
                    // Any answer other than 0 cancels the whole save, leaving the pair untouched
                    // and the window open.
                    if (ResultsTable.showConfirmDialog(NotesDialog.this, view.resources.strings[132],
                            view.resources) != 0) {
                        return;
                    }
                    // Only a changed description is checked against the stored notes, and the
                    // message is shown once for each stored note whose key equals the new
                    // description.
                    if (!pair.key.equals(DescriptionEdit.getText())) {
                        for (int i = 0; i < view.getModel2().notes.size(); i++) {
                            if (((StringPair) view.getModel2().notes.get(i)).key.equals(DescriptionEdit.getText())) {
                                ResultsTable.showMessageDialog(NotesDialog.this, view.resources.strings[133]);
                            }
                        }
                    }
                }

                // Key and value are written into the pair object itself rather than into a copy.
                pair.key = DescriptionEdit.getText();
                pair.value = NoteEdit.getText();
                setVisible(false);
                // Only a pair created above is appended; an edited pair is not added again, so it
                // does not appear twice in the list.
                if (pair != null && isNew) {
                    view.getModel2().notes.add(pair);
                }
                // Notes are saved before the view is redrawn from the model.
                view.getModel2().saveNotes();
                view.refreshView();
            }
        }

        /**
         * Alt+Up and Alt+Down enlarge or shrink the note font and remember the new size.
         */
        final private class NotesKeyListener extends KeyAdapter {

            /**
             * Alt+Up passes a step of +1 and Alt+Down a step of -1 to changeFontSize. The size
             * read back afterwards is stored on the case view, where the constructor picks it up
             * for the next note.
             */
            final public void keyPressed(KeyEvent e) {
                if (e.isAltDown()) {
                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        ResultsTable.changeFontSize(NoteEdit, 1);
                        view.getCaseView().setNoteEditFont(NoteEdit.getFont().getSize());
                        return;
                    }
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        ResultsTable.changeFontSize(NoteEdit, -1);
                        view.getCaseView().setNoteEditFont(NoteEdit.getFont().getSize());
                    }
                }
            }
        }

        /**
         * Builds the components and the layout of the form.
         */
        private void initComponents() {

                DescriptionLabel = new javax.swing.JLabel();
                DescriptionEdit = new javax.swing.JTextField();
                jScrollPane1 = new javax.swing.JScrollPane();
                NoteEdit = new javax.swing.JTextArea();
                OKButton = new javax.swing.JButton();
                jSeparator1 = new javax.swing.JSeparator();
                DeleteButton = new javax.swing.JButton();

                // Keeps this window above other windows while a note is open.
                setAlwaysOnTop(true);
                setName("Form"); // NOI18N

                // Texts and icons are looked up in the resource map of NotesDialog under each
                // component's name.
                ResourceMap resourceMap = Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(NotesDialog.class);
                DescriptionLabel.setText(resourceMap.getString("DescriptionLabel.text")); // NOI18N
                DescriptionLabel.setName("DescriptionLabel"); // NOI18N

                DescriptionEdit.setText(resourceMap.getString("DescriptionEdit.text")); // NOI18N
                DescriptionEdit.setName("DescriptionEdit"); // NOI18N

                jScrollPane1.setName("jScrollPane1"); // NOI18N

                NoteEdit.setColumns(20);
                NoteEdit.setRows(5);
                NoteEdit.setName("NoteEdit"); // NOI18N
                // Font keys act only while the note area has focus, since the listener is attached
                // to that area alone.
                NoteEdit.addKeyListener(new NotesDialog.NotesKeyListener());
                jScrollPane1.setViewportView(NoteEdit);

                OKButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
                OKButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
                OKButton.setName("OKButton"); // NOI18N
                // OK saves through NotesActionListener, and the delete button below is handled by
                // NotesSecondaryActionListener.
                OKButton.addActionListener(new NotesDialog.NotesActionListener());

                jSeparator1.setName("jSeparator1"); // NOI18N

                DeleteButton.setIcon(resourceMap.getIcon("DeleteButton.icon")); // NOI18N
                DeleteButton.setText(resourceMap.getString("DeleteButton.text")); // NOI18N
                DeleteButton.setName("DeleteButton"); // NOI18N
                DeleteButton.addActionListener(new NotesDialog.NotesSecondaryActionListener());

                GroupLayout layout = new GroupLayout(getContentPane());
                getContentPane().setLayout(layout);
                // Horizontally, the separator, the scroll pane and the label row share one column
                // that stretches with the window. The buttons sit in their own row with fixed
                // widths of 98 and 99 and a flexible gap between them.
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addComponent(DescriptionLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(DescriptionEdit, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)))
                            .addContainerGap())
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(112, 112, 112)
                            .addComponent(OKButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 169, Short.MAX_VALUE)
                            .addComponent(DeleteButton, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                            .addGap(122, 122, 122))
                );
                // Vertically only the scroll pane grows, from a preferred height of 232 upward, so
                // any extra height goes to the note text.
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(DescriptionLabel)
                                .addComponent(DescriptionEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addGap(13, 13, 13)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(DeleteButton)
                                .addComponent(OKButton))
                            .addGap(12, 12, 12))
                );
                // Sizes the window to the preferred sizes of the layout before it is first shown.
                pack();
        }

        /**
         * Removes the note after confirmation.
         */
        final private class NotesSecondaryActionListener implements
                                                                ActionListener {

            /**
             * Only answer 0 goes ahead. With no pair nothing is removed, but the view is still
             * refreshed, the notes are saved and the window is hidden.
             */
            public void actionPerformed(ActionEvent e) {
                if (ResultsTable.showConfirmDialog(NotesDialog.this, view.resources.strings[134],
                        view.resources) == 0) {
                    if (pair != null) {
                        // Removal matches on key and stops at the first hit, so when two notes
                        // share a key only the earlier one is removed.
                        for (int i = 0; i < view.getModel2().notes.size(); i++) {
                            if (((StringPair) view.getModel2().notes.get(i)).key.equals(pair.key)) {
                                view.getModel2().notes.remove(i);
                                break;
                            }
                        }
                    }
                    view.refreshView();
                    view.getModel2().saveNotes();
                    setVisible(false);
                }
            }
        }
        private javax.swing.JButton DeleteButton;
        javax.swing.JTextField DescriptionEdit;
        private javax.swing.JLabel DescriptionLabel;
        javax.swing.JTextArea NoteEdit;
        private javax.swing.JButton OKButton;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JSeparator jSeparator1;
        /**
         * The note being edited; it stays null for a new note until OK creates it, and then holds
         * the pair just added.
         */
        StringPair pair = null;
        /**
         * The owning view, which supplies the string table, the note font setting and the notes
         * model.
         */
        PrescriberView view;
    }
