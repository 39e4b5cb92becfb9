/*
 * Prints a case report on its own thread, showing a progress indicator while it works. When a
 * search text is given, it first opens a temporary read-only tab for it. It uses the given ids, or
 * the data model's desktop ids, to build a results dialog and one repertory text per id. It then
 * composes a patient label and a case name and passes everything to CasePrinter.printDocuments.
 * Cleanup is nested: the inner finally undoes the temporary tab only when searchText is set, and
 * the outer finally cancels the progress indicator on every exit from the try, including the early
 * return.
 */
package prescriber;

import app.archive.FileEntry;
import app.archive.FileInfo;
import common.ProgressThread;
import common.TextCodec;
import common.dialogs.PanePrinter;
import common.dialogs.CasePrinter;

public final class RepertorizationThread extends Thread 
{
	private FileInfo patientInfo;
	private FileEntry patient;
	private int[] ids;
	private String searchText;
	private PanePrinter criteria1;
	private PanePrinter criteria2;
	private PrescriberView owner;
	private boolean expandAll;
	
	private PrescriberView view;

	public RepertorizationThread(
			PrescriberView view,
			FileInfo patientInfo, 
			FileEntry patient,
			int[] ids,
			String searchText,
			PanePrinter criteria1, 
			PanePrinter criteria2, 
			PrescriberView owner,
			boolean expandAll) 
	{
		super();

		this.view = view;
		this.patientInfo = patientInfo;
		this.patient = patient;
		this.ids = ids;
		this.searchText = searchText;
		this.criteria1 = criteria1;
		this.criteria2 = criteria2;
		this.owner = owner;
		this.expandAll = expandAll;
	}

	/**
	 * The main routine.
	 */
	public final void run() 
	{
		ProgressThread progress = new ProgressThread(-1, PrescriberApp.getInstance().getMainFrame());
		try 
		{
			progress.message = view.resources.strings[450];
			progress.start();
			// Saved before any tab is opened, so the finally block can switch back to the tab that
			// was current.
			int index = view.getModel2().getDataModel().getCurrentIndex();
			try 
			{
				if (this.searchText != null) 
				{
					// Returning here still runs both finally blocks.
					if (!view.getModel2().getDataModel().openTab(this.searchText, true, null))
					{
						return;
					}

					view.getModel2().getDataModel().setReadOnly(true);
				}

				if (this.ids == null) 
				{
					// With no ids passed in, the ids on the data model's desktop are used and kept
					// for the loop below.
					this.ids = view.getModel2().getDataModel().getDesktopIds();
				}
								
				RepertorizationResultsDialog dialog = new RepertorizationResultsDialog(this.ids, view.self);
				if (this.expandAll) 
				{
					dialog.setExpandAll(true);
					// Expansion and the selectRow(-1, true) call happen before getResults is read
					// for printing.
					dialog.selectRow(-1, true);
				}

				// texts[i] is the repertory entry for ids[i], so both arrays keep the same index
				// order.
				String texts[] = new String[ids.length];
				for (int i = 0; i < ids.length; ++i) 
					texts[i] = view.getRepertoryEntry(ids[i]);

				String patientID = "";

				// Builds "title artist album (gender note) ", leaving out parts that are null or
				// empty. For example, title "Dr", artist "A", album "B", enabled true and note "n"
				// give "Dr A B (M n) ". With artist or album null, gender stays empty, so a note
				// alone gives " ( n) ".
				if (this.patientInfo != null) 
				{
					String title = "";
					String gender = "";
					String lastName = "";
					if ((this.patientInfo.title != null) && !this.patientInfo.title.equals(""))
						lastName = this.patientInfo.title + " ";

					if ((this.patientInfo.album == null) || (this.patientInfo.artist == null)) 
					{
						title = "";
						gender = "";
					}
					else 
					{
						if (this.patientInfo.enabled) 
						{
							gender = "M";
						}
						else 
						{
							gender = "F";
						}
					}

					if ((this.patientInfo.note != null) && !this.patientInfo.note.equals("")) 
					{
						title = " (" + gender + " " + this.patientInfo.note + ") ";
					}
					else if ((this.patientInfo.album != null) && (this.patientInfo.artist != null)) 
					{
						title = " (" + gender + ") ";
					}
					else 
					{
						title = "";
					}
				
					if(this.patientInfo.artist != null)
						lastName += this.patientInfo.artist;
					if(this.patientInfo.album != null)
					{
						if(this.patientInfo.artist != null)
							lastName += " ";
						lastName += this.patientInfo.album;
					}

					patientID = lastName + title;
				}

				String caseName = "";
				// A case name is set only when both owner and folder exist; newlines become spaces
				// and the ends are trimmed.
				if (this.patient.folder != null && this.patient.owner != null)
				{
					caseName = TextCodec.replaceOccurrences(this.patient.owner + " " + this.patient.folder, "\n", " ", false).trim();
				}
				CasePrinter.printDocuments(
					patientID,
					view.settings.getHeader(), 
					caseName,
					dialog.getResults(), 
					texts, 
					this.criteria1, 
					this.criteria2, 
					this.owner);
			}
			finally 
			{
				if (this.searchText != null) 
				{
					// Undoes the temporary tab in order: lift read-only, close the current tab,
					// then switch back to the saved index.
					view.getModel2().getDataModel().setReadOnly(false);
					view.getModel2().getDataModel().closeCurrentTab();
					view.getModel2().getDataModel().switchTab(index);
				}
			}

		}
		finally 
		{
			progress.cancel();
		}
	}
}
