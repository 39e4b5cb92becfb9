/*
 * Makes a tree a drop target. On a drop, it finds the DrugGroup under the pointer and routes the
 * dragged items by view.selectedIndex and two flags fixed at construction. The steps run in order:
 * one branch of the if/else chain, then the optional delete, then the separate source-2 add.
 */
package prescriber;

import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeDropListener implements DropTargetListener {

	private JTree tree;
	/**
	 * Comes from the first flag. When it is off, only the source-3 path, deleteOnDrop and the
	 * source-2 add act on a drop.
	 */
	private boolean removeOnDrop;
	/**
	 * Comes from the second flag. When it is true, addSymptoms(null, true) runs after the main
	 * branch; this is the same call the Delete_symptom command makes.
	 */
	private boolean deleteOnDrop;
	private PrescriberView view;

	public TreeDropListener(PrescriberView view,
			JTree tr, boolean bool1, boolean bool2) {
		this.view = view;
		this.tree = tr;

		new DropTarget(this.tree, this);

		this.removeOnDrop = bool1;
		this.deleteOnDrop = bool2;
	}

	@Override
	public final void dragEnter(DropTargetDragEvent evt) {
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
	public final void dropActionChanged(DropTargetDragEvent dtde) {
	}

	@SuppressWarnings("unused")
	@Override
	public final void drop(DropTargetDropEvent evt) {
		Point localPoint = evt.getLocation();
		DropTargetContext localDropTargetContext;
		JTree localJTree = (JTree) (localDropTargetContext = evt
				.getDropTargetContext()).getComponent();
		app.symbols.DrugGroup targetGroup = null;
		// A drop outside any row makes getPathForLocation return null, and a node without a group
		// fails the cast. Both are caught and leave targetGroup null.
		try {
			DefaultMutableTreeNode localDefaultMutableTreeNode;
			targetGroup = (app.symbols.DrugGroup) (localDefaultMutableTreeNode = (DefaultMutableTreeNode) localJTree
					.getPathForLocation(localPoint.x, localPoint.y)
					.getLastPathComponent()).getUserObject();
		} catch (Exception e) {
		}
		// Source 3 adds the first group built from the export helper's selected hit, with -1 as
		// the category and no target group.
		if (this.view.selectedIndex == 3) {
			app.symbols.Item localItem = this.view.exportHelper.selectedHit.item;
			app.symbols.DrugGroup localDrugGroup = (app.symbols.DrugGroup) PrescriberView.buildSection(
					this.view.getFrame(), localItem, this.view.controller).get(0);
			ArrayList localArrayList;
			(localArrayList = new ArrayList()).add(localDrugGroup);
			this.view.addSearchResults(null, null, -1, localArrayList, null,
					null);
		} else if ((this.removeOnDrop)
				&& (this.view.selectedIndex != 1)) {
			// Any source other than 1 or 3 adds the current selection into targetGroup, which may
			// be null.
			this.view.addSearchResults(null, null, -1, null, null,
					targetGroup);
		} else if ((this.removeOnDrop)
				&& (this.view.selectedIndex == 1)) {
			// For source 1, each selected group moves to the target's index, or to -1 when no
			// group lies under the pointer.
			int j = -1;
			try {
				j = targetGroup.index;
			} catch (Exception e) {
			}
			// The tree's own selection supplies the groups, walked from the last path to the
			// first.
			for (int i = localJTree.getSelectionPaths().length - 1; i >= 0; i--) {
				DefaultMutableTreeNode localDefaultMutableTreeNode;
				app.symbols.DrugGroup group = (app.symbols.DrugGroup) (localDefaultMutableTreeNode = (DefaultMutableTreeNode) localJTree
						.getSelectionPaths()[i].getLastPathComponent())
						.getUserObject();
				this.view.controller.getDataModel().moveToCategory(
						group, j);
			}

			this.view.refreshView();
		}
		if (this.deleteOnDrop)
			this.view.addSymptoms(null, true);
		// This check stands apart from the chain above, so with removeOnDrop set and source 2,
		// both addSearchResults calls run. The second call uses the beans selected in treeView.
		if (this.view.selectedIndex == 2) {
			ArrayList localArrayList = this.view
					.getSelectedBeans(this.view.treeView);
			this.view.addSearchResults(null, null, -1, localArrayList, null,
					targetGroup);
		}
	}

}
