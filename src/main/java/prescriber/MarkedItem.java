/*
 * Marks a result row by its key, with a level that ResultsTableCellRenderer uses to pick a red
 * shade.
 */
package prescriber;

public final class MarkedItem 
{
	byte level;
	String key;
	public MarkedItem(PrescriberView view) 
	{
	}
}
