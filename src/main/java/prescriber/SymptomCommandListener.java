/*
 * Carries out popup-menu action commands on the view and its controller. The command string is
 * tested by a chain of separate if statements, not an else chain, so every branch whose test
 * matches runs. Most branches end the same way: they refresh the view, reload the symptom tree
 * from the controller and restore the selection for the selected categories.
 */
package prescriber;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

final class SymptomCommandListener implements ActionListener {

	private PrescriberView view;

	SymptomCommandListener(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The popup is hidden before any command is examined, including unknown commands and those
		// that return early.
		this.view.symptomPopup.setVisible(false);
		if (ae.getActionCommand().equals("reset filters")) {
			this.view.getModel2().getDataModel().resetFilters(this.view.getSelectedCategories());
			this.view.refreshView();
			this.view.controller.loadSymptomTree();
			this.view.loadSelection(this.view.getSelectedCategories());
		}
		// A command such as "@123" names a symptom position: 123 is parsed, and that symptom's
		// quoted name becomes the search text. A missing or non-numeric suffix leaves i at -1, and
		// the command is dropped.
		if (ae.getActionCommand().startsWith("@")) {
			int i = -1;
			try {
				i = Integer.parseInt(ae.getActionCommand().substring(1));
			} catch (Exception e) {
			}
			if (i == -1)
				return;
			int j;
			// A positive result from showResults sets busy, a negative one clears it, and zero
			// leaves it unchanged.
			if ((j = this.view.showResults(this.view.resultTree, this.view.editorPane,
					"\""
							+ this.view.controller.getCurrentRepertory().getSymptoms().nameAt(i)
							+ "\"", null, true, this.view.countLabel,
					this.view.titleLabel, this.view.viewMode, null,
					this.view.controller.getCurrentRepertory())) > 0)
				this.view.busy = true;
			else if (j < 0)
				this.view.busy = false;
		}
		// The text for this command comes from resource string 598. Each selected repertory node's
		// group has its exclusion flag flipped for the selected categories.
		if ((ae.getActionCommand().equals(this.view.resources.strings[598]))) {
			for (int i = 0; i < this.view.repertoryTree.getSelectionCount(); i++) {
				app.symbols.DrugGroup localDrugGroup;
				DefaultMutableTreeNode localDefaultMutableTreeNode;
				// The cast assumes each selected node holds a DrugGroup as its user object.
				localDrugGroup = (app.symbols.DrugGroup) (localDefaultMutableTreeNode = (DefaultMutableTreeNode) this.view.repertoryTree
						.getSelectionPaths()[i].getLastPathComponent())
						.getUserObject();
				this.view.getModel2()
						.getDataModel()
						.setExcluded(
								localDrugGroup,
								!this.view
										.getModel2()
										.getDataModel()
										.isExcluded(
												this.view
														.getSelectedCategories(),
												localDrugGroup.serial));
			}
			this.view.controller.loadSymptomTree();
			this.view.loadSelection(this.view.getSelectedCategories());
			this.view.refreshView();
		}
		if ((ae.getActionCommand().equals("Copy to desktops"))
				|| (ae.getActionCommand().equals("Move to desktops"))) {
			// Copy and move need exactly one selected category; otherwise a message is shown and
			// nothing changes.
			if (this.view.getSelectedCategories().length != 1) {
				common.dialogs.ResultsTable.showMessageDialog(this.view
						.getFrame(),
						this.view.resources.strings[441]);
				return;
			}
			boolean bool = false;
			if (ae.getActionCommand().equals("Move to desktops"))
				bool = true;
			// With no repertory node selected, the command returns silently.
			if (this.view.repertoryTree.getSelectionCount() == 0)
				return;
			// Move passes true and copy passes false, with -1 as the last argument.
			this.view.editSelection(bool, null, -1);
			this.view.refreshView();
			this.view.controller.loadSymptomTree();
			this.view.loadSelection(this.view.getSelectedCategories());
		}
		if ((ae.getActionCommand().equals("DisplayTopRubric"))
				|| (ae.getActionCommand().equals("DisplayHigherRubric")))
			try {
				// Both commands run the same code, which searches for the selected result's quoted
				// name the same way the @ command does. The wait cursor shows meanwhile, any
				// exception is swallowed, and finally restores the default cursor, even on the
				// early return.
				PrescriberApp.getApplication().getMainFrame()
						.setCursor(Cursor.getPredefinedCursor(3));
				if (this.view.resultTree.getSelectionCount() == 0)
					return;
				DefaultMutableTreeNode localDefaultMutableTreeNode;
				app.symbols.Item localItem = (app.symbols.Item) (localDefaultMutableTreeNode = (DefaultMutableTreeNode) this.view.resultTree
						.getSelectionPath().getLastPathComponent())
						.getUserObject();
				int j;
				if ((j = this.view.showResults(this.view.resultTree,
						this.view.editorPane, "\""
								+ this.view.controller.getCurrentRepertory().getSymptoms()
										.nameAt(localItem.getPosition()) + "\"", null,
						true, this.view.countLabel, this.view.titleLabel,
						this.view.viewMode, null,
						this.view.controller.getCurrentRepertory())) > 0)
					this.view.busy = true;
				else if (j < 0)
					this.view.busy = false;
			} catch (Exception e) {
			} finally {
				PrescriberApp.getApplication().getMainFrame()
						.setCursor(Cursor.getPredefinedCursor(0));
			}
		if ((ae.getActionCommand().equals("Positive_Filter"))) {
			// Positive passes (null, false, true) and negative passes (null, true, false); both
			// then run the usual refresh sequence.
			this.view.applyItems(null, false, true);
			this.view.refreshView();
			this.view.controller.loadSymptomTree();
			this.view.loadSelection(this.view.getSelectedCategories());
		}
		if ((ae.getActionCommand().equals("Negative_Filter"))) {
			this.view.applyItems(null, true, false);
			this.view.refreshView();
			this.view.controller.loadSymptomTree();
			this.view.loadSelection(this.view.getSelectedCategories());
		}
		if ((ae.getActionCommand().equals("Add_Symptom"))) {
			this.view.additionPopup.setVisible(false);
			// The addition popup is hidden first. The selection is then added with -1 and nulls
			// for the remaining arguments.
			this.view.addSearchResults(null, null, -1, null, null, null);
		}
		if ((ae.getActionCommand().equals("Display_Additions")))
			this.view.openSelectedNode(this.view.resultTree);
		// The commands "0" to "4" give the selected symptoms the grade with the same byte value.
		if ((ae.getActionCommand().equals(String.valueOf(4))))
			PrescriberView.setSymptomGrade(this.view, (byte) 4);
		if ((ae.getActionCommand().equals(String.valueOf(1))))
			PrescriberView.setSymptomGrade(this.view, (byte) 1);
		if ((ae.getActionCommand().equals(String.valueOf(2))))
			PrescriberView.setSymptomGrade(this.view, (byte) 2);
		if ((ae.getActionCommand().equals(String.valueOf(0))))
			PrescriberView.setSymptomGrade(this.view, (byte) 0);
		if ((ae.getActionCommand().equals(String.valueOf(3))))
			PrescriberView.setSymptomGrade(this.view, (byte) 3);
		// Deleting uses addSymptoms with true as its second argument.
		if ((ae.getActionCommand().equals("Delete_symptom")))
			this.view.addSymptoms(null, true);
	}

}
