/*
 * Renders repertory tree nodes with an icon and text colour taken from the data model for the
 * view's selected categories. Each label is stripped of bracketed parts to get the chapter text
 * used as the lookup key. Polarity chooses the base icon; an empty DrugGroup marker or an ignored
 * symptom overrides it, and the remedy grade per category picks the colour. Any exception is
 * swallowed, keeping whatever was set up to that point.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import app.symbols.DrugGroup;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

final class RepertoryTreeCellRenderer extends DefaultTreeCellRenderer
{
	private PrescriberView view;
	private Icon matchIcon;
	private Icon conflictIcon;
	private Icon defaultIcon;
	private Icon highlightIcon;
	private Icon emptyIcon;
	
	public RepertoryTreeCellRenderer(PrescriberView view,Icon matchedIcon, Icon conflictIcon, Icon defaultIcon, Icon highlightIcon,Icon emptyIcon,JTree tree,PrescriberView owner) 
	{
		this.view = view;
		this.matchIcon = matchedIcon;
		this.conflictIcon = conflictIcon;
		this.defaultIcon = defaultIcon;
		this.highlightIcon = highlightIcon;
		this.emptyIcon = emptyIcon;
	}

	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		try 
		{
			int style = Font.PLAIN;
			setFont(new Font(getFont().getName(), style, tree.getFont().getSize()));
			String chapter = value.toString();
			// strip leading and trailing bracketed parts from the label
			
			if (chapter.startsWith(" {")) 
			{
				// For example, " {x} [y] Head [z]" loses " {x}", then " [y]", then the trailing "
				// [z]", leaving " Head". Prefixes are removed only when they begin with a space.
				chapter = chapter.substring(chapter.indexOf("}") + 1);
			}
			
			if (chapter.startsWith(" ["))
			{
				chapter = chapter.substring(chapter.indexOf("]") + 1);
			}

			if (chapter.lastIndexOf(" [") != -1)
			{
				chapter = chapter.substring(0, chapter.lastIndexOf(" ["));
			}
			
			if (chapter.lastIndexOf(" {") != -1)
			{
				chapter = chapter.substring(0, chapter.lastIndexOf(" {"));
			}

			int[] indexes = view.getSelectedCategories();
			byte polarity = view.controller.getDataModel().getSymptomPolarity(indexes, chapter);
			// A positive polarity picks matchIcon and a negative one conflictIcon. When the icon
			// for that sign is null, defaultIcon is used instead.
			if (polarity > 0 && this.matchIcon != null) 
			{
				setIcon(this.matchIcon);
			}
			else if (polarity < 0 && this.conflictIcon != null)
			{
				setIcon(this.conflictIcon);
			}
			else 
			{
				setIcon(defaultIcon);
			}

			try 
			{
				DefaultMutableTreeNode kids = (DefaultMutableTreeNode) value;
				DrugGroup data = (DrugGroup)kids.getUserObject();
				// Only an empty-string marker switches to emptyIcon. A null marker, or a user
				// object that is not a DrugGroup, keeps the polarity icon; the failed cast is
				// caught just below.
				if(data.marker != null && data.marker.equals(""))
				{
					setIcon(emptyIcon);
				}
			}
			catch(Exception e)
			{
				;
			}

			// Checked last, so an ignored symptom's highlightIcon overrides both earlier icon
			// choices.
			if(view.controller.getDataModel().isSymptomIgnored(indexes, chapter))
			{
				setIcon(highlightIcon);
			}
			int count = view.controller.getDataModel().countRemedyGrade(indexes, chapter);
			// The count is divided by the number of selected categories using integer division;
			// for example, 7 over 2 categories gives 3, which is blue. A result of 1 returns early
			// in black, skipping the italic font for selected rows. An empty selection divides by
			// zero and lands in the outer catch.
			if((count)/indexes.length == 1)
			{			
				if (!sel) 
					setForeground(Color.black);
				return this;
			}
			if (!sel) 
			{
				if((count)/indexes.length == 4)
				{
					setForeground(Color.red);
				}
				else if((count)/indexes.length == 2)
				{
					Color greenish = new Color(10,150,10);
					setForeground(greenish);
				}
				else if((count)/indexes.length == 0)
				{
					setForeground(Color.gray);
				}
				else if((count)/indexes.length == 3)
				{
						setForeground(Color.blue);
				}
				else
				{
					if (!sel) 
					{
						setForeground(Color.black);
					}
				}

			}
			else
			{
				// Selected rows keep the look-and-feel foreground and are set in italics instead.
				setFont(new Font(getFont().getName(), Font.ITALIC, tree.getFont().getSize()));
			}
		}
		catch (Exception ex) 
		{
			;
		}

		return this;
	}
}
