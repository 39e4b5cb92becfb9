/*
 * Edits one rubric of a Repertory as text: its title in symptomField and its remedies as a run of
 * "name weight" pairs in editor. The constructor fills both from the given DrugGroup, and the
 * first rendering is kept in originalText, the baseline that hasChanges, Cancel and Commit compare
 * against. Commit first renames through profile.getSymptoms(). Only when the text differs from the
 * baseline does it parse the text with profile.parseQuery, reconcile the stored remedy entries for
 * that rubric and rebuild the rubric from storage. The help button appends remedies chosen in
 * AddRemedyDialog to the text.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import common.dialogs.ResultsTable;

import app.data.Option;
import app.data.Repertory;
import app.data.block.Chapter;
import app.data.block.DataBlock;
import app.data.block.SortedItem;
import app.data.store.LanguageEntry;
import app.symbols.DrugGroup;

/**
Simple editor for a rubric: its name and the list of its remedies with their weights.
The user can rename the rubric, remove remedies, add them or change their weights.
  */
public final class ListDialog extends JDialog 
{ 
  /**
   * Supplies the grade used to scale weights, the symptom index, the remedy lookups and the stored
   * remedy-symptom data that Commit changes.
   */
  Repertory profile; //This links to the "parent" profile...
  /**
   * The rubric being edited. Its children are sorted in place by populateEditor, and its title is
   * updated by a successful rename.
   */
  DrugGroup session = null; //This is the session to which we refer...
  /**
   * Set only once, by the first populateEditor call, so later refills never move the baseline.
   */
  String originalText = null;
  /**
   * Used for the message texts in view.resources and as the frame that owns the remedy picker.
   */
  PrescriberView view = null;
  

  /**
   * True as soon as the text area differs in any way from the first rendering, including a change
   * in whitespace alone.
   */
  public final boolean hasChanges()
  {
    if (!originalText.equals(editor.getText())) return true;
    return false;
  }

	/** Creates new form Form */
	public ListDialog(java.awt.Frame parent, boolean modal, 
            DrugGroup currentSession, Repertory currentProfile,
            PrescriberView pv)
	{ 
		super(parent, true); //Modal...
		

		// Must come first so that symptomField and editor exist. populateEditor in turn needs
		// session and profile to be assigned, because it reads the grade and the children.
		initComponents(); //Prepare the various visual items.
		session = currentSession; //Make note of the session to be edited...
    profile = currentProfile;
    view = pv;
		symptomField.setText(currentSession.title);
    populateEditor(); //Display the content of the session.
    if (profile != null)
    {
      profile.applyOrientation(symptomField);
      profile.applyOrientation(editor);
    }
	}

 /** Fills the editor with the names of the session's remedies and their weights.
	*/
	private void populateEditor()
	{
    String rubricContentsGerman = "";
    // Weights are stored as fractions and shown as whole numbers after being multiplied by this
    // grade.
    byte weightMultiplier = profile.getGrade(); //The multiplier for scaling the weights.
    // Sorts session.children in place, so the shown order and the order the caller sees both
    // follow the SortedItem ordering.
    Collections.sort(session.children);
    // Each child becomes "fullName scaledWeight" followed by two spaces. For example, weight 0.5
    // with grade 4 gives "Acon 2  ". The int cast truncates, so 0.6 with grade 4 shows 2.
    for (int i = 0; i < session.children.size(); i++) //One by one...
    {
      //The name + some trailing space
      rubricContentsGerman+=((SortedItem) session.children.get(i)).info.fullName + " " +
        ((int)(((SortedItem) session.children.get(i)).weight*weightMultiplier))
        + "  ";
    }
    // The null check keeps originalText from being overwritten if this method runs again.
    if (originalText == null) originalText = rubricContentsGerman;
		editor.setText(rubricContentsGerman);

    // Ctrl+C and Ctrl+X are rebound to the action name "nothing" in place of their default copy
    // and cut bindings.
    editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_DOWN_MASK),"nothing");
    editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_DOWN_MASK),"nothing");
    editor.setWrapStyleWord(true);
    editor.setLineWrap(true);

    editor.requestFocus();
    // With no left component ever set, a zero divider position and size leave the editor taking
    // the whole pane, and disabling the pane stops the user from dragging it open.
    splitPane.setDividerLocation(0); //Hiding the top part...
    splitPane.setDividerSize(0);
    splitPane.setEnabled(false); //The splitpane is now disabled
	}



	private void initComponents()
	{

		editorPanel = new javax.swing.JPanel();
		splitPane = new javax.swing.JSplitPane();
		editorScrollPane = new javax.swing.JScrollPane();
		editor = new javax.swing.JTextArea();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		helpButton = new javax.swing.JButton();
		symptomField = new javax.swing.JTextField();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setName("Form"); // NOI18N
		// onKeyPress, formWindowClosing and formWindowClosed have empty bodies, so these listeners
		// have no effect.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});
		addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				onKeyPress(evt);
			}
		});

		editorPanel.setName("jPanel1"); // NOI18N

		splitPane.setName("jSplitPane1"); // NOI18N

		editorScrollPane.setName("jScrollPane1"); // NOI18N

		editor.setColumns(20);
		editor.setRows(5);
		editor.setName("editor"); // NOI18N
		editorScrollPane.setViewportView(editor);

		splitPane.setRightComponent(editorScrollPane);

		org.jdesktop.layout.GroupLayout editorPanelLayout = new org.jdesktop.layout.GroupLayout(editorPanel);
		editorPanel.setLayout(editorPanelLayout);
		editorPanelLayout.setHorizontalGroup(
			editorPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(splitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE)
		);
		// The split pane's height is fixed at its preferred size of 266.
		editorPanelLayout.setVerticalGroup(
			editorPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(splitPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 266, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		);

		ResourceMap resourceMap = ((PrescriberApp)Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(ListDialog.class);
		okButton.setIcon(resourceMap.getIcon("okButton.icon")); // NOI18N
		okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
		okButton.setName("okButton"); // NOI18N
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CommitButtonActionPerformed(evt);
			}
		});

		cancelButton.setIcon(resourceMap.getIcon("cancelButton.icon")); // NOI18N
		cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
		cancelButton.setName("cancelButton"); // NOI18N
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});

		helpButton.setIcon(resourceMap.getIcon("jButton1.icon")); // NOI18N
		helpButton.setText(resourceMap.getString("jButton1.text")); // NOI18N
		helpButton.setName("jButton1"); // NOI18N
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				HelpButtonActionPerformed(evt);
			}
		});

		// This resource text is only temporary, because the constructor replaces it with the
		// session title.
		symptomField.setText(resourceMap.getString("symptomName.text")); // NOI18N
		symptomField.setName("symptomName"); // NOI18N

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(org.jdesktop.layout.GroupLayout.TRAILING, editorPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(helpButton)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 436, Short.MAX_VALUE)
						.add(cancelButton)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(okButton))
					.add(symptomField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(symptomField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(editorPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 9, Short.MAX_VALUE)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(helpButton))
				.addContainerGap())
		);

		pack();

	}                        

	/**
	 * Steps run in this order: rename, then parse and reconcile, then rebuild. An error shown at
	 * any step returns with the dialog still open, but steps that already ran are not undone.
	 */
	void CommitButtonActionPerformed(ActionEvent evt)
	{
		//Rename the rubric first, if its name was edited.
		if (!symptomField.getText().equals(session.title))
		{
			// A name that is already in use is refused before any change is made.
			if (profile.getSymptoms().indexOf(symptomField.getText()) != -1)
			{
				ResultsTable.showMessageDialog(null, view.resources.strings[414]);
				return;
			}
			profile.getSymptoms().rename(session.title, symptomField.getText(), true);
			// The new name is looked up again after the rename. If it is not found, the rename is
			// reported as failed and nothing further is done.
			if (profile.getSymptoms().indexOf(symptomField.getText()) == -1)
			{
				ResultsTable.showMessageDialog(null, view.resources.strings[778]);
				return;
			}
			session.title = symptomField.getText();
		}
		// If only the title changed, the remedy data is left as it is and the dialog just closes.
		if (!editor.getText().equals(originalText))
		{
			ArrayList names = new ArrayList<>();
			ArrayList weights = new ArrayList<>();
			ArrayList extras = new ArrayList<>();
			// Fills names, weights and extras as parallel lists from the text. A non-null result
			// is an error message, and nothing is stored in that case.
			String error = profile.parseQuery(editor.getText(), names, weights, extras);
			if (error != null)
			{
				ResultsTable.showMessageDialog(null, error);
				return;
			}
			// The lookup uses the field text, so after a rename it finds the rubric under its new
			// name.
			int rubricIndex = profile.getSymptoms().indexOf(symptomField.getText());
			byte grade = profile.getGrade();
			//Change the weights of the remedies still listed, remove the others.
			for (int i = 0; i < session.children.size(); i++)
			{
				// Linear search of the parsed names for this child's fullName. The first match
				// wins, so a name listed twice only counts once here.
				boolean found = false;
				int j = 0;
				while (j < names.size())
				{
					if (!((SortedItem) session.children.get(i)).info.fullName.equals(names.get(j)))
					{
						j++;
						continue;
					}
					found = true;
					// Compares the displayed value (weight times grade, truncated) with the parsed
					// one. For example, 0.5 times 4 gives 2, and an edited "Acon 3" then stores
					// level 3.
					if ((int)(((SortedItem) session.children.get(i)).weight * grade) != ((Integer) weights.get(j)).intValue())
					{
						profile.getRemedySymptoms().setLevel(rubricIndex,
								(short) profile.lookupRemedy(((SortedItem) session.children.get(i)).info.fullName),
								((Integer) weights.get(j)).byteValue());
					}
					break;
				}
				// A remedy that is absent from the parsed text is deleted from this rubric.
				if (!found)
				{
					profile.getRemedySymptoms().removeEntry(rubricIndex, profile.lookupRemedy(((SortedItem) session.children.get(i)).info.fullName));
				}
			}
			//Add the remedies that are new in the list.
			for (int i = 0; i < names.size(); i++)
			{
				// Parsed names that match no existing child are new remedies and are added below.
				boolean found = false;
				for (int j = 0; j < session.children.size(); j++)
				{
					if (((SortedItem) session.children.get(j)).info.fullName.equals(names.get(i)))
					{
						found = true;
					}
				}
				if (!found)
				{
					// Each new entry gets a single option byte of 0.
					byte[] options = new byte[1];
					options[0] = 0;
					try
					{
						profile.getRemedySymptoms().addEntry(rubricIndex,
								(short) profile.lookupRemedy((String) names.get(i)), ((Integer) weights.get(i)).byteValue(),
								options, true);
					}
					catch (Exception e)
					{
						// The exception text is shown and the method returns. Levels changed and
						// entries removed by the first loop have already been stored at this
						// point.
						ResultsTable.showMessageDialog(null, e.toString());
						return;
					}
				}
			}
			//Rebuild the rubric from the stored data.
			DrugGroup refreshed = new DrugGroup(profile);
			refreshed.depth = profile.getGrade();
			refreshed.expanded = false;
			refreshed.selected = false;
			// Looked up again after the stored data changed. An index of -1 returns quietly and
			// leaves the dialog open.
			refreshed.serial = profile.getSymptoms().indexOf(symptomField.getText());
			if (refreshed.serial == -1)
			{
				return;
			}
			refreshed.title = profile.getSymptoms().nameAt(refreshed.serial);
			refreshed.flags = 1;
			// If the rubric has no stored slot or no entries left, for instance after every remedy
			// was removed, the dialog only hides.
			Chapter chapter = profile.getRemedySymptoms().findSlot(refreshed.serial, false, true);
			if (chapter == null || chapter.entries.size() == 0)
			{
				this.setVisible(false);
				return;
			}
			for (int i = 0; i < chapter.entries.size(); i++)
			{
				DataBlock block = (DataBlock) chapter.entries.get(i);
				SortedItem item = new SortedItem();
				item.info.fullName = profile.getRemedyCode(block.id);
				item.kind = block.kind;
				item.info.name = profile.getRemedyName(block.id);
				// The stored level is turned back into a fraction by dividing by the grade. For
				// example, flags 3 and depth 4 give 0.75, and the raw level is also kept as the
				// item's name.
				item.weight = (double) block.flags / refreshed.depth;
				item.name = String.valueOf(block.flags);
				item.info.index = block.id;
				item.info.enabled = ((LanguageEntry) profile.getRemedyList().get(block.id)).enabled;
				item.info.sortKey = ((LanguageEntry) profile.getRemedyList().get(block.id)).sortKey;
				// Option references exist only when the block carries data, and each one is
				// resolved through profile.findSource.
				if (block.data != null)
				{
					item.options = new Option[block.data.length];
					for (int j = 0; j < block.data.length; j++)
					{
						item.options[j] = profile.findSource(block.data[j]);
					}
				}
				refreshed.children.add(item);
			}
			// Writes the chapter that was read back into the rubric's slot.
			profile.getRemedySymptoms().putSlot(rubricIndex, chapter);
		}
		this.setVisible(false); //Go away...
	}

	/**
	 * Opens the remedy picker (whose New Remedy button adds a remedy to the repertory) and adds
	 * the picked remedies to the list with grade 1.
	 */
	void HelpButtonActionPerformed(ActionEvent evt)
	{
		// The picker is modal, so setVisible(true) below blocks until it closes, and only then are
		// its selectedIds read.
		AddRemedyDialog remedyDialog = new AddRemedyDialog(view.getFrame(), true, profile, view.getFrame(), view.resources, view.icon);
		remedyDialog.populateTree(null);
		remedyDialog.setLocationRelativeTo(this);
		remedyDialog.setAlwaysOnTop(true);
		remedyDialog.setVisible(true);
		for (int i = 0; i < remedyDialog.selectedIds.size(); i++)
		{
			// Appends in the same "code weight" format with two trailing spaces that
			// populateEditor uses. Nothing is stored until Commit parses the text.
			editor.append(profile.getRemedyCode((Short) remedyDialog.selectedIds.get(i)) + " 1  ");
		}
	}
	
	/**
	 * Restoring originalText makes hasChanges false again for anyone who checks the dialog after
	 * it closes.
	 */
	void CancelButtonActionPerformed(ActionEvent evt)
	{
		//Restore the original list
		editor.setText(originalText);
		this.setVisible(false); //This ends the dialog.
	}

	void onKeyPress(KeyEvent evt)
	{ 
	}

	void formWindowClosing(WindowEvent evt) {                                   
	}  

	void formWindowClosed(WindowEvent evt) {
	}

	
	private javax.swing.JButton cancelButton;
	JTextArea editor;
	private javax.swing.JButton helpButton;
	private javax.swing.JPanel editorPanel;
	private javax.swing.JScrollPane editorScrollPane;
	public javax.swing.JSplitPane splitPane;
	private javax.swing.JButton okButton;
	JTextField symptomField;
	// End of variables declaration//GEN-END:variables

}
