/*
 * Serves five fixed strings, "Item 1" through "Item 5", as a Swing list model sized by the array
 * length.
 */
package prescriber;

import javax.swing.AbstractListModel;

final class SampleListModel extends AbstractListModel
{

	  private String items[] = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

	  SampleListModel(BookmarkList listToFill)
	  {
	  }

	  public final int getSize() { return items.length; }

	  public final Object getElementAt(int index) { return items[index]; }

}
