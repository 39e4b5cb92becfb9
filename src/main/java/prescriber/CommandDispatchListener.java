/*
 * Routes menu and button commands from the results dialog to the view and the dialog. The
 * view-mode commands are matched against localized strings in separate if blocks, and an else-if
 * chain of fixed command names follows them. Each branch ends by refreshing the selected row and
 * the view, or by reloading the dialog.
 */
package prescriber;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Listener for commands
 *
 */
final class CommandDispatchListener implements ActionListener {
	private RepertorizationResultsDialog dialog;

	/**
	 * Standard Constructor
	 * @param dialog
	 */
	CommandDispatchListener(RepertorizationResultsDialog dialog) {
		this.dialog=dialog;
	  }

	/**
	 * Performs the action
	 */
	public final void actionPerformed(ActionEvent e) {
		//view mode commands are matched against localized strings
        if(e.getActionCommand().equals(dialog.view.resources.strings[668])) {
            // Choosing the mode that is already active toggles searching. Choosing another mode
            // switches to it with searching off.
            if (dialog.view.getViewMode()==1) {
                dialog.view.setSearching(!dialog.view.isSearching());
            } else {
                dialog.view.setViewMode(1);
                dialog.view.setSearching(false);
            }
            dialog.refreshRow(dialog.selectedIndex);
            dialog.view.refreshView();
        }

		// This command always selects mode 2 with searching off, with no toggle.
		if(e.getActionCommand().equals(dialog.view.resources.strings[670])) {
            dialog.view.setViewMode(2);
			dialog.view.setSearching(false);
            dialog.refreshRow(dialog.selectedIndex);
            dialog.view.refreshView();
        }


		if(e.getActionCommand().equals(dialog.view.resources.strings[667])) {
			if (dialog.view.getViewMode()==2) {
				dialog.view.setSearching(!dialog.view.isSearching());
			} else {
                dialog.view.setViewMode(2);
				dialog.view.setSearching(false);
			}
            dialog.refreshRow(dialog.selectedIndex);
            dialog.view.refreshView();
        }


		if(e.getActionCommand().equals(dialog.view.resources.strings[669])) {
			if (dialog.view.getViewMode()==0) {
				dialog.view.setSearching(!dialog.view.isSearching());
			} else {
                // Unlike the other mode commands, switching into mode 0 turns searching on.
                dialog.view.setViewMode(0);
				dialog.view.setSearching(true);
			}
            dialog.refreshRow(dialog.selectedIndex);
            dialog.view.refreshView();
        }

		if(e.getActionCommand().equals("reset filters")) {
			// Filters are reset only for the selected row, which is passed as a one-element row
			// array.
			int[] rows = new int[1];
			rows[0] = dialog.selectedIndex;
			dialog.view.getModel2().getDataModel().resetFilters(rows);
			dialog.refreshRow(dialog.selectedIndex);
            dialog.view.refreshView();
        }

        
        if(e.getActionCommand().equals(dialog.view.resources.strings[598])) {
			// Each selected symptom's exclusion is flipped, as on the desktop.
			ArrayList items = RepertorizationResultsDialog.buildSelectionList(dialog.getSelectedResultsTable(dialog.selectedIndex), dialog.view);
			for (int i = 0; i < items.size(); i++) {
				app.symbols.DrugGroup group = (app.symbols.DrugGroup) items.get(i);
				// The current exclusion is read by the group's index and serial, and the opposite
				// is stored, so a group that was excluded becomes included.
				dialog.view.getModel2().getDataModel().setExcluded(group, !dialog.view.getModel2().getDataModel().isExcluded(new int[] {group.index}, group.serial));
			}
			// A single reload after the loop redraws the dialog for all flipped groups.
			dialog.reload();
		}

        
        //repertorization results command
        if(e.getActionCommand().equals("Delete_symptom")) {
            dialog.deleteSymptoms();
        } else if(e.getActionCommand().equals("Merge_symptoms")) {
            dialog.mergeSymptoms();
        } else if(e.getActionCommand().equals("Merge_symptoms")) {
            dialog.mergeSymptoms();
        } else if (e.getActionCommand().equals("Positive_Filter")) {
            dialog.positiveFilter();
        } else if(e.getActionCommand().equals("Negative_Filter")) {
            dialog.negativeFilter();
        } else if (e.getActionCommand().equals(String.valueOf(1))
        		|| e.getActionCommand().equals(String.valueOf(4))
                    || e.getActionCommand().equals(String.valueOf(2))
                    || e.getActionCommand().equals(String.valueOf(0))
                    	|| e.getActionCommand().equals(String.valueOf(3))) {
            //mark the selected items with the type given by the command
        	ResultsTable remedy;
        	//no remedy table selected
        	if((remedy = dialog.getSelectedResultsTable(dialog.selectedIndex))==null) {
        		// Without a selected results table there are no items to mark, so the command is
        		// ignored.
        		return;
        	}
        	ArrayList items = RepertorizationResultsDialog.buildSelectionList(remedy,dialog.view);
			// Only the strings "0" to "4" reach this branch, so the byte parse succeeds; for
			// example, "3" applies type 3.
			PrescriberView.applyType(items, Byte.parseByte(e.getActionCommand()));
			dialog.view.refreshView();
			dialog.refreshRow(dialog.selectedIndex);
		} else if(e.getActionCommand().equals("Copy to desktops") || e.getActionCommand().equals("Move to desktops")) {
				boolean cutPaste = false;
				if (e.getActionCommand().equals("Move to desktops")) {
					cutPaste = true;
				}
				//find row selected remedy table
				ResultsTable remedy;
				//no remedy table selected
				if((remedy = dialog.getSelectedResultsTable(dialog.selectedIndex))==null) {
					return;
				}
				ArrayList items = RepertorizationResultsDialog.buildSelectionList(remedy,dialog.view);
				// A target of -1 is passed here, whereas a drop passes the row it landed on.
				dialog.view.editSelection(cutPaste, items, -1);
				dialog.view.refreshView();
				// After the edit, every row in the dialog's row list is refreshed, not just the
				// selected one.
				for(int i=0;i<dialog.rows.length;i++) {
					dialog.refreshRow(dialog.rows[i]);
				}
		}
	}
}
