/*
 * Builds a modal form that takes a text to match, a replacement text, a match position (start,
 * contains or ends) and a scope (selected or all). Every control takes its text from this class's
 * resource map. Each button gets its own listener object holding a reference back to the dialog.
 * The radios have no button group, so those listeners clear the sibling buttons instead. Replace
 * sets confirmed and Close leaves it alone; both only hide the dialog, so its fields stay readable
 * afterwards.
 */
package prescriber.resources;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import prescriber.PrescriberApp;

public final class EditMultipleSymptomsDialog extends JDialog
{
    /**
     * Public, so code outside the package can read the entered text and chosen radios after the
     * dialog is hidden.
     */
    public JTextField containsField;
    public JRadioButton endsRadio;
    public JTextField replaceField;
    public JRadioButton selectedRadio;
    public JRadioButton startRadio;
    // set when the dialog was closed with the Replace button
    public boolean confirmed = false;
    /**
     * Package-private because the listeners in this package read and clear these buttons directly.
     */
    JRadioButton allRadio;
    private JButton closeButton;
    JRadioButton containsRadio;
    private JButton replaceButton;
    private JLabel containsLabel, replaceLabel;

    /** Creates new form Form */
    public EditMultipleSymptomsDialog(Frame parent, boolean modal)
    {
        super(parent, true);
        // Every control must exist before any listener or outside reader touches the fields, so
        // the form is built here.
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        containsLabel = new JLabel();
        containsField = new JTextField();
        replaceLabel = new JLabel();
        replaceField = new JTextField();
        startRadio = new JRadioButton();
        containsRadio = new JRadioButton();
        endsRadio = new JRadioButton();
        closeButton = new JButton();
        replaceButton = new JButton();
        selectedRadio = new JRadioButton();
        allRadio = new JRadioButton();

        // Closing from the window frame disposes the dialog without running any listener, so
        // confirmed stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The texts come from the resource map the running application holds for this dialog
        // class, looked up by keys such as Form.title.
        PrescriberApp app = Application.getInstance(PrescriberApp.class);
        ResourceMap resourceMap = app.getContext().getResourceMap(EditMultipleSymptomsDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        // Resource keys and component names keep the designer identifiers (jLabel1, ContainsEdit),
        // not the field names, so renaming a field leaves them unchanged.
        containsLabel.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        containsLabel.setName("jLabel1"); // NOI18N

        containsField.setText(resourceMap.getString("ContainsEdit.text")); // NOI18N
        containsField.setName("ContainsEdit"); // NOI18N

        replaceLabel.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        replaceLabel.setName("jLabel2"); // NOI18N

        replaceField.setText(resourceMap.getString("ReplaceEdit.text")); // NOI18N
        replaceField.setName("ReplaceEdit"); // NOI18N

        startRadio.setText(resourceMap.getString("StartRadio.text")); // NOI18N
        startRadio.setName("StartRadio"); // NOI18N
        // Swing toggles a radio before firing its action, so each listener sees the button's new
        // state.
        startRadio.addActionListener(new StartRadioListener(this));

        // Contains here and all below start selected, so one position and one scope are chosen
        // before any click.
        containsRadio.setSelected(true);
        containsRadio.setText(resourceMap.getString("ContainsRadio.text")); // NOI18N
        containsRadio.setName("ContainsRadio"); // NOI18N
        containsRadio.addActionListener(new ContainsRadioListener(this));

        endsRadio.setText(resourceMap.getString("EndsRadio.text")); // NOI18N
        endsRadio.setName("EndsRadio"); // NOI18N
        endsRadio.addActionListener(new EndsRadioListener(this));

        closeButton.setText(resourceMap.getString("CloseButton.text")); // NOI18N
        closeButton.setName("CloseButton"); // NOI18N
        closeButton.addActionListener(new CloseListener(this));

        replaceButton.setText(resourceMap.getString("ReplaceButton.text")); // NOI18N
        replaceButton.setName("ReplaceButton"); // NOI18N
        replaceButton.addActionListener(new ReplaceListener(this));

        selectedRadio.setText(resourceMap.getString("SelectedRadio.text")); // NOI18N
        selectedRadio.setName("SelectedRadio"); // NOI18N
        selectedRadio.addActionListener(new SelectedRadioListener(this));

        allRadio.setSelected(true);
        allRadio.setText(resourceMap.getString("AllRadio.text")); // NOI18N
        allRadio.setName("AllRadio"); // NOI18N
        allRadio.addActionListener(new AllRadioListener(this));

        // GroupLayout needs each control in both the horizontal and the vertical group; a control
        // left out of either makes layout fail.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the contains label is followed by a 33-pixel gap and a column holding the
        // position radios, indented 12 pixels, above the text field. The replace row does the same
        // with the scope radios. Both fields prefer 293 pixels but can grow to Short.MAX_VALUE, so
        // widening the dialog widens them. The button row is trailing-aligned, which puts Replace
        // and Close at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(containsLabel)
                        .addGap(33, 33, 33)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(startRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(containsRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(endsRadio))
                            .addComponent(containsField, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(replaceButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(replaceLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(selectedRadio)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(allRadio))
                            .addComponent(replaceField, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Rows stack on their baselines: match text, position radios, replacement text, scope
        // radios, buttons. The only stretchable gap sits above the buttons, so extra height goes
        // there and the buttons stay at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(containsLabel)
                    .addComponent(containsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startRadio)
                    .addComponent(containsRadio)
                    .addComponent(endsRadio))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(replaceLabel)
                    .addComponent(replaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectedRadio)
                    .addComponent(allRadio))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(replaceButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes set above, so the text fields open at their
        // 293-pixel width.
        pack();
    }// </editor-fold>
}
