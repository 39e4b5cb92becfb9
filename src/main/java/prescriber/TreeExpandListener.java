/*
 * Before a tree node expands, either hands the event to a new TreeExpansionThread or calls the
 * view's onTreeExpanded directly, depending on autoExpand. Collapses are not handled.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class TreeExpandListener implements TreeWillExpandListener
{
	TreeExpandListener(PrescriberView v)
	{
		view = v;
	}

	public final void treeWillExpand(TreeExpansionEvent e)
	{
		if (view.autoExpand)
		{
			TreeExpansionThread t = new TreeExpansionThread(view, view.controller.getCurrentRepertory());
			// The event is set before start, so the new thread sees it.
			t.event = e;
			t.start();
		}
		else
			view.onTreeExpanded(e, view.resultTree, view.controller.getCurrentRepertory());
	}

	public final void treeWillCollapse(TreeExpansionEvent treeexpansionevent)
	{
	}

	private PrescriberView view;
}
