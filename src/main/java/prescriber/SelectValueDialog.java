package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import common.UiStrings;

/**
 * Modal dialog prompting the user to pick a value from a combo box.
 */
public final class SelectValueDialog extends JDialog
{
        /**
         * Button to hide the dialog and cancel the value selected by the user.
         */
	private JButton cancelButton;
        
        /**
         * Combo box containing valid values selectable by the user.
         */
	public JComboBox valueCombo;

        /**
         * Label displayed above the value combo box.
         */
	public JLabel mainLabel;

        /**
         * Button to hide the dialog and confirm the value selected by the user.
         */
	private JButton okButton;

        /**
         * Constructor instantiates this object with appropriate UI component.
         * 
         * @param parent The parent frame that instantiates this dialog
         * @param option
         * @param localizer Applies the orientation of the current language to the components
         */
	public SelectValueDialog(Frame parent,boolean option, UiStrings localizer)
	{
		// Modal, so showing the dialog blocks until OK or Cancel hides it.
		super(parent,true);
		// Must come before applyOrientation, which needs the combo box and label created here.
		initComponents();	

		// Applies appropriate orientation to localizer-sensitive components
		localizer.applyOrientation(this.valueCombo);
		localizer.applyOrientation(this.mainLabel);
	}
	
	private void initComponents() 
	{
            mainLabel = new JLabel();
            // Created empty; this class adds no values to it.
            valueCombo = new JComboBox<>();
            okButton = new JButton();
            cancelButton = new JButton();

            // Closing the window disposes it and, like Cancel, clears the selection.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            addWindowListener(new java.awt.event.WindowAdapter()
            {
                @Override
                public void windowClosing(java.awt.event.WindowEvent evt)
                {
                    cancelButtonActionPerformed(null);
                }
            });
            setName("Form");

            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext()
                    .getResourceMap(SelectValueDialog.class);
            // Default text from the resource map; it can be replaced through the public mainLabel.
            mainLabel.setText(resourceMap.getString("MainLabel.text", new Object[0])); // NOI18N
            mainLabel.setName("MainLabel");

            valueCombo.setName("Edit");

            okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
            okButton.setText(resourceMap.getString("OKButton.text", new Object[0])); // NOI18N
            okButton.setName("OKButton");
            okButton.addActionListener(new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent evt) 
                {
                    okButtonActionPerformed(evt);
                }
            });

            cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon")); // NOI18N
            cancelButton.setText(resourceMap.getString("CancelButton.text", new Object[0])); // NOI18N
            cancelButton.setName("CancelButton");
            cancelButton.addActionListener(new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent evt) 
                {
                    cancelButtonActionPerformed(evt);
                }
            });

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(12, 12, 12)
                            .addComponent(valueCombo, 0, 196, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(okButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelButton))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(mainLabel, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                            .addContainerGap())))
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(mainLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(valueCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            pack();
        }
	/**
	* Handler for okButton action.
	*/
	void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Only hides; the caller reads the choice from valueCombo once the modal call returns.
		this.setVisible(false);		
	}
	/**
	* Handler for cancelButton action; clears the selected value.
	*/
	void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Index -1 clears the selection, so getSelectedItem returns null; that is how a caller
		// tells Cancel from OK.
		this.valueCombo.setSelectedIndex(-1);		
		this.setVisible(false);
	}
}
