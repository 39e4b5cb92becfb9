/*
 * Builds a modal dialog that asks for a patient name, a prescribed remedy, which of five desktops
 * (numbered 0 to 4) to print, and whether to combine them. The constructor lays out the widgets
 * and then replaces their resource-map texts with UiStrings entries. It then stores the used and
 * selected desktop arrays and calls initDesktops, which derives the unused desktops and sets up
 * the check boxes through setAllDesktops. The static handlers react to the check box and the
 * buttons, and OK closes the dialog only when getSelectedDesktops is non-empty. After the dialog
 * is hidden, confirmed and the getters report what was entered.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import common.UiStrings;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public final class PrintDialog extends JDialog {
  /**
   * Desktop indices passed in by the caller, expected to be distinct values in 0..4 because
   * initDesktops sizes the unused array from this length; getSelectedDesktops returns this same
   * array when the "all" box is in effect.
   */
  private int[] usedDesktops;
  /**
   * Ascending indices in 0..4 that are missing from usedDesktops; setAllDesktops disables their
   * check boxes in both modes.
   */
  private int[] unusedDesktops;
  private int[] selectedDesktops;
  /**
   * In this class only onOkAction sets this to true, and only after the selection check passes.
   */
  public boolean confirmed = false;
  
  /**
   * Supplies the UiStrings texts and the message shown when OK is pressed with nothing selected.
   */
  PrescriberView prescriberView;
  
  public final boolean isCombined() {
    return combineDesktopsCheckBox.isSelected();
  }
  
  /**
   * Returns usedDesktops itself when the "all" box is both ticked and enabled; otherwise builds a
   * fresh array from the individual boxes.
   */
  public final int[] getSelectedDesktops() {
    if (allDesktopsCheckBox.isSelected() && allDesktopsCheckBox.isEnabled()) {
      return usedDesktops;
    }
    ArrayList<Integer> lDesktopList = new ArrayList<Integer>();

    // A box counts only if it is both ticked and enabled. For example, with desktop1 and desktop4
    // ticked but desktop4 disabled, the result is {0}.
    if (desktop1CheckBox.isSelected()) {
      if (desktop1CheckBox.isEnabled()) {
        lDesktopList.add(0);
      }
    }
    if (desktop2CheckBox.isSelected()) {
      if (desktop2CheckBox.isEnabled()) {
        lDesktopList.add(1);
      }
    }
    if (desktop3CheckBox.isSelected()) {
      if (desktop3CheckBox.isEnabled()) {
        lDesktopList.add(2);
      }
    }
    if (desktop4CheckBox.isSelected()) {
      if (desktop4CheckBox.isEnabled()) {
        lDesktopList.add(3);
      }
    }
    if (desktop5CheckBox.isSelected()) {
      if (desktop5CheckBox.isEnabled()) {
        lDesktopList.add(4);
      }
    }
    // Copies the boxed list into a primitive array of exactly its size, in ascending index order;
    // with nothing ticked it is zero-length, which onOkAction rejects.
    int[] lResult = new int[lDesktopList.size()];
    int lCounter = 0;
    for (int desktop : lDesktopList) {
      lResult[lCounter++] = desktop;
    }
    return lResult;
  }
  
  /**
   * Trimmed, so input made only of spaces comes back as an empty string.
   */
  public final String getPatientName() {
    return patientNameEdit.getText().trim();
  }

  public final String getRemedy() {
    return remedyEdit.getText().trim();
  }
  
  /**
   * With true, ticks "all" and disables every desktop box; with false, unticks it and enables
   * them. In both cases all five boxes are then unticked and those in unusedDesktops are disabled,
   * so unusedDesktops must be set before the first call. For example, with unused {1,4} and false,
   * desktop1, desktop3 and desktop4 end up enabled.
   */
  final void setAllDesktops(boolean desktops) {
    this.allDesktopsCheckBox.setSelected(desktops);
    this.desktop1CheckBox.setEnabled(!desktops);
    desktop2CheckBox.setEnabled(!desktops);
    desktop3CheckBox.setEnabled(!desktops);
    desktop4CheckBox.setEnabled(!desktops);
    desktop5CheckBox.setEnabled(!desktops);

    this.desktop1CheckBox.setSelected(false);
    desktop2CheckBox.setSelected(false);
    desktop3CheckBox.setSelected(false);
    desktop4CheckBox.setSelected(false);
    desktop5CheckBox.setSelected(false);

    // Runs after the enabling step so that unused desktops stay disabled even when "all" is off.
    for (int lFor = 0; lFor < unusedDesktops.length; lFor++) {
      if (unusedDesktops[lFor] == 0) {
        this.desktop1CheckBox.setEnabled(false);
      }
      if (unusedDesktops[lFor] == 1) {
        desktop2CheckBox.setEnabled(false);
      }
      if (unusedDesktops[lFor] == 2) {
        desktop3CheckBox.setEnabled(false);
      }
      if (unusedDesktops[lFor] == 3) {
        desktop4CheckBox.setEnabled(false);
      }
      if (unusedDesktops[lFor] == 4) {
        desktop5CheckBox.setEnabled(false);
      }
    }
  }
  
  /**
   * Computes unusedDesktops as the complement of usedDesktops within 0..4, then resets the boxes
   * and ticks the initial selection. For example, used {0,2} gives unused {1,3,4}.
   */
  private void initDesktops() {
    // If usedDesktops holds duplicates or values outside 0..4, more indices are missing than slots
    // exist and the store below throws ArrayIndexOutOfBoundsException; more than five entries
    // gives a negative size and NegativeArraySizeException.
    unusedDesktops = new int[5 - usedDesktops.length];
    int lFound = 0;
    int lCount = 0;
    for (int lFor = 0; lFor < 5; lFor++) {
      lFound = 0;
      for (int lFor2 = 0; lFor2 < usedDesktops.length; lFor2++) {
        if (usedDesktops[lFor2] == lFor) {
          lFound = 1;
          break;
        }
      }
      if (lFound == 0) {
        unusedDesktops[lCount++] = lFor;
      }
    }

    // Has to come before the ticking loop, because setAllDesktops unticks every box.
    setAllDesktops(false);

    // now select selected desktops
    for (int lFor = 0; lFor < selectedDesktops.length; lFor++) {
      // An index that is also unused gets ticked on a disabled box, which getSelectedDesktops then
      // ignores; values outside 0..4 tick nothing.
      if (selectedDesktops[lFor] == 0) {
        this.desktop1CheckBox.setSelected(true);
      }
      if (selectedDesktops[lFor] == 1) {
        desktop2CheckBox.setSelected(true);
      }
      if (selectedDesktops[lFor] == 2) {
        desktop3CheckBox.setSelected(true);
      }
      if (selectedDesktops[lFor] == 3) {
        desktop4CheckBox.setSelected(true);
      }
      if (selectedDesktops[lFor] == 4) {
        desktop5CheckBox.setSelected(true);
      }
    }
  }
  
  public PrintDialog(Frame frame,
                     boolean modal,
                     int[] usedDesktops,
                     int[] selectedDesktops,
                     ImageIcon icon,
                     PrescriberView prescriberView) {
    // The modal argument is not read: super receives true, so the dialog is always modal.
    super(frame, true);
    this.prescriberView = prescriberView;
    
    PrintDialog dialog = this;   

    dialog.patientNameLabel = new JLabel();
    dialog.patientNameEdit = new JTextField();
    dialog.prescribedRemedyLabel = new JLabel();
    dialog.remedyEdit = new JTextField();
    dialog.separator = new JSeparator();
    dialog.printRepertorizationDesktopsLabel = new JLabel();
    dialog.allDesktopsCheckBox = new JCheckBox();
    dialog.desktop1CheckBox = new JCheckBox();
    dialog.desktop4CheckBox = new JCheckBox();
    dialog.desktop2CheckBox = new JCheckBox();
    dialog.desktop5CheckBox = new JCheckBox();
    dialog.desktop3CheckBox = new JCheckBox();
    dialog.okButton = new JButton();
    dialog.cancelButton = new JButton();
    dialog.combineDesktopsCheckBox = new JCheckBox();

    // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes the dialog and leaves
    // confirmed untouched.
    dialog.setDefaultCloseOperation(2);
    // Texts, names and icons come first from the Swing Application Framework resource map for this
    // class; most texts are replaced after pack.
    ResourceMap resourceMap = ((PrescriberApp)Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(PrintDialog.class);
    dialog.setTitle(resourceMap.getString("Form.title", new Object[0]));
    dialog.setName("Form");

    dialog.patientNameLabel.setText(resourceMap.getString("PatientNameLabel.text", new Object[0]));
    dialog.patientNameLabel.setName("PatientNameLabel");

    dialog.patientNameEdit.setText(resourceMap.getString("PatientNameEdit.text", new Object[0]));
    dialog.patientNameEdit.setName("PatientNameEdit");

    dialog.prescribedRemedyLabel.setText(resourceMap.getString("PrescribedRemedyLabel.text", new Object[0]));
    dialog.prescribedRemedyLabel.setName("PrescribedRemedyLabel");

    dialog.remedyEdit.setText(resourceMap.getString("RemedyEdit.text", new Object[0]));
    dialog.remedyEdit.setName("RemedyEdit");

    dialog.separator.setName("jSeparator1");

    dialog.printRepertorizationDesktopsLabel.setText(resourceMap.getString("PrintRepertorizationDesktopsLabel.text", new Object[0]));
    dialog.printRepertorizationDesktopsLabel.setName("PrintRepertorizationDesktopsLabel");

    dialog.allDesktopsCheckBox.setText(resourceMap.getString("AllDesktopsCheckBox.text", new Object[0]));
    dialog.allDesktopsCheckBox.setName("AllDesktopsCheckBox");
    dialog.allDesktopsCheckBox.addActionListener(new PrintDialogOkListener(dialog));

    dialog.desktop1CheckBox.setText(resourceMap.getString("Desktop1CheckBox.text", new Object[0]));
    dialog.desktop1CheckBox.setName("Desktop1CheckBox");

    dialog.desktop4CheckBox.setText(resourceMap.getString("Desktop4CheckBox.text", new Object[0]));
    dialog.desktop4CheckBox.setName("Desktop4CheckBox");

    dialog.desktop2CheckBox.setText(resourceMap.getString("Desktop2CheckBox.text", new Object[0]));
    dialog.desktop2CheckBox.setName("Desktop2CheckBox");

    dialog.desktop5CheckBox.setText(resourceMap.getString("Desktop5CheckBox.text", new Object[0]));
    dialog.desktop5CheckBox.setName("Desktop5CheckBox");

    dialog.desktop3CheckBox.setText(resourceMap.getString("Desktop3CheckBox.text", new Object[0]));
    dialog.desktop3CheckBox.setName("Desktop3CheckBox");

    dialog.okButton.setIcon(resourceMap.getIcon("OKButton.icon"));
    dialog.okButton.setText(resourceMap.getString("OKButton.text", new Object[0]));
    dialog.okButton.setName("OKButton");
    dialog.okButton.addActionListener(new PrintDialogCancelListener(dialog));

    dialog.cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon"));
    dialog.cancelButton.setText(resourceMap.getString("CancelButton.text", new Object[0]));
    dialog.cancelButton.setName("CancelButton");
    dialog.cancelButton.addActionListener(new PrintDialogPreviewListener(dialog));

    dialog.combineDesktopsCheckBox.setText(resourceMap.getString("CombineDesktopsCheckBox.text", new Object[0]));
    dialog.combineDesktopsCheckBox.setName("CombineDesktopsCheckBox");
    // This swing-layout GroupLayout is built with raw constants: alignment 1 leading, 2 trailing,
    // 3 baseline; size -1 default, -2 preferred, 32767 Short.MAX_VALUE; preferred gap 0 related.
    GroupLayout layout = new GroupLayout(dialog.getContentPane());
    dialog.getContentPane().setLayout(layout);

    // Labels form one column and the name and remedy fields another that grows from 283 pixels.
    // The desktop boxes are indented in 12-pixel steps under their heading, with desktop1 and
    // desktop4 trailing-aligned in one column. OK and Cancel keep fixed widths of 92 and 94
    // pixels.
    layout.setHorizontalGroup(layout.createParallelGroup(1)
    		.add(layout.createSequentialGroup()
    		.add(layout.createParallelGroup(1)
    		.add(layout.createSequentialGroup()
    		.addContainerGap()
    		.add(layout.createParallelGroup(1)
    		.add(dialog.separator, -1, 376, 32767)
    		.add(layout.createSequentialGroup()
    		.add(layout.createParallelGroup(1)
    		.add(dialog.prescribedRemedyLabel)
    		.add(dialog.patientNameLabel))
    		.addPreferredGap(0)
    		.add(layout.createParallelGroup(1)
    		.add(dialog.patientNameEdit, -1, 283, 32767)
    		.add(dialog.remedyEdit, -1, 283, 32767)))
    		.add(layout.createSequentialGroup()
    		.add(12, 12, 12)
    		.add(layout.createParallelGroup(1)
    		.add(dialog.printRepertorizationDesktopsLabel)
    		.add(layout.createSequentialGroup()
    		.add(12, 12, 12)
    		.add(layout.createParallelGroup(1)
    		.add(dialog.allDesktopsCheckBox)
    		.add(layout.createSequentialGroup()
    		.add(12, 12, 12)
    		.add(layout.createParallelGroup(2)
    		.add(dialog.desktop1CheckBox)
    		.add(dialog.desktop4CheckBox))
    		.add(12, 12, 12)
    		.add(layout.createParallelGroup(1)
    		.add(layout.createSequentialGroup()
    		.add(dialog.desktop2CheckBox)
    		.add(18, 18, 18)
    		.add(dialog.desktop3CheckBox))
    		.add(dialog.desktop5CheckBox)))))
    		.add(dialog.combineDesktopsCheckBox))
    		.add(43, 43, 43))))
    		.add(layout.createSequentialGroup()
    		.add(96, 96, 96)
    		.add(dialog.okButton, -2, 92, -2)
    		.add(53, 53, 53)
    		.add(dialog.cancelButton, -2, 94, -2)))
    		.addContainerGap())
    		);

    // Each label shares a baseline with its field, the desktop boxes form two rows (1–3 and 4–5),
    // and a flexible top gap absorbs extra height.
    layout.setVerticalGroup(layout.createParallelGroup(1)
    		.add(layout.createSequentialGroup()
    		.addContainerGap(-1, 32767)
    		.add(layout.createParallelGroup(3)
    		.add(dialog.patientNameLabel)
    		.add(dialog.patientNameEdit, -2, -1, -2))
    		.addPreferredGap(0)
    		.add(layout.createParallelGroup(3)
    		.add(dialog.prescribedRemedyLabel)
    		.add(dialog.remedyEdit, -2, -1, -2))
    		.add(18, 18, 18)
    		.add(dialog.separator, -2, 10, -2)
    		.addPreferredGap(0)
    		.add(dialog.printRepertorizationDesktopsLabel)
    		.addPreferredGap(0)
    		.add(dialog.allDesktopsCheckBox)
    		.addPreferredGap(0)
    		.add(layout.createParallelGroup(3)
    		.add(dialog.desktop1CheckBox)
    		.add(dialog.desktop3CheckBox)
    		.add(dialog.desktop2CheckBox))
    		.addPreferredGap(0)
    		.add(layout.createParallelGroup(3)
    		.add(dialog.desktop4CheckBox)
    		.add(dialog.desktop5CheckBox))
    		.addPreferredGap(0)
    		.add(dialog.combineDesktopsCheckBox)
    		.add(11, 11, 11)
    		.add(layout.createParallelGroup(1)
    		.add(dialog.cancelButton)
    		.add(dialog.okButton))
    		.addContainerGap()));

    // Sizes the window from the resource-map texts; it is not packed again after the UiStrings
    // texts below replace them.
    dialog.pack();
    
    // The visible texts come from UiStrings entries looked up by fixed index and override the
    // resource-map ones.
    UiStrings resources=prescriberView.resources;
    dialog.patientNameLabel.setText(resources.strings[477]);
    dialog.prescribedRemedyLabel.setText(resources.strings[478]);
    dialog.printRepertorizationDesktopsLabel.setText(resources.strings[479]);
    
    
    dialog.allDesktopsCheckBox.setText(resources.strings[480]);
    dialog.desktop1CheckBox.setText(resources.strings[56]);
    dialog.desktop2CheckBox.setText(resources.strings[57]);
    dialog.desktop3CheckBox.setText(resources.strings[58]);
    dialog.desktop4CheckBox.setText(resources.strings[59]);
    dialog.desktop5CheckBox.setText(resources.strings[60]);
   
    dialog.okButton.setText(resources.strings[0]);
    dialog.cancelButton.setText(resources.strings[1]);
    dialog.setTitle(resources.strings[495]);
    
    // A null icon throws inside the try and is ignored, so the default window icon stays.
    try {
      dialog.setIconImage(icon.getImage());
    } catch (Exception exception) {
    }
    confirmed = false;
    
    // Both arrays are kept by reference and must be set before initDesktops, which reads them.
    this.usedDesktops = usedDesktops;
    this.selectedDesktops = selectedDesktops;

    initDesktops();
    
    prescriberView.resources.applyOrientation(patientNameEdit);
    prescriberView.resources.applyOrientation(remedyEdit);
    
  }

  // Handles the "all desktops" check box.
  static void onAllDesktopsAction(PrintDialog dialog, ActionEvent event) {
    // Passes the box's new state on, so the individual boxes follow it and lose any ticks they
    // had.
    dialog.setAllDesktops(dialog.allDesktopsCheckBox.isSelected());
  }

  // Handles the OK button; at least one desktop has to be chosen.
  static void onOkAction(PrintDialog dialog, ActionEvent event) {
    if (dialog.getSelectedDesktops().length == 0) {
      // The dialog stays open, so the user can tick a desktop and press OK again.
      common.dialogs.ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.prescriberView.resources.strings[476]);
      return;
    }
    // confirmed is set before hiding, and hiding rather than disposing keeps the widgets, so the
    // getters still work once the modal setVisible(true) call returns.
    dialog.confirmed = true;
    dialog.setVisible(false);
  }

  // Handles the cancel button.
  static void onCancelAction(PrintDialog dialog, ActionEvent event) {
    // Only hides the dialog; confirmed keeps whatever value it had.
    dialog.setVisible(false);
  }
  
  private JButton cancelButton;
  private JCheckBox combineDesktopsCheckBox;
  private JCheckBox desktop1CheckBox;
  private JCheckBox desktop2CheckBox;
  private JCheckBox desktop3CheckBox;
  private JCheckBox desktop4CheckBox;
  private JCheckBox desktop5CheckBox;
  private JButton okButton;
  private JTextField patientNameEdit;
  private JLabel patientNameLabel;
  private JLabel prescribedRemedyLabel;
  private JLabel printRepertorizationDesktopsLabel;
  private JTextField remedyEdit;
  private JSeparator separator;
  JCheckBox allDesktopsCheckBox;
}
