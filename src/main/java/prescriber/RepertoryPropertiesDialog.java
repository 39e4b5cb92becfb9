/*
 * Builds a modal dialog for editing a repertory's name, author and shortcut, with a single OK
 * button. The three text fields and confirmed are public. The constructor keeps the
 * RepertoryManager so that onOkAction can check the name against the listed repertories other than
 * edited. OK sets confirmed and hides the dialog only when the trimmed name is non-empty and
 * unused; otherwise a UiStrings message appears and the dialog stays open.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import app.data.RepertoryManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class RepertoryPropertiesDialog extends JDialog {
  public RepertoryPropertiesDialog (Frame frame,
                                    boolean modal,
     RepertoryManager repertories0, ImageIcon icon, PrescriberView prescriberView) {
    // The modal argument is not read; super receives true, so the dialog is always modal.
    super (frame, true);
    this.prescriberView = prescriberView;
    RepertoryPropertiesDialog form = this;

    nameLabel = new JLabel ();
    labelauthor = new JLabel ();
    shortcutLabel = new JLabel ();
    nameEdit = new JTextField ();
    authorEdit = new JTextField ();
    shortcutEdit = new JTextField ();
    okButton = new JButton ();

    // With no cancel button, closing the window is the only way to leave without confirming; the
    // dialog is disposed and confirmed stays false.
    setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);

    ResourceMap resourceMap = ((PrescriberApp) Application.getInstance (
	PrescriberApp.class)).getContext ().getResourceMap (
	RepertoryPropertiesDialog.class);
    setTitle (resourceMap.getString ("Form.title"));
    setName ("Form"); // NOI18N

    nameLabel.setText (resourceMap.getString ("RepertoryNameLabel.text"));
    nameLabel.setName ("RepertoryNameLabel"); // NOI18N

    labelauthor.setText (resourceMap.getString ("AuthorLabel.text"));
    labelauthor.setName ("AuthorLabel"); // NOI18N

    shortcutLabel.setText (resourceMap.getString ("ShortcutLabel.text"));
    shortcutLabel.setName ("ShortcutLabel"); // NOI18N

    nameEdit.setText (resourceMap.getString ("NameEdit.text"));
    nameEdit.setName ("NameEdit"); // NOI18N

    authorEdit.setText (resourceMap.getString ("AuthorEdit.text"));
    authorEdit.setName ("AuthorEdit"); // NOI18N

    shortcutEdit.setText (resourceMap.getString ("ShortcutEdit.text"));
    shortcutEdit.setName ("ShortcutEdit"); // NOI18N

    okButton.setIcon (resourceMap.getIcon ("OKButton.icon")); // NOI18N
    okButton.setText (resourceMap.getString ("OKButton.text"));
    okButton.setName ("OKButton"); // NOI18N
    okButton.addActionListener (new RepertoryPropertiesActionListener (form));

    GroupLayout layout = new GroupLayout (getContentPane ());
    getContentPane ().setLayout (layout);
    // The labels form one column and the three fields a second that grows from 257 pixels; OK sits
    // 162 pixels in at a fixed width of 83.
    layout.setHorizontalGroup (layout.createParallelGroup (GroupLayout.LEADING).add (layout.createSequentialGroup ()
	.add (layout.createParallelGroup (GroupLayout.LEADING)
	.add (layout.createSequentialGroup ().addContainerGap ()
	.add (layout.createParallelGroup (GroupLayout.LEADING).add (nameLabel).add (labelauthor).add (shortcutLabel))
	.addPreferredGap (LayoutStyle.RELATED)
	.add (layout.createParallelGroup (GroupLayout.LEADING).add (authorEdit, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE).add (nameEdit, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE).add (shortcutEdit, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)))
	.add (layout.createSequentialGroup ().add (162, 162, 162).add (okButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)))
	.addContainerGap ()));

    // Each label shares a baseline with its field, an 18-pixel gap separates the last row from OK,
    // and a flexible bottom gap absorbs extra height.
    layout.setVerticalGroup (layout.createParallelGroup (GroupLayout.LEADING).add (layout.createSequentialGroup ().addContainerGap ()
	.add (layout.createParallelGroup (GroupLayout.BASELINE).add (nameLabel).add (nameEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	.addPreferredGap (LayoutStyle.RELATED)
	.add (layout.createParallelGroup (GroupLayout.BASELINE).add (labelauthor).add (authorEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	.addPreferredGap (LayoutStyle.RELATED)
	.add (layout.createParallelGroup (GroupLayout.BASELINE).add (shortcutEdit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add (shortcutLabel))
	.add (18, 18, 18)
	.add (okButton)
	.addContainerGap (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // Packed with the resource-map texts; the UiStrings title and labels set next replace them
    // without another pack.
    pack ();

    okButton.setText(prescriberView.resources.strings[0]);
    setTitle(prescriberView.resources.strings[515]);
    nameLabel.setText(prescriberView.resources.strings[516]);
    labelauthor.setText(prescriberView.resources.strings[517]);
    shortcutLabel.setText(prescriberView.resources.strings[518]);
    
    try {
      // A null icon throws inside the try and is ignored, keeping the default icon.
      setIconImage(icon.getImage ());
    } catch (Exception exception) {
    }
    // Kept by reference; onOkAction reads it on every OK press, so it must be non-null by then.
    repositories = repertories0;
  }

  // Handles the OK button; the name must not be empty or already used by another repertory.
  static void onOkAction (RepertoryPropertiesDialog dialog, ActionEvent event) {
    // A name of only spaces counts as empty: "   " trims to "" and brings up the message at
    // UiStrings index 519.
    if (dialog.nameEdit.getText ().trim ().equals ("")) {
      common.dialogs.ResultsTable.showMessageDialog((JFrame) dialog.getParent (), dialog.prescriberView.resources.strings[519]);
      return;
    }
    // Names are compared trimmed and ignoring case, so " Kent " clashes with "kent". Null entries
    // and the repertory being edited are skipped, so any other name already listed is rejected.
    for (int i = 0; i < dialog.repositories.getRepertoryCount (); i++) {
      if (dialog.repositories.getRepertory (i) != null && dialog.repositories.getRepertory (i) != dialog.edited
          && dialog.repositories.getRepertory (i).getRepertoryName ().trim ().equalsIgnoreCase (dialog.nameEdit.getText ().trim ())) {
        common.dialogs.ResultsTable.showMessageDialog((JFrame) dialog.getParent (), dialog.prescriberView.resources.strings[520]);
        return;
      }
    }
    // Author and shortcut are not checked and stay as typed in their public fields.
    dialog.confirmed = true;
    dialog.setVisible (false);
  }

  /**
   * Becomes true only after onOkAction has accepted the name.
   */
  public boolean confirmed = false;
  public javax.swing.JTextField authorEdit;
  private javax.swing.JLabel labelauthor=null;
  public javax.swing.JTextField nameEdit=null;
  private javax.swing.JButton okButton=null;
  private javax.swing.JLabel nameLabel=null;
  private javax.swing.JLabel shortcutLabel=null;
  public javax.swing.JTextField shortcutEdit=null;

  /**
   * Queried for its count and each repertory during the name clash check in onOkAction.
   */
  RepertoryManager repositories;
  /** The repertory whose properties are edited; null for a new one. */
  app.data.Repertory edited;
  /**
   * Supplies the UiStrings texts and both validation messages.
   */
  PrescriberView prescriberView;
}
