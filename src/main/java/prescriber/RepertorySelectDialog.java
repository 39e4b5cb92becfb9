/*
 * Shows a modal dialog that lists each repertory as a checkable entry in a tree with a hidden
 * root, plus a select-all box and an OK button. The constructor reads each repertory's name and
 * indexed flag from the RepertoryManager as the starting checked state, then populateTree rebuilds
 * both the tree and the items list. The select-all handler rebuilds both with every entry set to
 * the box's state. OK copies the names of checked entries from items into selectedNames and hides
 * the dialog. Escape in the tree, on OK or on the select-all box hides the dialog without touching
 * selectedNames.
 */
package prescriber;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import common.Settings;
import app.data.RepertoryManager;

final public class RepertorySelectDialog extends javax.swing.JDialog {

	/**
	 * Entries that OK reads. populateTree fills this list with objects separate from the ones
	 * placed in the tree nodes, and the checked state for the result is taken from here, not from
	 * the tree.
	 */
	ArrayList<CheckItem> items = new ArrayList<CheckItem>();
	/**
	 * Stays null until OK is pressed. Closing by Escape or by the window leaves it as it was.
	 * After OK it holds names in tree order, possibly none.
	 */
	public ArrayList selectedNames = null ;
	private PrescriberView prescriberView;
	/** Creates new form RepertorySelectDialog */
	public RepertorySelectDialog(Frame parent, boolean modal, RepertoryManager repm, Settings m_settings, ImageIcon icon, PrescriberView  _prescriberView) {
		super(parent, true);	
		// Must be assigned before initComponents, which reads prescriberView.resources for the
		// button, title and label texts; swapping these two lines would throw a
		// NullPointerException.
		prescriberView =_prescriberView;
		initComponents();

		// A null icon throws inside the try and is ignored, leaving the default window icon in
		// place.
		try {this.setIconImage(icon.getImage());} catch (Exception e) {} 

		ArrayList temp = new ArrayList();			
		// Starts true and drops to false at the first unindexed repertory. For indexed, indexed,
		// unindexed it ends false. With no repertories at all it stays true, so the box starts
		// checked.
		boolean allChecked = true;
		for (int repertoryIndex=0;repertoryIndex<repm.getRepertoryCount();repertoryIndex++) {
			boolean isIndexed = repm.getRepertory(repertoryIndex).getIndexed();
			CheckItem item  = 
				new CheckItem(this, repm.getRepertory(repertoryIndex).getRepertoryName() ,isIndexed);
			if (isIndexed==false) {allChecked=false;}
			temp.add(item);
		}

		if (allChecked==true) {selectAllCheckBox.setSelected(true);}
		// A separate temporary list is passed, not items, because populateTree clears items before
		// it reads its argument.
		populateTree(temp);			

		this.repertoryTree.requestFocus();		
	}

	/**
	 * Rebuilds the tree from friendlyUnique, whose elements must be CheckItem. Each entry is
	 * copied twice, once into a tree node and once into items, so the argument list itself is not
	 * kept. Passing items here would clear it before the loop and give an empty tree.
	 */
	final void populateTree(ArrayList friendlyUnique)
	{
		DefaultMutableTreeNode tr = new DefaultMutableTreeNode("Root");		
		// The synthetic root stays hidden, so the repertories show as top-level rows.
		repertoryTree.setRootVisible(false);
		// Editing must be on for the cell editor set below to be used at all.
		repertoryTree.setEditable(true);
		// Cleared so that a rebuild replaces earlier entries instead of appending to them.
		items.clear();
		for (int i=0;i<friendlyUnique.size();i++) {
			CheckItem c = new CheckItem(this, ((CheckItem) friendlyUnique.get(i)).name , ((CheckItem) friendlyUnique.get(i)).checked );							
			CheckItem cc = new CheckItem(this, ((CheckItem) friendlyUnique.get(i)).name , ((CheckItem) friendlyUnique.get(i)).checked );							
			this.items.add(cc);
			DefaultMutableTreeNode tn = new DefaultMutableTreeNode(c);
			tr.add(tn);
		}
		// A new model replaces the old one instead of updating it.
		repertoryTree.setModel(new DefaultTreeModel(tr ));
		RepertorySelectTreeCellRenderer dtcr = 
			new RepertorySelectTreeCellRenderer (this);     	
		repertoryTree.setCellRenderer(dtcr);
		repertoryTree.setCellEditor(new RepertoryTreeCellEditor(this,repertoryTree));
	}
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		scrollPane = new JScrollPane();
		repertoryTree = new JTree();
		selectRepertoriesLabel = new JLabel();
		okButton = new JButton();
		selectAllCheckBox = new JCheckBox();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(RepertorySelectDialog.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setName("Form"); // NOI18N

		scrollPane.setName("jScrollPane1"); // NOI18N

		repertoryTree.setName("RepertoryTree"); // NOI18N
		repertoryTree.addKeyListener(new RepertorySelectKeyAdapter(this));
		scrollPane.setViewportView(repertoryTree);

		selectRepertoriesLabel.setFont(resourceMap.getFont("SelectRepertoriesLabel.font")); // NOI18N
		selectRepertoriesLabel.setText(resourceMap.getString("SelectRepertoriesLabel.text")); // NOI18N
		selectRepertoriesLabel.setName("SelectRepertoriesLabel"); // NOI18N

		//okButton
		okButton.setIcon(resourceMap.getIcon("OKButton.icon")); // NOI18N
		okButton.setText(resourceMap.getString("OKButton.text")); // NOI18N
		okButton.setName("OKButton"); // NOI18N
		okButton.addActionListener(new RepertorySelectActionListener(this));
		okButton.addKeyListener(new RepertorySelectOkKeyAdapter(this));

		//selectAllCheckBox
		selectAllCheckBox.setFont(resourceMap.getFont("SelectAllCheckBox.font")); // NOI18N
		selectAllCheckBox.setForeground(resourceMap.getColor("SelectAllCheckBox.foreground")); // NOI18N
		selectAllCheckBox.setText(resourceMap.getString("SelectAllCheckBox.text")); // NOI18N
		selectAllCheckBox.setName("SelectAllCheckBox"); // NOI18N
		selectAllCheckBox.addMouseListener(new RepertorySelectMouseAdapter(this));
		selectAllCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The event is passed as null, which works because selectAllCheckBoxMouseClicked
				// never reads it.
				selectAllCheckBoxMouseClicked(RepertorySelectDialog.this, null);
			}
		});
		selectAllCheckBox.addKeyListener(new RepertorySelectSelectAllKeyAdapter(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(12, 12, 12)
										.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
										.addContainerGap())
										.addGroup(layout.createSequentialGroup()
												.addComponent(selectRepertoriesLabel)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 218, Short.MAX_VALUE)
												.addComponent(selectAllCheckBox)
												.addContainerGap())
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
														.addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(213, 213, 213))))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(selectRepertoriesLabel)
								.addComponent(selectAllCheckBox))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(okButton)
								.addContainerGap())
		);

		pack();

		// Texts from the view's string table override the resource-map texts set above, so this
		// block must stay after them; it relies on prescriberView being assigned before
		// initComponents runs.
		okButton.setText( prescriberView.resources.strings[0]);

		this.setTitle( prescriberView.resources.strings[521]);
		this.selectAllCheckBox.setText( prescriberView.resources.strings[522]);
		this.selectRepertoriesLabel.setText( prescriberView.resources.strings[523]);

	}// </editor-fold>//GEN-END:initComponents

	/** Closes the dialog when Escape is pressed in the tree. */
	static void repertoryTreeKeyPressed(RepertorySelectDialog dialog, KeyEvent event) {
		// Any key other than Escape is ignored. Hiding leaves selectedNames unchanged.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dialog.setVisible(false);
		}
	}

	/** Collects the names of all checked repertories and closes the dialog. */
	static void okButtonActionPerformed(RepertorySelectDialog dialog, ActionEvent event) {
		// A new list is built on each press, so a second OK replaces the earlier result instead of
		// adding to it. For items a (checked), b, c (checked) the list becomes [a, c].
		dialog.selectedNames = new ArrayList();
		for (int i=0;i<dialog.items.size();i++) {
			if (((CheckItem) dialog.items.get(i)).checked) {
				dialog.selectedNames.add(((CheckItem) dialog.items.get(i)).name);
			}
		}
		// The dialog is hidden, not disposed, so its fields can still be read afterwards.
		dialog.setVisible(false);
	}

	/** Closes the dialog when Escape is pressed on the OK button. */
	static void okButtonKeyPressed(RepertorySelectDialog dialog, KeyEvent event) {
		// Same Escape handling as in the tree; other keys do nothing.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dialog.setVisible(false);
		}
	}

	/** Sets every entry to the state of the select-all box and rebuilds the tree. */
	static void selectAllCheckBoxMouseClicked(RepertorySelectDialog dialog, MouseEvent event) {
		// New CheckItem objects are built from the current names because populateTree clears items
		// before it copies its argument. With three entries and the box now selected, all three
		// come back checked.
		ArrayList temp = new ArrayList();
		for (int i=0;i<dialog.items.size();i++) {
			// By the time mouseClicked fires, the box has already toggled, so this reads the new
			// state. A toggle that does not arrive as a mouse click reaches here through the action listener.
			boolean selected = dialog.selectAllCheckBox.isSelected();
			temp.add(new CheckItem(dialog, ((CheckItem) dialog.items.get(i)).name, selected));
		}
		dialog.populateTree(temp);
	}

	/** Closes the dialog when Escape is pressed on the select-all box. */
	static void selectAllCheckBoxKeyPressed(RepertorySelectDialog dialog, KeyEvent event) {
		// Same Escape handling as in the tree and on the OK button.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dialog.setVisible(false);
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton okButton;
	private javax.swing.JTree repertoryTree;
	/**
	 * Package-private, unlike the other components, so other classes in the package can reach it.
	 */
	javax.swing.JCheckBox selectAllCheckBox;
	private javax.swing.JLabel selectRepertoriesLabel;
	private javax.swing.JScrollPane scrollPane;
	// End of variables declaration//GEN-END:variables

}
