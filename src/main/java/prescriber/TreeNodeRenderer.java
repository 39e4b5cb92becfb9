/*
 * Renders tree nodes with normalIcon for leaves and selectedIcon for branches, in white text when
 * selected and black otherwise. For an ItemRef with no icon, it looks up the node's tooltip in the
 * current repertory's symptoms. When that symptom has a non-empty label, it switches to the marked
 * icon variants. An ItemRef that has an icon is drawn in blue with the resource's bold/italic
 * style. Failed lookups and user objects that are not ItemRef are caught and keep the plain look.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import app.data.ItemRef;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

final class TreeNodeRenderer extends DefaultTreeCellRenderer 
{
	private PrescriberView view;
	private Icon normalIcon;
	private Icon selectedIcon;
	private Icon markedSelectedIcon;
	private Icon markedIcon;
	
	

	public TreeNodeRenderer(PrescriberView view,Icon normalIcon, Icon selectedIcon, Icon markedIcon, Icon markedSelectedIcon) 
	{
		super();

		this.view = view;
		this.normalIcon = normalIcon;
		this.selectedIcon = selectedIcon;
		this.markedIcon = markedIcon;
		this.markedSelectedIcon = markedSelectedIcon;
	}

	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		setFont(tree.getFont());
		if(leaf)
			setIcon(normalIcon);
		else
			setIcon(selectedIcon);
		if(sel)
			setForeground(Color.WHITE);
		else
			setForeground(Color.BLACK);
		DefaultMutableTreeNode mynode = (DefaultMutableTreeNode)value;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getModel().getRoot();
		
		try 
		{
			ItemRef entry = (ItemRef) mynode.getUserObject();
			if(entry.icon == null) 
			{
				try 
				{
					// A null or empty label leaves the plain leaf or branch icon set above.
					if(view.controller.getCurrentRepertory().getSymptoms().labelAt(view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip)) != null && !view.controller.getCurrentRepertory().getSymptoms().labelAt(view.controller.getCurrentRepertory().getSymptoms().indexOf(entry.tooltip)).equals("")) 
					{
						if(leaf)
							setIcon(markedIcon);
						else
							setIcon(markedSelectedIcon);
					}
				}
				catch (Exception ex) 
				{
					;
				}
			}

			if(entry.icon != null) 
			{
				// Set after the foreground chosen by selection state, so an ItemRef with an icon
				// is blue even when selected.
				setFont(new Font(getFont().getName(),view.resources.getBoldItalicAllowedFlag(),getFont().getSize()));
				setForeground(Color.blue);
			}
			else if (mynode.getParent() != (DefaultMutableTreeNode)tree.getModel().getRoot()) 
			{
				node = (DefaultMutableTreeNode)node.getChildAt(0);
			}
		}
		catch (Exception exx) 
		{
			;
		}

		return this;
	}
}
