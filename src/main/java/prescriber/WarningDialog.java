/*
 * Shows a non-modal, always-on-top dialog with a title label, a read-only text area holding the
 * warning, and an OK button. The constructor applies a text size stored in the view's case view.
 * handleKeyPressed writes a new size back there after Alt+Up or Alt+Down, so the size chosen in
 * one dialog carries into the next. handleOk only hides the window.
 */
package prescriber;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;


public final class WarningDialog
   extends JDialog
{

    /**
     * Source of the icon, the OK button text and the stored warning font size; it must be non-null
     * past the icon step.
     */
    PrescriberView view;
    
    public WarningDialog(java.awt.Frame parent, boolean modal, String title, String text, PrescriberView view) {
        // Passing false makes the dialog non-modal whatever the modal argument says.
        super(parent, false);
        this.view = view;
        // Any exception while setting the icon, such as a null icon, is swallowed and the default
        // icon stays.
        try {
            this.setIconImage(view.icon.getImage());
        } catch (Exception e) {}
            this.remedyLabel = new javax.swing.JLabel();
            this.scrollPane = new javax.swing.JScrollPane();
            this.warningText = new javax.swing.JTextArea();
            this.okButton = new javax.swing.JButton();
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setAlwaysOnTop(true);
            setName("Form"); // NOI18N

            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(PrescriberApp.class).getContext().getResourceMap(WarningDialog.class);
            this.remedyLabel.setFont(resourceMap.getFont("RemedyLabel.font")); // NOI18N
            this.remedyLabel.setText(resourceMap.getString("RemedyLabel.text")); // NOI18N
            this.remedyLabel.setName("RemedyLabel"); // NOI18N

            this.scrollPane.setName("jScrollPane1"); // NOI18N

            this.warningText.setColumns(20);
            this.warningText.setEditable(false);
            this.warningText.setRows(5);
            this.warningText.setName("WarningEdit"); // NOI18N
            // Key presses reach this listener only while the text area has focus.
            this.warningText.addKeyListener(new WarningKeyListener(this));
            this.scrollPane.setViewportView(this.warningText);

            this.okButton.setIcon(resourceMap.getIcon("OKEdit.icon")); // NOI18N
            this.okButton.setText(resourceMap.getString("OKEdit.text")); // NOI18N
            this.okButton.setName("OKEdit"); // NOI18N
            this.okButton.addActionListener(new WarningActionListener(this));

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            // The OK button is fixed at 91 pixels with a 352-pixel gap to its right, while the
            // text pane starts at 794 by 207 and grows with the window.
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(12, 12, 12)
                                    .addComponent(this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE))
                                .addComponent(this.remedyLabel))
                            .addContainerGap())
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(this.okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(352, 352, 352))))
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.remedyLabel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(this.okButton)
                    .addContainerGap())
            );
            pack();
            // Applied after pack, so the title, warning text and button label replace what the
            // resource map supplied above.
            this.remedyLabel.setText(title);
            this.setTitle(title);

            this.warningText.setText(text);
            this.okButton.setText(this.view.resources.strings[0]);
            // A value of -1 means no stored size and keeps the default font; otherwise a stored
            // 14, for example, gives the same family and style at 14 points.
            int fontSize = this.view.getCaseView().getWarningTableFont();
            if (fontSize != -1) {
                Font currentFont = new Font(this.warningText.getFont().getName(),this.warningText.getFont().getStyle(),fontSize);
                this.warningText.setFont(currentFont);
            }
    }

    // Alt+Up / Alt+Down enlarge or shrink the warning text and store the new size
    static void handleKeyPressed(WarningDialog dialog, KeyEvent event) {
        // Codes 38 and 40 are KeyEvent.VK_UP and VK_DOWN; other keys, or these keys without Alt,
        // change nothing.
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                common.dialogs.ResultsTable.changeFontSize(dialog.warningText, 1);
                // Stores the size read back from the font after the change, so the saved value is
                // whatever changeFontSize produced, and the next WarningDialog opens with it.
                dialog.view.getCaseView().setWarningTableFont(dialog.warningText.getFont().getSize());
                return;
            }
            if (event.getKeyCode() == 40) {
                common.dialogs.ResultsTable.changeFontSize(dialog.warningText, -1);
                dialog.view.getCaseView().setWarningTableFont(dialog.warningText.getFont().getSize());
            }
        }
    }

    /**
     * Hides the dialog without disposing it, unlike closing the window, which disposes it under
     * DISPOSE_ON_CLOSE.
     */
    static void handleOk(WarningDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
    }

    private javax.swing.JButton okButton;
    private javax.swing.JLabel remedyLabel;
    /**
     * The only component left package-private; its font size is what handleKeyPressed saves.
     */
    javax.swing.JTextArea warningText;
    private javax.swing.JScrollPane scrollPane;

}
