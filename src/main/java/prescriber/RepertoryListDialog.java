/*
 * Builds a modal dialog with one label, a repertory combo box, and OK and Cancel buttons. Both
 * static handlers hide the dialog, but only onOkAction sets confirmed to true. The combo box and
 * label are public, and setMessage replaces the label text after construction.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class RepertoryListDialog extends JDialog {
  public RepertoryListDialog (Frame frame, boolean modal,
	  ImageIcon icon , PrescriberView prescriberView) {
    // The modal argument is not read; super receives true, so the dialog is always modal.
    super (frame, true);
    RepertoryListDialog form = this;

    okButton = new JButton ();
    cancelButton = new JButton ();
    repertoryComboBox = new JComboBox ();
    label = new JLabel ();

    // Closing the window disposes the dialog and leaves confirmed false.
    setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    setName ("Form"); // NOI18N

    ResourceMap resourceMap = ((PrescriberApp) Application.getInstance (
	PrescriberApp.class)).getContext ().getResourceMap (
	RepertoryListDialog.class);

    okButton.setIcon (resourceMap.getIcon ("OKButton.icon")); // NOI18N
    okButton.setText (resourceMap.getString ("OKButton.text"));
    okButton.setName ("OKButton"); // NOI18N
    okButton.addActionListener (new RepertoryListActionListener (form));

    cancelButton.setIcon (resourceMap.getIcon ("CancelButton.icon")); // NOI18N
    cancelButton.setText (resourceMap.getString ("CancelButton.text"));
    cancelButton.setName ("CancelButton"); // NOI18N
    cancelButton.addActionListener (new RepertoryListCancelListener (form));

    // Starts with four fixed entries; the field is public, so other classes can swap its model or
    // read its selection.
    repertoryComboBox.setModel (new DefaultComboBoxModel (new String[] {
	"Item 1", "Item 2", "Item 3", "Item 4"
    }));
    repertoryComboBox.setName ("RepertoryComboBox"); // NOI18N

    label.setText (resourceMap.getString ("jLabel1.text"));
    label.setName ("jLabel1"); // NOI18N

    GroupLayout layout = new GroupLayout (getContentPane ());
    getContentPane ().setLayout (layout);
    // The label and combo box share a row, with the combo box growing from 357 pixels; a flexible
    // gap between OK (fixed at 82 wide) and Cancel absorbs extra width.
    layout.setHorizontalGroup (
	layout.createParallelGroup (GroupLayout.LEADING).add (
	layout.createSequentialGroup ().addContainerGap ().add (label).addPreferredGap (LayoutStyle.RELATED).add (repertoryComboBox, 0, 357, Short.MAX_VALUE).addContainerGap ()).add (
	layout.createSequentialGroup ().add (114, 114, 114).add (okButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE).addPreferredGap (LayoutStyle.RELATED, 120, Short.MAX_VALUE).add (cancelButton).add (89, 89, 89)));
    
    layout.setVerticalGroup (
	layout.createParallelGroup (GroupLayout.LEADING).add (
	layout.createSequentialGroup ().addContainerGap ().add (layout.createParallelGroup (GroupLayout.BASELINE).add (label).add (repertoryComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap (LayoutStyle.RELATED, 15, Short.MAX_VALUE).add (layout.createParallelGroup (GroupLayout.BASELINE).add (cancelButton).add (okButton)).addContainerGap ()));
    
    // Packed with the resource-map texts; the UiStrings texts set next do not cause another pack.
    pack ();

    // UiStrings entries looked up by fixed index replace the resource-map texts; no window title
    // is set in either step.
    label.setText(prescriberView.resources.strings[514]);
    okButton.setText(prescriberView.resources.strings[0]);
    cancelButton.setText(prescriberView.resources.strings[1]);
    
    try {
        // A null icon throws inside the try and is ignored, keeping the default icon.
        setIconImage (icon.getImage ());
    } catch (Exception exception) {
    }
	
  }

  public final void setMessage (String message) {
	  // The dialog is not packed again, so its size still reflects the earlier label text.
	  label.setText (message);
  }

  // Handles the OK button.
  static void onOkAction (RepertoryListDialog dialog, ActionEvent event) {
    // Set before hiding, so it is already true when a modal setVisible(true) call returns.
    dialog.confirmed = true;
    dialog.setVisible (false);
  }

  // Handles the cancel button.
  static void onCancelAction (RepertoryListDialog dialog, ActionEvent event) {
    dialog.setVisible (false);
  }
  
  /**
   * Set only at construction and by onOkAction; nothing here resets it to false.
   */
  public  boolean confirmed = false;
  private javax.swing.JButton cancelButton=null;
  private javax.swing.JButton okButton = null;
  public javax.swing.JComboBox repertoryComboBox=null;
  public javax.swing.JLabel label=null;
}
