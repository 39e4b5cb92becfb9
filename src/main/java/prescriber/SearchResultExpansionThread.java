/*
 * Runs the view's tree-expansion handling for the dialog's symptom tree and repertory on its own
 * thread. Field e must be set before start.
 */
package prescriber;

import javax.swing.event.TreeExpansionEvent;

final class SearchResultExpansionThread extends Thread {
	SearchResultExpansionThread(SearchResultDialog dialog) {
	    this.dialog = dialog;
	}

		private SearchResultDialog dialog;
	    public TreeExpansionEvent e;

	    public void run() {
	        super.run();
	        dialog.view.onTreeExpanded(e, dialog.symptomTree, dialog.repertory);
	    }
	 
}
