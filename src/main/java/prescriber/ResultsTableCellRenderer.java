/*
 * Styles the three-column results table built by SearchResultsLoader: title, rank and score
 * percentage. It reads the rank and rating from columns 1 and 2 of the row and compares them with
 * the view's cachedSymptoms and cachedRemedies lists. Finally it tints rows whose title matches a
 * MarkedItem in clipboardItems. Each later step may overwrite the background set before it, so
 * clipboard marks take precedence over rating colours.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class ResultsTableCellRenderer extends DefaultTableCellRenderer 
{
	private PrescriberView view;
	
	public ResultsTableCellRenderer(PrescriberView view)
	{
		this.view = view;
	}
	
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String rank = null;
			String decodedValue = null;
			if (value != null) 
			{
				decodedValue = value.toString();
			}

			if(column == 0)
			{
				// Columns 0 and 1 take the rating from column 2, so all three cells of a row are
				// shaded by the same rating.
				decodedValue = table.getValueAt(row,2).toString();
			}

			if(column == 1)
			{
				decodedValue = table.getValueAt(row,2).toString();
				rank = table.getValueAt(row,1).toString();
			}

			// Only the title column is left-aligned; the rank and score columns are centred.
			if(column > 0)
			{
				setHorizontalAlignment(SwingConstants.CENTER);
			}
			else
			{
				setHorizontalAlignment(SwingConstants.LEFT);
			}

			// Set the unselected background color of the cell
			c.setBackground(Color.white);
			// The same component draws every cell, so both colours are reset on each call before
			// the conditional shading below.
			c.setForeground(Color.black);

			// Looks for the rank among the five or fewer ranks cached by SearchResultsLoader,
			// sorted ascending. A match at position 3 or 4, which holds the larger ranks, uses the
			// resource's bold/italic style; positions 0 to 2 stay plain. A rank that does not
			// parse as an integer is caught and skipped.
			if(column == 1 && rank != null && !rank.equals(""))
			{
				int i = 0;
				try 
				{
					Integer symptomID = Integer.parseInt(rank);
					for (i=0; i<view.cachedSymptoms.size(); i++) 
					{
						if(((Integer)view.cachedSymptoms.get(i)).equals(symptomID) && i == 0)
						{
							c.setFont(new Font(c.getFont().getFontName(), Font.PLAIN, c.getFont().getSize()));
						}
						else if(((Integer)view.cachedSymptoms.get(i)).equals(symptomID) && i == 1)
						{
							c.setFont(new Font(c.getFont().getFontName(), Font.PLAIN, c.getFont().getSize()));
						}
						else if(((Integer)view.cachedSymptoms.get(i)).equals(symptomID) && i == 2)
						{
							c.setFont(new Font(c.getFont().getFontName(), Font.PLAIN, c.getFont().getSize()));
						}
						else if(((Integer)view.cachedSymptoms.get(i)).equals(symptomID) && i == 3)
						{
							c.setFont(new Font(c.getFont().getFontName(), view.resources.getBoldItalicAllowedFlag(), c.getFont().getSize()));
						}						
						else if(((Integer)view.cachedSymptoms.get(i)).equals(symptomID))
						{
							c.setFont(new Font(c.getFont().getFontName(), view.resources.getBoldItalicAllowedFlag(), c.getFont().getSize()));
						}
					}
				}
				catch(Exception ex) 
				{
					;
				}

			}
			
			// Applies only when viewMode2 is 2 and loaded is false. cachedRemedies holds the
			// ascending thresholds 50, 60, 70, 80 and 100, and the first threshold at or above the
			// rating picks the colour. For example, a rating of 65 skips 50 and 60 and stops at
			// 70, giving (240,240,255). A rating above 100 gets no tint.
			if((column == 2 || column == 0 || column == 1) && view.viewMode2 == 2 && !view.loaded && decodedValue != null && !decodedValue.equals(""))
			{
				int i = 0;
				try  
				{
					Integer rating = Integer.parseInt(decodedValue);
					for (i=0; i<view.cachedRemedies.size(); i++)
					{
						if(((Short)view.cachedRemedies.get(i)).shortValue() >= rating.intValue() && i == 0)
						{		
							c.setBackground(new Color(255,255,230));						
							break;
						}
						if(((Short)view.cachedRemedies.get(i)).shortValue() >= rating.intValue() && i == 1)
						{			
							c.setBackground(new Color(255,230,255));						
							break;
						}
						if(((Short)view.cachedRemedies.get(i)).shortValue() >= rating.intValue() && i == 2)
						{			
							c.setBackground(new Color(240,240,255));						
							break;
						}
						if(((Short)view.cachedRemedies.get(i)).shortValue() >= rating.intValue() && i == 3)
						{									
							c.setBackground(new Color(220,255,220));						
							break;
						}
						if(((Short)view.cachedRemedies.get(i)).shortValue() >= rating.intValue() && i == 4)
						{			
							c.setBackground(new Color(180,255,180));						
							break;
						}
					}
				}
				catch(Exception ex)
				{
					;
				}
			}

			
			// Every MarkedItem whose key equals the row's title is applied in list order, so with
			// duplicates the last one decides. Levels below 2 give the lightest red, level 2 a
			// middle red and higher levels the strongest.
			if (view.clipboardItems != null) 
			{
				for (int i = 0; i < view.clipboardItems.size(); ++i) 
				{
					if (view.resultTable.getValueAt(row, 0).toString().equals(((MarkedItem)view.clipboardItems.get(i)).key)) 
					{
						if (((MarkedItem)view.clipboardItems.get(i)).level < 2) 
						{
							c.setBackground(new Color(255,190,190));
						}
						else if (((MarkedItem)view.clipboardItems.get(i)).level == 2) 
						{
							c.setBackground(new Color(255,140,140));
						}
						else 
						{
							c.setBackground(new Color(255,90,90));
						}
					}
				}
			}

			return c;
	}
}
