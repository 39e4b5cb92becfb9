/*
 * Scores records for the given ids through the data model, sorts them, and rebuilds the view's
 * results table with a title, a padded rank and a score relative to the best one. It also refills
 * two lists on the view: cachedSymptoms with the five or fewer largest distinct ranks, and
 * cachedRemedies with fixed percentage thresholds. ResultsTableCellRenderer reads both lists, and
 * it is installed only after they are filled and the new model is set.
 */
package prescriber;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import app.data.ScoredRecord;
import app.reader.ReaderPanel;
import app.table.ResultsTableModel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

final class SearchResultsLoader 
{
	private PrescriberView view;
	private int[] ids;
	/**
	 * Replaced on each refresh, first by the raw scored list and then by the sorted one.
	 */
	public ArrayList matches;
	
	public SearchResultsLoader(PrescriberView view,int[] ids)
	{
		this.view = view;
		matches = new ArrayList();
		this.ids = ids;
	}
	
	/**
	 * Runs the search and fills the results table.
	 */
	public final void refresh() 
	{
		String columnNames[] = new String[]
		{
			view.resources.strings[356],
			view.resources.strings[357],
			view.resources.strings[358]
		};
		matches = view.controller.getDataModel().scoreRecords(ids, null, -1);
		NumberFormat x = NumberFormat.getInstance();
		x.setGroupingUsed(true);
		// Shows the row count for the ids and the match count, formatted with the default locale's
		// grouping separators.
		this.view.countLabel2.setText(x.format(this.view.controller.getDataModel().countRows(ids)) + " (" + view.resources.strings[359] + ") / " + x.format(matches.size()) + " (" + view.resources.strings[360] + ")");
		// Cleared before the early return, so an empty result also leaves both lists empty for the
		// renderer.
		view.cachedSymptoms.clear();
		view.cachedRemedies.clear();
		matches = ReaderPanel.sortSegments(matches, this.view.viewMode2,this.view.loaded);
		// An empty result still gets a zero-row table with the three headers, but no custom
		// renderer is installed.
		if (matches.size() == 0)
		{
			String data[][] = new String[matches.size()][3];
			JTable table2 = new JTable(data, columnNames);
			view.resultTable.setModel(table2.getModel());
			return;
		}
		for (int i = 0; i < matches.size(); i++)
		{
			// Keeps the five largest distinct ranks. The first five distinct ranks fill the list;
			// after that, a new rank replaces the current smallest entry only if it is larger and
			// not already present. For example, ranks 3,1,4,1,5,9,2 end as [2,3,4,5,9] after the
			// sort below.
			if ((view.cachedSymptoms.size() < 5) && (!view.cachedSymptoms.contains(new Integer(((ScoredRecord) matches.get(i)).rank)))) 
			{
				view.cachedSymptoms.add(new Integer(((ScoredRecord) matches.get(i)).rank));
			}
			else 
			{
				if (view.cachedSymptoms.size() == 5) 
				{
					int lowest = ((Integer) view.cachedSymptoms.get(0)).intValue();
					int idx = 0;
					for (int w = 0; w < view.cachedSymptoms.size(); w++) 
					{
						if (((Integer) view.cachedSymptoms.get(w)).intValue() < lowest) 
						{
							lowest = ((Integer) view.cachedSymptoms.get(w)).intValue();
							idx = w;
						}
					}

					try 
					{
						if ((lowest < ((ScoredRecord) matches.get(i)).rank) && (!view.cachedSymptoms.contains(new Integer(((ScoredRecord) matches.get(i)).rank)))) 
						{
							view.cachedSymptoms.set(idx, new Integer(((ScoredRecord) matches.get(i)).rank));
						}
					}
					catch (Exception ex) 
					{
					}
				}
			}
		}

		Collections.sort(view.cachedSymptoms);
		Collections.sort(view.cachedRemedies);
		String data[][] = new String[matches.size()][3];
		// The first pass finds the largest rank, used for padding, and the largest score, used for
		// scaling. Both start at 0.
		short last = 0;
		double lastrating = 0;
		for (int i = 0; i < matches.size(); i++)
		{
			data[i][0] = ((ScoredRecord) matches.get(i)).title;
			if ((((ScoredRecord) matches.get(i)).rank > last)) 
			{
				last = ((ScoredRecord) matches.get(i)).rank;
			}

			if (((ScoredRecord) matches.get(i)).score > lastrating)
			{
				lastrating = ((ScoredRecord) matches.get(i)).score;
			}
		}
		for (int i = 0; i < matches.size(); i++)
		{
			data[i][0] = ((ScoredRecord) matches.get(i)).title;
			// Pads small ranks according to the largest rank. With a largest rank of 150, rank 7
			// becomes "007" and 42 becomes "042"; with 50, rank 7 becomes "07". Below 10 nothing
			// is padded.
			if (((ScoredRecord) matches.get(i)).rank <= 9 && last >= 1000) 
			{
				data[i][1] = "00" + String.valueOf(((ScoredRecord) matches.get(i)).rank);
			}
			else if (((ScoredRecord) matches.get(i)).rank <= 9 && last < 100 && last >= 10) 
			{
				data[i][1] = "0" + String.valueOf(((ScoredRecord) matches.get(i)).rank);
			}
			else if (((ScoredRecord) matches.get(i)).rank <= 9 && last >= 100) 
			{
				data[i][1] = "00" + String.valueOf(((ScoredRecord) matches.get(i)).rank);
			}
			else if (((ScoredRecord) matches.get(i)).rank <= 99 && last >= 100) 
			{
				data[i][1] = "0" + String.valueOf(((ScoredRecord) matches.get(i)).rank);
			}
			else 
			{
				data[i][1] = String.valueOf(((ScoredRecord) matches.get(i)).rank);
			}

			// The score as a percentage of the best score, truncated to a short; for example, 3
			// against a best of 4 gives 75.
			data[i][2] = String.valueOf((short)((((ScoredRecord) matches.get(i)).score / lastrating) * 100));
		}

		// Ascending thresholds that the renderer tests in order to choose a row colour. They are
		// added after the sort above, so the order of these calls is the order used.
		view.cachedRemedies.add(Short.valueOf((short)50));
		view.cachedRemedies.add(Short.valueOf((short)60));
		view.cachedRemedies.add(Short.valueOf((short)70));
		view.cachedRemedies.add(Short.valueOf((short)80));
		view.cachedRemedies.add(Short.valueOf((short)100));
		columnNames = new String[] 
				{
					view.resources.strings[356],
					view.resources.strings[357],
					view.resources.strings[358]
				};	
		ResultsTableModel model = new ResultsTableModel(data, columnNames);
		view.resultTable.setModel(model);
		view.resultTable.setBackground(Color.WHITE);
		// 0 is JTable.AUTO_RESIZE_OFF, so the preferred widths below are kept rather than
		// stretched to the viewport.
		view.resultTable.setAutoResizeMode(0);
		view.resultTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		view.resultTable.getColumnModel().getColumn(1).setPreferredWidth(30);
		view.resultTable.getColumnModel().getColumn(2).setPreferredWidth(30);
		ResultsTableCellRenderer renderer = new ResultsTableCellRenderer(view);

		try 
		{
			view.resultTable.setDefaultRenderer(Class.forName("java.lang.Integer"), renderer);
		} 
		catch(Exception e) 
		{
			;
		}

		// Setting the renderer on each column makes it draw every cell, whatever class the model
		// reports for that column.
		for (int i = 0; i < view.resultTable.getColumnCount(); i++) 
		{
			TableColumn column = view.resultTable.getColumnModel().getColumn(i);
			column.setCellRenderer(renderer);
		}
	}
}
