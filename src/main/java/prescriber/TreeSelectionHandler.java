/*
 * Keeps the status label, its tooltip, the view's lastQuery and any open comment dialog in step
 * with the result-tree selection. Text comes from the lead selected node's Item and is run through
 * ReaderPanel.applyReplacements. That one node is used however many rows are selected, and the
 * label shows a count instead once several are.
 */
package prescriber;

import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeSelectionHandler implements TreeSelectionListener {

	private PrescriberView view;

	TreeSelectionHandler(PrescriberView view) {
		this.view = view;
	}

	@Override
	public final void valueChanged(TreeSelectionEvent tse) {
		TreePath[] selectionPaths = this.view.resultTree.getSelectionPaths();
		String statusText = "";
		// An empty selection gives null here and returns, leaving the label, tooltip and dialog
		// unchanged.
		if (selectionPaths == null)
			return;
		DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode) this.view.resultTree
				.getSelectionPath().getLastPathComponent();
		// lastQuery keeps the "Results, " prefix, and the status text strips it again by that
		// prefix's length.
		this.view.lastQuery = ("Results, " + app.reader.ReaderPanel
				.applyReplacements(
						((app.symbols.Item) localDefaultMutableTreeNode
								.getUserObject()).owner,
						((app.symbols.Item) localDefaultMutableTreeNode
								.getUserObject()).text));
		// The loop body never uses i, so statusText ends as one line for the lead node. The
		// position is prefixed only when the setting is on and the item's count is nonzero.
		for (int i = 0; i < selectionPaths.length; i++) {
			if ((this.view.settings.isDisplaySymptomid())
					&& (((app.symbols.Item) localDefaultMutableTreeNode
							.getUserObject()).count != 0))
				statusText = "  "
						+ ((app.symbols.Item) localDefaultMutableTreeNode
								.getUserObject()).getPosition()
						+ " "
						+ this.view.lastQuery.substring("Results, "
								.length());
			else
				statusText = "  " + this.view.lastQuery
						.substring("Results, ".length());
		}
		// The tooltip gets the full text before it is shortened for the label.
		this.view.messageLabel.setToolTipText(statusText);
		// Longer text keeps only its last 100 characters after "..." and, when enabled, the
		// position again. For example, a 130-character text keeps its characters 30 to 129,
		// because the prefix carrying the position was cut off.
		if (statusText.length() > 100) {
			if ((this.view.settings.isDisplaySymptomid())
					&& (((app.symbols.Item) localDefaultMutableTreeNode
							.getUserObject()).count != 0))
				statusText = "  "
						+ ((app.symbols.Item) localDefaultMutableTreeNode
								.getUserObject()).getPosition()
						+ " "
						+ "..."
						+ statusText
								.substring(statusText
										.length() - 100);
			else
				statusText = "  ..."
						+ statusText.substring(statusText
								.length() - 100);
		}
		// With several rows selected, the label shows the row count followed by resource string
		// 467.
		if (selectionPaths.length == 0)
			this.view.messageLabel.setText("");
		else if (selectionPaths.length == 1)
			this.view.messageLabel.setText(statusText);
		else {
			JLabel localJLabel = this.view.messageLabel;
			StringBuilder localStringBuilder = new StringBuilder()
					.append(selectionPaths.length)
					.append(" ");
			common.UiStrings localUiStrings = this.view.resources;
			int j = 467;
			localJLabel.setText(localStringBuilder.append(localUiStrings.strings[j]).toString());
		}
		// The comment dialog follows the selection only when it exists. The wait cursor shows
		// while the comment loads, and finally restores the default.
		if (this.view.commentDialog != null) {
			PrescriberApp.getApplication().getMainFrame()
					.setCursor(Cursor.getPredefinedCursor(3));
			try {
				app.symbols.Item localItem = (app.symbols.Item) (localDefaultMutableTreeNode = (DefaultMutableTreeNode) this.view.resultTree
						.getSelectionPath().getLastPathComponent())
						.getUserObject();
				// With more than one row selected the dialog keeps its old content; the return
				// still passes through finally.
				if (this.view.resultTree.getSelectionCount() != 1)
					return;
				this.view.commentDialog.rubric = localItem;
				String comment;
				// A symptom with no label shows an empty comment.
				if ((comment = this.view.controller.getCurrentRepertory().getSymptoms()
						.labelAt(localItem.getPosition())) == null)
					this.view.commentDialog.showComment("");
				else
					this.view.commentDialog.showComment(comment);
				this.view.commentDialog.headerLabel
						.setText(app.reader.ReaderPanel
								.applyReplacements(localItem.owner, localItem.text));
				// Moving the caret back to 0 shows the new comment from its start.
				this.view.commentDialog.textPane.setCaretPosition(0);
			} finally {
				PrescriberApp.getApplication().getMainFrame()
						.setCursor(Cursor.getPredefinedCursor(0));
			}
		}
	}

}
