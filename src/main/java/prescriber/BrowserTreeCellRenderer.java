/*
 * Picks each browser-tree node's icon, font and colour from two checks: whether its text names an
 * annotation of the current remedy's pack, and how matchState scores it against browser.matches. A
 * branch is scored first through its children and grandchildren, then by itself if none match.
 * Scores 1 and -1 become red and blue, or black when showRemediesToggle is selected, and a
 * selected node goes italic instead.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.reader.Annotation;
import app.reader.ContentPack;
import app.reader.Workspace;

/**
* Node renderer for the browser tree. 
*/
final class BrowserTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Its font size sets every font built here, not the JTree argument passed on each call.
	 */
	private JTree tree;
	private MMBrowser browser;

	/**
	* Constructor for the BrowserTreeCellRenderer class.
	* @param browser the browser that owns the tree
	* @param tree the tree whose font size is used for the nodes
	*/
	public BrowserTreeCellRenderer(MMBrowser browser, JTree tree)
	{
		super();
		this.browser = browser;
		this.tree = tree;
	}
	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean 
			expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, node, selected, expanded, leaf, row, hasFocus);
		DefaultMutableTreeNode source = (DefaultMutableTreeNode)node;
		try
		{
			// A non-String user object or any failure in the pack search is swallowed, keeping the
			// superclass icon.
			String str = (String)((DefaultMutableTreeNode)node).getUserObject();
			boolean trovato = false;
			for(int k = 0; k < this.browser.view.getModel2().getMateriaMedica().size(); k++)
			{
				if(((ContentPack)this.browser.view.getModel2().getMateriaMedica().get(k)).getName().equals(this.browser.currentRemedy))
				{
					for(int i = 0; i < ((ContentPack)this.browser.view.getModel2().getMateriaMedica().get(k)).getAnnotations().size(); i++)
					{
						if(((Annotation)((ContentPack)this.browser.view.getModel2().getMateriaMedica().get(k)).getAnnotations().get(i)).name.equals(str))
						{
							trovato = true;
							break;
						}
					}
					// only the first pack of the current remedy is searched
					break;
				}
			}
			if(trovato)
			{
				// The red leaf icon appears only when the current remedy's pack has an annotation
				// with this text.
				setIcon(new ImageIcon(this.browser.source.copyImage(this.browser.source.getTreeLeafRedIcon())));
			}
			else
			{
				setIcon(new ImageIcon(this.browser.source.copyImage(this.browser.source.getTreeLeafIcon())));
			}
		}
		catch(Exception e)
		{
		}
		setFont(new Font(getFont().getName(), Font.PLAIN, this.tree.getFont().getSize()));
		// Branch nodes replace the leaf icon with browser.icon and take view.nodeFont's style.
		if(source.getChildCount() != 0)
		{
			setIcon(this.browser.icon);
			setFont(new Font(getFont().getName(), this.browser.view.nodeFont.getStyle(), this.tree.getFont().getSize()));
			int match;
			// Children are tried in order, each child's own children before the child; the first
			// nonzero score styles the branch and returns. All are scored with this branch as
			// parent.
			for(int i = 0; i < source.getChildCount(); i++)
			{
				if(source.getChildAt(i).getChildCount() != 0)
				{
					for(int j = 0; j < source.getChildAt(i).getChildCount(); j++)
					{
						if((match = matchState((DefaultMutableTreeNode)source.getChildAt(i).getChildAt(j), source)) != 0)
						{
							if(selected)
							{
								setFont(new Font(getFont().getName(), Font.ITALIC, this.tree.getFont().getSize()));
							}
							else if(!this.browser.showRemediesToggle.isSelected())
							{
								if(match == 1)
								{
									setForeground(Color.RED);
								}
								else
								{
									setForeground(Color.BLUE);
								}
							}
							else
							{
								setForeground(Color.BLACK);
								if(match == 1)
								{
									setFont(new Font(getFont().getName(), this.browser.view.nodeFont.getStyle(), this.tree.getFont().getSize()));
								}
							}
							return this;
						}
					}
				}
				if((match = matchState((DefaultMutableTreeNode)source.getChildAt(i), source)) != 0)
				{
					if(selected)
					{
						setFont(new Font(getFont().getName(), Font.ITALIC, this.tree.getFont().getSize()));
					}
					else if(!this.browser.showRemediesToggle.isSelected())
					{
						if(match == 1)
						{
							setForeground(Color.RED);
						}
						else
						{
							setForeground(Color.BLUE);
						}
					}
					else
					{
						setForeground(Color.BLACK);
						if(match == 1)
						{
							setFont(new Font(getFont().getName(), this.browser.view.nodeFont.getStyle(), this.tree.getFont().getSize()));
						}
					}
					return this;
				}
			}
			// No descendant matched: a selected branch keeps default colours, else goes gray while
			// matches exist, and later steps may override that.
			if(selected)
			{
				return this;
			}
			if(this.browser.matches != null)
			{
				setForeground(Color.GRAY);
			}
		}
		int match;
		// Selected nodes go italic; otherwise with the toggle off 1 is red and -1 blue, and with
		// it on text is black and 1 takes nodeFont's style.
		if((match = matchState(node, (DefaultMutableTreeNode)source.getParent())) != 0)
		{
			if(selected)
			{
				setFont(new Font(getFont().getName(), Font.ITALIC, this.tree.getFont().getSize()));
			}
			else if(!this.browser.showRemediesToggle.isSelected())
			{
				if(match == 1)
				{
					setForeground(Color.RED);
				}
				else
				{
					setForeground(Color.BLUE);
				}
			}
			else
			{
				setForeground(Color.BLACK);
				if(match == 1)
				{
					setFont(new Font(getFont().getName(), this.browser.view.nodeFont.getStyle(), this.tree.getFont().getSize()));
				}
			}
		}
		else
		{
			if(selected)
			{
				return this;
			}
			if(this.browser.matches != null)
			{
				if(!this.browser.showRemediesToggle.isSelected())
				{
					setForeground(Color.GRAY);
				}
				else
				{
					setForeground(Color.BLACK);
				}
			}
		}
		return this;
	}
	/**
	 * Scores a node's text against browser.matches: 1 when a matching item has a non-empty history
	 * list, -1 when items match but none has history, and 0 when nothing matches, matches is null,
	 * or anything throws.
	 */
	private int matchState(Object node, DefaultMutableTreeNode parent)
	{
		DefaultMutableTreeNode source = (DefaultMutableTreeNode)node;
		int symptomFound = 0;
		try
		{
			String symptom = (String)source.getUserObject();
			String parentStr = "Results";
			if(parent != null)
			{
				parentStr = parent.getUserObject().toString();
			}
			if(this.browser.matches == null)
			{
				return 0;
			}
		  	for(int i = 0; i < this.browser.matches.size(); i++ )
		  	{
				for(int j = 0; j < ((Workspace)this.browser.matches.get(i)).items.size(); j++)
				{
					// Items are indexes into the workspace document's annotations; out-of-range
					// ones are skipped, e.g. items [3, 7] with 5 annotations test only index 3.
					if((((Short)((Workspace)this.browser.matches.get(i)).items.get(j)).shortValue() < ((Workspace)this.browser.matches.get(i)).document.getAnnotations().size()) && (((Annotation)((Workspace)this.browser.matches.get(i)).document.getAnnotations().get(((Short)((Workspace)this.browser.matches.get(i)).items.get(j)).shortValue())).name.equals(symptom)))
					{
						if((!(parentStr.equals("Results")) || (!(parentStr.equals(((Workspace)this.browser.matches.get(i)).document.getName())))) || (parentStr.equals("Results")))
						{
							// A non-empty history returns 1 at once; a null or empty one records
							// -1 and scanning continues, so a later item can still give 1.
							if((((Workspace)this.browser.matches.get(i)).history.get(j) != null) && (((ArrayList)((Workspace)this.browser.matches.get(i)).history.get(j)).size() != 0))
							{
								return 1;
							}
							symptomFound = -1;
						}
					}
				}
	   		}
		}
		catch(Exception e)
		{
			// Any exception, such as history shorter than items, gives 0 even after -1 was
			// recorded.
			return 0;
		}
		return symptomFound;
	}
}
