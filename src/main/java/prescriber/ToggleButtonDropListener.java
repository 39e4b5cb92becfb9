/*
 * Makes one category toggle button a drop target and files dropped items under that button's
 * category. The button is matched against the view's five category buttons to give an index from 0
 * to 4. view.selectedIndex, which TreeMouseMotionListener sets to 0 when the result tree is
 * dragged, picks where the items are taken from.
 */
package prescriber;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;

import javax.swing.JToggleButton;

final class ToggleButtonDropListener implements DropTargetListener {

	private JToggleButton toggleButton;
	private PrescriberView view;

	public ToggleButtonDropListener(PrescriberView view,
			JToggleButton tb) {
		this.view = view;
		this.toggleButton = tb;

		// The DropTarget constructor attaches itself to the button, so the new object needs no
		// field.
		new DropTarget(this.toggleButton, this);
	}

	@Override
	public final void dragEnter(DropTargetDragEvent evt) {
		evt.getSource();

		System.out.println(evt.getSourceActions());
		// Every drag is accepted with the action the user chose, whatever data it carries.
		evt.acceptDrag(evt.getDropAction());
	}

	@Override
	public final void dragOver(DropTargetDragEvent evt) {
		evt.acceptDrag(evt.getDropAction());
	}

	@Override
	public final void dragExit(DropTargetEvent evt) {
	}

	@Override
	public final void dropActionChanged(DropTargetDragEvent evt) {
	}

	@Override
	public final void drop(DropTargetDropEvent evt) {
		evt.getLocation();
		evt.getDropTargetContext();

		// With selectedIndex -1 the drop is ignored.
		if (this.view.selectedIndex == -1)
			return;
		int i;
		// A button that matches none of the five gives -1, and that value is still passed on.
		if (this.toggleButton == this.view.categoryButton0)
			i = 0;
		else if (this.toggleButton == this.view.categoryButton1)
			i = 1;
		else if (this.toggleButton == this.view.categoryButton2)
			i = 2;
		else if (this.toggleButton == this.view.categoryButton3)
			i = 3;
		else if (this.toggleButton == this.view.categoryButton4)
			i = 4;
		else
			i = -1;

		// Source 0 adds the current selection into the category. For source 1, busy2 false makes
		// the first argument true, the value the move command passes.
		if (this.view.selectedIndex == 0) {
			this.view.addSearchResults(null, null, i, null, null, null);
		} else if (this.view.selectedIndex == 1) {
			this.view.editSelection(!this.view.busy2, null, i);
			this.view.refreshView();
			this.view.loadSelection(this.view.getSelectedCategories());
		} else if (this.view.selectedIndex == 2) {
			// Source 2 takes the beans selected in treeView.
			ArrayList localArrayList = this.view
					.getSelectedBeans(this.view.treeView);
			this.view.addSearchResults(null, null, i, localArrayList, null, null);
		} else if (this.view.selectedIndex == 3) {
			// Source 3 builds a section from the export helper's selected hit and adds only its
			// first group. Any other selectedIndex value does nothing.
			app.symbols.Item localItem = this.view.exportHelper.selectedHit.item;
			app.symbols.DrugGroup localDrugGroup = (app.symbols.DrugGroup) PrescriberView.buildSection(
					this.view.getFrame(), localItem, this.view.controller).get(0);
			ArrayList localArrayList;
			(localArrayList = new ArrayList()).add(localDrugGroup);
			this.view.addSearchResults(null, null, i, localArrayList, null, null);
		}
	}

}
