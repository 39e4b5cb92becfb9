/*
 * Lets the user check content packs, grouped under their author, from the list returned by the
 * view's getModel2().getMateriaMedica(). A pack qualifies when at least one of its records is
 * marked and includeMarked is set, or is unmarked and includeUnmarked is set. The constructor runs
 * two passes: one collects the sorted distinct authors of qualifying packs, and the other adds
 * each author's qualifying packs under a node for that author. Clicks change the public selected
 * list, and OK passes that same list into result only while a tree row is selected.
 */
package prescriber;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import common.dialogs.ResultsTable;
import app.reader.Annotation;
import app.reader.ContentPack;

public final class SelectMateriaMedicaDialog extends JDialog // Implements a dialog for checking content packs grouped by author
{
	public ArrayList result = null; // List of items chosen by the user upon exiting the dialog
        public ArrayList selected = new ArrayList(); // List of items checked by the user
        
	/**
	 * Supplies the data model and the translated strings used for the title and the button text.
	 */
	private PrescriberView view;
		
	private JButton okButton;
	private JScrollPane scrollPane;
	JTree tree;

	/**
	 * The modal flag is passed to super as true.
	 */
	public SelectMateriaMedicaDialog(Frame parent, boolean modal, PrescriberView mainFrame, boolean includeUnmarked, boolean includeMarked) 
	{
		super(parent,true);		
		
		initComponents();
		
		view = mainFrame;
		
		// Set tree cell renderer
		this.tree.setCellRenderer(new SelectMateriaMedicaTreeCellRenderer(this));
		
		// Assemble the list of authors whose packs have records matching the marked/unmarked criteria
		ArrayList mmList = new ArrayList();
		
		// First pass over all packs, keeping only authors who have a qualifying pack. If both
		// include flags are false, no pack qualifies and the tree ends up empty.
		for (int i=0; i<mainFrame.getModel2().getMateriaMedica().size(); i++)
		{
			boolean add=false;
			
			// The scan stops at the first qualifying record. Example: with only includeMarked set,
			// records [unmarked, marked] fail at index 0 and qualify at index 1. A pack with no
			// records never qualifies.
			for (int j=0; j<((ContentPack)mainFrame.getModel2().getMateriaMedica().get(i)).getRecords().size();j++)
			{
				if (((Annotation)((ContentPack)mainFrame.getModel2().getMateriaMedica().get(i)).getRecords().get(j)).marked && includeMarked)
				{
					add = true;
					break;
				}
				else if (!((Annotation)((ContentPack)mainFrame.getModel2().getMateriaMedica().get(i)).getRecords().get(j)).marked && includeUnmarked)
				{
					add = true;
					break;
				}
			}
			
			// An author with several qualifying packs is listed only once.
			if (add)
			if (!mmList.contains(((ContentPack)mainFrame.getModel2().getMateriaMedica().get(i)).getAuthor()))
			{
				mmList.add(((ContentPack)mainFrame.getModel2().getMateriaMedica().get(i)).getAuthor());
			}
		}
		
		// Authors are treated as Strings, as the cast in the second pass shows, so they sort
		// alphabetically.
		Collections.sort(mmList);
		
		// Set button text according to the translation pack settings
		okButton.setText(view.resources.strings[0]);
		
		// Set title text according to the translation pack settings
		setTitle(view.resources.strings[593]);
		
		DefaultMutableTreeNode resultsRoot = new DefaultMutableTreeNode("Results");
            		
		for (int i=0; i<mmList.size(); i++)
		{
			DefaultMutableTreeNode resultsParent = new DefaultMutableTreeNode(mmList.get(i));
			
			resultsRoot.add(resultsParent);
			
			// The second pass repeats the same record test for each pack, so every author node
			// receives at least one pack child.
			for (int j=0; j<mainFrame.getModel2().getMateriaMedica().size(); j++)
			{
				if (((String)mmList.get(i)).equals(((ContentPack)mainFrame.getModel2().getMateriaMedica().get(j)).getAuthor()))
				{
					boolean add = false;
					
					for (int k=0; k<((ContentPack)mainFrame.getModel2().getMateriaMedica().get(j)).getRecords().size();k++)
					{
						if (((Annotation)((ContentPack)mainFrame.getModel2().getMateriaMedica().get(j)).getRecords().get(k)).marked && includeMarked)
						{
							add = true;
							break;
						}
						else if (!((Annotation)((ContentPack)mainFrame.getModel2().getMateriaMedica().get(j)).getRecords().get(k)).marked && includeUnmarked)
						{
							add = true;
							break;
						}
					}
				
					if (add)
					resultsParent.add(new DefaultMutableTreeNode((ContentPack)mainFrame.getModel2().getMateriaMedica().get(j)));
				}
                    	}       
		}

		JTree resultTree = new JTree(resultsRoot); // Create a new "results" tree using the just created results root node
		tree.setModel(resultTree.getModel());
		ResultsTable.expandAll(tree, true);
	}
	
	private void initComponents() 
	{
            scrollPane = new JScrollPane();
            tree = new JTree();
            okButton = new JButton();
            setName("Form");

            scrollPane.setName("jScrollPane1");
            
            // This placeholder model is replaced at the end of the constructor.
            DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("root");
            tree.setModel(new DefaultTreeModel(topNode));
            tree.setName("MateriaMedicaTree");
            tree.setRootVisible(false);
            tree.addMouseListener(new java.awt.event.MouseAdapter() 
            {
                public void mouseClicked(java.awt.event.MouseEvent evt) 
                {
                    treeMouseClicked(evt);
                }
            });
            tree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() 
            {
                public void valueChanged(javax.swing.event.TreeSelectionEvent evt) 
                {
                    treeValueChanged(evt);
                }
            });
            scrollPane.setViewportView(tree);
            
            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.
                    PrescriberApp.class).getContext().getResourceMap(SelectMateriaMedicaDialog.class);

            okButton.setIcon(resourceMap.getIcon("OKButton.icon"));
            okButton.setText(resourceMap.getString("OKButton.text", new Object[0]));
            okButton.setName("OKButton");
            okButton.addActionListener(new java.awt.event.ActionListener() 
            {
                public void actionPerformed(java.awt.event.ActionEvent evt) 
                {
                    okButtonActionPerformed(evt);
                }
            });

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
                        .addComponent(okButton))
                    .addContainerGap())
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(okButton)
                    .addContainerGap())
            );
                
            pack();          
	}

	void treeValueChanged(javax.swing.event.TreeSelectionEvent evt) 
	{
	}

	void treeMouseClicked(java.awt.event.MouseEvent evt) 
	{
		// Returns null when the click lands outside every row, and in that case nothing changes.
		TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());
		
		if (path == null)
			return;
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		ContentPack pack = null;
		
		try
		{
			// Author nodes hold Strings, so this cast throws for them. The catch block then
			// handles the author case, and pack stays null.
			pack = (ContentPack) node.getUserObject();
		}
		catch (Exception e)
		{
			// An author node was clicked: uncheck all its packs if all are checked, else check them all
			boolean allSelected = true;
			
			// Finds out whether every pack under the author is already checked. If any child does
			// not hold a pack, the method returns without repainting.
			for (int i=0; i<node.getChildCount(); i++)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
				
				try
				{
					ContentPack childPack = (ContentPack) child.getUserObject();
					
					if (!selected.contains(childPack))
					{
						allSelected = false;
						break;
					}
				}
				catch (Exception e1)
				{
					return;
				}
			}
			
			// Example: the author has packs A and B, and only A is checked. allSelected is false,
			// so B is added. A second click finds both checked and removes both.
			for (int i=0; i<node.getChildCount(); i++)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
				
				try
				{
					ContentPack childPack = (ContentPack) child.getUserObject();
					
					if (allSelected)
					{
						selected.remove(childPack);
					}
					else if (!selected.contains(childPack))
					{
						selected.add(childPack);
					}
				}
				catch (Exception e1) {}
			}
		}
		
		// Toggle the clicked pack once while a tree path is selected
		if (pack != null && tree.getSelectionCount() > 0)
		{
			// Swallows any exception thrown by the toggle.
			try
			{
				if (selected.contains(pack))
				{
					selected.remove(pack);
				}
				else
				{
					selected.add(pack);
				}
			}
			catch (Exception e) {}
		}
		
		// Repainting lets the renderer, which holds this dialog, show the new checked state.
		tree.repaint();
	}

	/**
	 * When nothing is selected, getSelectionPath returns null and the chained call throws. The
	 * catch then skips the assignment, so result keeps its previous value, null at first.
	 */
	void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{    
		try
		{
			// The checked items are only passed on while a tree node is selected
			tree.getSelectionPath().getLastPathComponent();
			// The list is shared, not copied, so result and selected remain the same object.
			result = selected;
		}
		catch (Exception e) {}
		
		this.setVisible(false);
	}
}
