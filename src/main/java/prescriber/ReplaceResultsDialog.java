/*
 * Shows the progress and outcome of a rename run on a Repertory in a window with two counts, a
 * progress bar, a message tree and Replace and Close buttons. Each showReport call updates the
 * counts and the progress, optionally replaces the message tree, and stores the paired lists of
 * old and new names. Replace later renames each old name to its new one through the repertory's
 * symptoms, refreshes the main view's results, hides the window and shows a completion message.
 * showReport must run at least once before Replace, because the name lists start as null.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import app.data.Repertory;

final public class ReplaceResultsDialog extends JFrame {

	/**
	 * True only while showReport runs. It is reset in a finally block, even when an update throws.
	 */
	public boolean busy=false;
	Repertory replaceTask;
	/**
	 * Paired with newNames by index: entry i here is renamed to entry i of newNames. Both lists
	 * are replaced, not merged, on every showReport call, so Replace uses the lists from the last
	 * report.
	 */
	ArrayList oldNames=null;
	ArrayList newNames =null;
	PrescriberView prescriberView = null;

	/** Creates new form ReplaceResultsDialog */
	public ReplaceResultsDialog(Repertory _replaceTask, PrescriberView  prv) {
		// The components must exist before the localized texts below are set on them.
		initComponents();    	
		// A null icon throws inside the try and is ignored.
		try {this.setIconImage(prv.icon.getImage());} catch (Exception e) {}


		this.replaceTask =_replaceTask;
		prescriberView = prv;
		// A throwaway tree is built only to obtain a default model whose root is the Results node.
		// That root stays hidden because initComponents turns root display off on errorTree
		// itself.
		JTree jt = new JTree(new DefaultMutableTreeNode("Results"));


		this.errorTree.setModel(jt.getModel());
		// Texts from the view's string table replace the resource-map texts set in initComponents.
		this.setTitle(prescriberView.resources.strings[525]);
		this.reportLabel.setText(prescriberView.resources.strings[526]);
		this.replaceButton.setText( prescriberView.resources.strings[527]);
		this.closeButton.setText( prescriberView.resources.strings[528]);
		this.replacedLabel.setText( prescriberView.resources.strings[529]);
		this.errorsLabel.setText( prescriberView.resources.strings[530]);
	}


	/**
	 * Event called to report progress
	 */
	public final void showReport(
			int errCount,
			int repCount, 
			ArrayList msgLines,
			int prog, int max, 
			boolean reinsertTree,
			ArrayList oldnames, ArrayList newnames)
	{
		this.busy=true;
		this.oldNames=oldnames;
		// References are stored as given, not copied, so later changes the caller makes to these
		// lists affect what Replace renames.
		this.newNames=newnames;
		try {
			// Groups thousands with no fraction part: 1234567 shows as 1,234,567 where the default
			// locale groups with commas.
			DecimalFormat myFormatter = new DecimalFormat("###,###");
			this.errorCountLabel.setText ( myFormatter.format(( errCount)));
			this.replacedCountLabel.setText((myFormatter.format( repCount)));
			DefaultMutableTreeNode tn = new DefaultMutableTreeNode();
			// When false, the current tree is kept and only the counts and progress change.
			if (reinsertTree==true) {
				for (int i=0;i<msgLines.size();i++) {
					// Each message becomes one child of a root that stays hidden; the row text
					// comes from the element's toString.
					tn.add(new DefaultMutableTreeNode( msgLines.get(i)));
				}
				JTree jt = new JTree(tn);
				this.errorTree.setModel(jt.getModel());	 			 
			}
			
			// The maximum is set before the value because JProgressBar clamps the value to its
			// current range. With an old maximum of 100, new maximum 500 and prog 300, setting the
			// value first would store 100.
			this.progressBar.setMaximum(max);
			this.progressBar.setValue(prog);
			 
		}
		finally {this.busy=false;}

	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		replacedLabel = new JLabel();
		replacedCountLabel = new JLabel();
		errorCountLabel = new JLabel();
		errorsLabel = new JLabel();
		scrollPane = new JScrollPane();
		errorTree = new JTree();
		closeButton = new JButton();
		progressBar = new JProgressBar();
		reportLabel = new JLabel();
		replaceButton = new JButton();

		org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(ReplaceResultsDialog.class);
		setTitle(resourceMap.getString("Form.title")); // NOI18N
		setName("Form"); // NOI18N

		replacedLabel.setText(resourceMap.getString("ReplacedLabel.text")); // NOI18N
		replacedLabel.setName("ReplacedLabel"); // NOI18N

		replacedCountLabel.setText(resourceMap.getString("ReplacedCntLabel.text")); // NOI18N
		replacedCountLabel.setName("ReplacedCntLabel"); // NOI18N

		errorCountLabel.setText(resourceMap.getString("ErrorCntLabel.text")); // NOI18N
		errorCountLabel.setName("ErrorCntLabel"); // NOI18N

		errorsLabel.setText(resourceMap.getString("ErrorsLabel.text")); // NOI18N
		errorsLabel.setName("ErrorsLabel"); // NOI18N

		scrollPane.setName("jScrollPane1"); // NOI18N

		errorTree.setName("ErrorTree"); // NOI18N
		// With the root hidden, each message line is a top-level row. This setting belongs to
		// errorTree, so it survives the model swaps in the constructor and in showReport.
		errorTree.setRootVisible(false);
		scrollPane.setViewportView(errorTree);

		closeButton.setText(resourceMap.getString("CloseButton.text")); // NOI18N
		closeButton.setName("CloseButton"); // NOI18N
		closeButton.addActionListener(new ReplaceResultsCloseListener(this));

		progressBar.setName("jProgressBar1"); // NOI18N

		reportLabel.setFont(resourceMap.getFont("ReportLabel.font")); // NOI18N
		reportLabel.setText(resourceMap.getString("ReportLabel.text")); // NOI18N
		reportLabel.setName("ReportLabel"); // NOI18N

		replaceButton.setText(resourceMap.getString("ReplaceButton.text")); // NOI18N
		replaceButton.setName("ReplaceButton"); // NOI18N
		replaceButton.addActionListener(new ReplaceResultsReplaceListener(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(reportLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 156, Short.MAX_VALUE)
										.addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
										.addGroup(layout.createSequentialGroup()
												.addComponent(replacedLabel)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(replacedCountLabel)
												.addGap(18, 18, 18)
												.addComponent(errorsLabel)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(errorCountLabel)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 143, Short.MAX_VALUE)
												.addComponent(replaceButton)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(closeButton)))
												.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(reportLabel)
								.addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(replacedLabel)
												.addComponent(replacedCountLabel)
												.addComponent(errorsLabel)
												.addComponent(errorCountLabel))
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(closeButton)
														.addComponent(replaceButton)))
														.addContainerGap())
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/** Hides the dialog. */
	static void closeButtonActionPerformed(ReplaceResultsDialog dialog, ActionEvent event) {
		// Only hides the window; the stored name lists and counts remain.
		dialog.setVisible(false);
	}

	/** Applies all collected replacements, refreshes the view and reports completion. */
	static void replaceButtonActionPerformed(ReplaceResultsDialog dialog, ActionEvent event) {
		try {
			// Renames run in list order. If newNames is shorter than oldNames, an
			// IndexOutOfBoundsException stops the loop partway through.
			for (int i=0;i<dialog.oldNames.size();i++) {
				dialog.replaceTask.getSymptoms().rename((String) dialog.oldNames.get(i), (String) dialog.newNames.get(i), false);
			}
		}
		finally {
			// The finally block refreshes the main view's results for the current repertory, hides
			// the window and shows the completion message even when a rename throws; that
			// exception then still reaches the caller.
			dialog.prescriberView.showResults(dialog.prescriberView.resultTree, dialog.prescriberView.editorPane, null, null, false,
					dialog.prescriberView.countLabel, dialog.prescriberView.titleLabel, dialog.prescriberView.viewMode, null,
					dialog.prescriberView.getModel2().getCurrentRepertory());
			dialog.setVisible(false);
			// The message is string 524 of the view's table followed by a period.
			common.dialogs.ResultsTable.showMessageDialog(dialog, new StringBuilder().append(dialog.prescriberView.resources.strings[524]).append(".").toString());
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton closeButton;
	private javax.swing.JLabel errorCountLabel;
	private javax.swing.JTree errorTree;
	private javax.swing.JLabel errorsLabel;
	private javax.swing.JButton replaceButton;
	private javax.swing.JLabel replacedCountLabel;
	private javax.swing.JLabel replacedLabel;
	private javax.swing.JLabel reportLabel;
	private javax.swing.JProgressBar progressBar;
	private javax.swing.JScrollPane scrollPane;
	// End of variables declaration//GEN-END:variables

}
