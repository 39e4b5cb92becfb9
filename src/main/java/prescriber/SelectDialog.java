/*
 * Shows a list of strings as a checkable tree and reports which ones the user checked. setResults
 * sorts the list and rebuilds the tree model below a hidden root, with a check-all and an
 * uncheck-all entry placed above the items. Mouse releases on a row update the shared selected
 * list, and the tree is repainted so the renderer, which holds a reference to this dialog, can
 * redraw it. When OK is pressed, the selection is copied into chosen and the dialog is hidden,
 * which lets the caller read getChosen.
 */
package prescriber;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import common.UiStrings;

public final class SelectDialog extends JDialog // Implements a dialog for checking items from a list of results
{
	ArrayList selected = new ArrayList(); // List of items checked by the user
	ArrayList chosen = null; // List of items chosen by the user upon exiting the dialog

	UiStrings localizer; // Manages the text translation functions
        
        /**
         * Returns null until OK has been pressed. After that it returns an independent copy of the
         * checked items.
         */
        public final ArrayList getChosen()
        {
            return chosen;
        }
        
        public final void setDialogTitle(String newTitle)
        {
            this.setTitle(newTitle);
        }
        
        public final void setLabelText(String newLabel)
        {
            label.setText(newLabel);
        }

	/**
	 * The caller's list is stored by reference and sorted in place, so its elements must be
	 * mutually comparable. The loop below also needs every element to be a String. Example:
	 * ["b","a"] becomes the rows check-all, uncheck-all, "a", "b".
	 */
	public final void setResults(ArrayList newResults)
	{
            results = newResults;
            Collections.sort(results);
        
            DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("Results");

            topNode.add(new DefaultMutableTreeNode(localizer.strings[742])); // Entry that checks all items
            topNode.add(new DefaultMutableTreeNode(localizer.strings[743])); // Entry that unchecks all items
            
            // Iterate through the full results list and add each item to the tree.
            for (String nextResult: (ArrayList<String>) results)
            {
                topNode.add(new DefaultMutableTreeNode(nextResult));
            }

            // A throwaway JTree is built only to obtain its model, which then replaces the model
            // of the displayed tree.
            JTree resultTree = new JTree(topNode); // Create a new "results" tree using the just created results root node
            tree.setModel(resultTree.getModel()); // Assign to the display tree the sorted results
	}
	
	/**
	 * The reference is kept without copying, so every check and uncheck changes the caller's list
	 * directly.
	 */
	public final void setSelected(ArrayList newSelectedList)
	{
            selected = newSelectedList;
        }

	/**
	 * Holds the list last passed to setResults. Check-all copies its items into selected.
	 */
	ArrayList results = new ArrayList();
	private JButton okButton;
	private JLabel label;
	private JScrollPane scrollPane;
	JTree tree;

	public SelectDialog(Frame parent, boolean modal, UiStrings supportedLanguage) 
	{
		super(parent,true);
		
		localizer = supportedLanguage;
	
		// This call has to come first because the tree and button fields stay null until
		// initComponents creates them.
		initComponents();
		
		// Set tree cell renderer
		this.tree.setCellRenderer(new SelectDialogTreeCellRenderer(this));

		// Set label text according to the translation pack settings
		okButton.setText(localizer.strings[0]);
                
                // Applies appropriate orientation to localizer-sensitive components
                localizer.applyOrientation(this.tree);
                localizer.applyOrientation(this.label);
	}

	private void initComponents() 
	{
            label = new JLabel();
            scrollPane = new JScrollPane();
            tree = new JTree();
            okButton = new JButton();
            setName("Form");
            
            // The texts and icon loaded here are defaults. The constructor later overwrites the OK
            // text with a translated string.
            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.
                    PrescriberApp.class).getContext().getResourceMap(SelectDialog.class);

            label.setText(resourceMap.getString("SelectLabel.text", new Object[0]));
            label.setName("SelectLabel");
            
            scrollPane.setName("jScrollPane1");
            
            tree.setName("CheckTree");
            // The "Results" root stays hidden, so the two special entries appear as the first
            // visible rows.
            tree.setRootVisible(false);
            // Toggling happens on mouse release. The click handler is empty.
            tree.addMouseListener(new java.awt.event.MouseAdapter() 
            {
                public void mouseClicked(java.awt.event.MouseEvent evt) 
                {
                    treeMouseClicked(evt);
                }

                public void mouseReleased(java.awt.event.MouseEvent evt) 
                {
                    treeMouseReleased(evt);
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
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
                        .addComponent(okButton, GroupLayout.Alignment.TRAILING)
                        .addComponent(label, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE))
                    .addContainerGap())
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(label)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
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
	}

	// Toggles the clicked item; the two special entries check or uncheck all items
	void treeMouseReleased(java.awt.event.MouseEvent evt) 
	{
		// Returns null when the pointer is not over a row, for example below the last item.
		TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());
		
		if (path == null)
			return;
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		
		try
		{
			// Any exception thrown while reading or comparing the cell is swallowed, and the tree
			// is still repainted.
			String cell = (String) node.getUserObject();
			
			if (cell.equals(localizer.strings[742]))
			{
				// Clearing before copying prevents an item that is already checked from being
				// added a second time.
				selected.clear();
				
				for (String nextResult: (ArrayList<String>) results)
				{
					selected.add(nextResult);
				}
			}
			else if (cell.equals(localizer.strings[743]))
			{
				selected.clear();
			}
			else if (!selected.contains(cell))
			{
				selected.add(cell);
			}
			else
			{
				// remove(Object) deletes only the first matching occurrence.
				selected.remove(cell);
			}
		}
		catch (Exception e) {}
		
		tree.repaint();
	}

	/**
	 * A copy is taken so that later changes to selected do not alter what getChosen returns.
	 */
	void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{    
		// Compile user's choices and pass them to the parent dialog
		this.chosen = new ArrayList();
		
		for (String nextSelected: (ArrayList<String>) selected)
		{
			this.chosen.add(nextSelected);
		}
		
		// Because the dialog is modal, hiding it returns control to the code that called
		// setVisible(true).
		this.setVisible(false);
	}
}
