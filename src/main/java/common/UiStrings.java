/*
 * Keeps the interface text table and two layout flags, and provides static helpers that compute,
 * match, encode and write license entries. The constructor starts from built-in English texts and
 * overlays them line by line from a language file. An optional tag line at the top of that file
 * can switch off bold and italic fonts or turn on right-to-left layout, and getString,
 * getBoldItalicAllowedFlag and applyOrientation then read that state. On the static side,
 * findEntry first runs findMatchingEntry over candidate lines, which writes a matching line to the
 * given file, then reads that file back, decodes it and checks its key part against the key from
 * computeKey. generateLicenseFile writes an encoded key instead, and the prefix helpers pair an
 * encrypted byte payload with the key line that produced it.
 */
package common;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import common.dialogs.FileUtils;
import prescriber.LicenseManager;

/**
 * One instance is built per language file and holds only the text table and the two flags. Every
 * static method below works without an instance, and none of them touches that state.
 */
public class UiStrings
{
	/**
	 * Cleared only by the RESTRICT_BOLD_ITALIC_FONT tag on the first line of a language file. The
	 * file-based constructor sets it to true before reading that file.
	 */
	private boolean boldItalicAllowed;
	/**
	 * Set only by the RIGHT_TO_LEFT_ALIGNMENT tag on the first line of a language file.
	 * applyOrientation reads it.
	 */
	private boolean rightToLeft;
	/**
	 * The position of each entry is its key. Callers pass fixed indices to getString, and line n
	 * of a language file (after any tag line) replaces entry n. Inserting, removing or reordering
	 * entries therefore shifts every later text in every language file. Being public, the array
	 * can also be read or replaced directly.
	 */
	public String[] strings;
	
	/**
	 * There is no bounds check: an index outside the table throws ArrayIndexOutOfBoundsException.
	 * On an instance from the no-argument constructor the table is null, so any call throws
	 * NullPointerException.
	 */
	public final String getString(int index)
	{
		return(strings[index]);
	}

	/**
	 * Returns the flag as an int for callers that need a number. With default settings it returns
	 * 1, and after a language file carrying the restriction tag it returns 0.
	 */
	public final int getBoldItalicAllowedFlag()
	{
		if(boldItalicAllowed)
			return(1);
		else
			return(0);
	}
	
	/**
	 * setComponentOrientation sets only the component passed in, not its children. Each component
	 * that should follow the layout direction must be passed separately, or the caller must walk
	 * the component tree itself.
	 */
	public final void applyOrientation(Component component)
	{
		if(rightToLeft)
			component.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		else
			component.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	}
	
	/**
	 * Builds the table in two steps, defaults first and overrides from the file second. Any entry
	 * the file does not reach keeps its English text, and a missing or broken file still leaves a
	 * complete table.
	 */
	public UiStrings(String language_file)
	{
		// These are the flag values kept when the file is missing or unreadable, or when its first
		// line carries no tag.
		boldItalicAllowed = true;
		rightToLeft = false;
		
		// These are the built-in English texts, and their order defines the index of every string.
		// Several texts repeat, such as Delete, Add or Close. Each copy is a separate index used
		// by a different caller, so removing one shifts every index after it.
		strings = new String[] { "OK", "Cancel", "Remedy name", "Shortcut", "Remedy properties", "Please specify the remedy name and the remedy shortcut", "Symptom name", "Symptom properties", "Please enter a valid symptom name", "New Remedy",
								 "Available remedies", "Remedies",
								 "I have successfully imported", "repertories. Skipped ", "files",
                                 "I have successfully imported", "materia medicas. Skipped ", "files",
								 "The file does not exist.",
								 "Repertory with this name is already imported. Please select a different repertory.",
								 "Error while reading the repertory",
								 "There was an error while reading the materia medica definition file",
                                 "Materia Medica with this name is already imported. Please select a different materia medica.",
								 "Could not open the repertory file:",
                                 "Could not open the materia medica file:",
                                 "Repertorization Desktop",
								 "ALL Desktops",
								 "Add symptoms from the repertory to desktops:",
								 "Please select at least one Repertorization Desktop",
								 "Date",
								 "Description",
								 "Case description",
								 "Prescribed remedy",
								 "Available cases",
								 "Add", "Delete",
								 "Open saved repertorization",
								 "Add repertorization",
								 "New", "Edit", "Delete", "Close", "Save",
								 "Date", "Short description", "Prescription", "PMS - ",
								 "New prescription:",
								 "There was an error while reading the PMS cases database file.",
								 "The remedy name and shortcut is not well formed. Cannot create remedy with this name and shortcut.",
								 "The remedy with this name already exists, please select a different name.",
								 "NOT IMPORTANT",
								 "STANDARD",
								 "IMPORTANT",
								 "VERY IMPORTANT",
								 "ESSENTIAL",
								 "Desktop 1",
								 "Desktop 2",
								 "Desktop 3", 
								 "Desktop 4", 
								 "Desktop 5",
								 "Symptom name", "Remedies", 
								 "Add new remedy addition",
								 "Delete selected remedies",
								 "Edit symptom",
								 "Close",
								 "Export case to formats",
								 "text",
								 "XML database",
								 "HTML file",
								 "FORUM snippet",
								 "include patient's name",
								 "include repertorization",
								 "include PMS notes",
								 "include prescribed remedies",
								 "You do not have a valid license to run Synopsis.",
								 "To use the Synopsis, please purchase a license",
								 "at RemedySoft.example.",
								 "License request...",
								 "Please enter your details:",
								 "Name", "Address", "e-mail", "Request license", "Enter license",
								 "Please enter you complete details and a valid e-mail.",
								 "Apply license...",
								 "Please paste the e-mail in which you have received the license into the box below.",
								 "The pasted text does not contain a valid license.",
								 "There was an error while saving the license to the",
								 "To obtain a valid Synopsis license, please send",
								 "an e-mail with the text in the following box to the address",
								 "info@remedysoft.example",
								 "Send license request...",
								 "Copy text to clipboard...",
								 "Copy (CTRL+C)",
								 "The license information were saved to the clipboard, please paste it to an e-mail and send it to info@remedysoft.example",
								 "Add a new remedy addition (F1)",
								 "Delete the selected remedies (F8)",
								 "Change remedy grades (CTRL+Grade number)",
								 "Toggle editor mode (F4)",
								 "Filter remedy grades",
								 "Sort by Name / Remedy grade",
								 "Copy to clipboard",
								 "Show / Hide remedy addition sources",
								 "Set this window as ACTIVE (the contents of all selected symptoms will be automatically displayed in this window)",
								 "Contents were successfully copied to clipboard",
								 "There was an error while copying the contents to the clipboard",
								 "New remedy grade:",
								 "Please enter a valid new grade",
								 "The grade value is too high (maximum grade value is 255). Please select a different grade",
								 "Please select the remedy grade",
								 "A dialog is already selected as ACTIVE, please deselect it first.",
								 "Unknown",
								 "Hide remedy addition sources",
								 "Show addition source numbers",
								 "Show addition source texts",
								 "Show addition source counts",
								 "Show addition source list",
								 "Search",
								 "Search for the specified words in materia medicas",
								 "All searched words must be in the same paragraph",
								 "Show all remedies / Show only found remedies",
								 "Go to NEXT found word (F3)",
								 "Go to PREVIOUS found word (F1)",
								 "Display all materia medica texts",
								 "remedies", "books",
								 "Books and monographs",
								 "There are no texts containing this search string",
								 "Description",
								 "The note has changed. Do you want to save this note?",
								 "A note with this name already exists. Please enter a different name.",
								 "Do you really want to delete this note?",
								 "Patients",
								 "Search",
								 "Searches through the list of patients based on the search string",
								 "ANYWHERE",
								 "ID",
								 "Title",
								 "Surname",
								 "Name",
								 "E-mail",
								 "Telephone",
								 "Street",
								 "Town/City",
								 "State/Province",
								 "ZIP/Post code",
								 "Comment",
								 "Referral",
								 "Case",
								 "Opens the Case dialog where it is possible to enter / edit cases",
								 "Add",
								 "Add a new patient to the database",
								 "Copy",
								 "Adds the new patient to the database with the same data as the currently selected patient (useful to add family members)",
								 "Edit",
								 "Edits the currently selected patient",
								 "Delete",
								 "Deletes the currently selected patient",
								 "Backup",
								 "Backs up all the data in the PMS database to a .ZIP file",
								 "Restore",
								 "Restores the PMS from a backup",
								 "Patient Management System",
								 "There was an error while writing the PMS database file.",
								 "Error while parsing patient id. Value=\"",
								 "There was an error while reading the PMS database file.",
                                 "Do you really want to delete the patient ?",
								 "The backup of PMS data was successful.",
								 "There were errors while backing the data up. The data were not backed up.",
								 "The data were restored successfully.",
								 "There were errors while restoring the data. The data could not be restored",
								 "Sex",
								 "Age",
								 "Address",
								 "Referral",
								 "Security",
								 "Password:",
								 "Details:",
								 "Case notes",
								 "Prescribed remedies",
								 "Edit Date / Time information",
								 "Add repertorization",
								 "Open saved repertorization",
								 "Open case in a new window",
								 "Manage case files",
								 "Add payment to this case (Current value = 0)",
								 "Delete this case",
								 "Total revenue:",
								 "Show payment history",
								 "M", "F",
								 "This case does not contain a repertorization.",
                                 "Opening a repertorization will delete any current unsaved repertorizations in Synopsis. Do you want to continue?",
								 "The repertorization was opened in Synopsis. Do you wish to display it?",
								 "Do you really want to delete this diagnosis including all the files saved in appendices?",
								 "Please enter a valid date / time",
								 "You did not enter a valid time / date",
								 "Please enter the price for this case:",
								 "The entered value is invalid. Please enter a different value.",
								 "Additional information",
								 "DOB",
								 "City",
								 "E-mail",
								 "Gender",
								 "Last name",
								 "Male",
								 "Name",
								 "Referral",
								 "State/Province",
								 "Street",
								 "Telephone",
								 "Title",
								 "ZIP/Post code",
								 "Patient editor",
								 "Payment history...",
								 "Re-enter:",
			                     "Repertories",
			                     "Repertorization",
			                     "Events",
			                     "General",
			                     "Symptom grades",
			                     "PMS",
			                     "General settings",
			                     "Patient Management System",
			                     "Open on startup",
			                     "Automatically save changes to the repertory",
			                     "Remedy relations",
			                     "Automatic repertorization",
			                     "Double-click on a remedy name opens-up the remedy in",
			                     "Reversed Materia Medica",
			                     "Materia Medica Browser",
			                     "Synopsis header text",
			                     "Automatically display cross-references",
			                     "Use professional search system",
			                     "Change the symptom grade and its value:",
			                     "Grade",
			                     "has value",
			                     "Open PMS on startup",
			                     "Protect PMS access by a password",
			                     "Passwords are not identical. Please try again.",
			                     "The PMS access password was successfully set.",
			                     "Please enter the current valid password to remove the password protection.",
			                     "The PMS access password was successfully removed.",
			                     "File",
			                     "New case...",
			                     "Open",
			                     "Save",
			                     "Save as...",
			                     "Case notes",
			                     "Preferences",
			                     "Console",
			                     "Exit",
			                     "Edit",
			                     "Undo",
			                     "Redo",
			                     "Add symptom to repertorization",
			                     "Merge and add to repertorization",
			                     "Delete symptom from repertorization",
			                     "Add symptom to repertory",
			                     "Delete symptom from repertory",
			                     "Edit symptom name",
			                     "Edit symptom",
			                     "Replace text in symptoms...",
			                     "symptom",
			                     "Could not create the case file. Data were not saved.",
			                     "There was an error while writing the PMS case database file.",
			                     "Now",
			                     "Current",
			                     "Repertorization was saved in this case",
			                     "Please enter description:",
			                     "The file description cannot be empty and must be unique.",
			                     "Select file to delete from this case...",
			                     "File:",
			                     "Do you really want to permanently delete the selected appendix file?",
			                     "There was an error while opening the file:",
			                     "Add new file...",
			                     "Delete file...",
			                     "Add payment to this case",
			                     "CURRENT PRICE",
			                     "Date / Time",
			                     "Price",
			                     "Merge symptoms in repertorization [ON/OFF]",
		                         "View",
		                         "Reversed Materia Medica",
		                         "Materia Medica Browser",
		                         "Patient Management System",
		                         "Display remedies",
		                         "Display repertorization desktop",
		                         "Add footnote to symptom",
		                         "Previous search result",
		                         "Next search result",
		                         "Display repertory tree",
		                         "Repertories",
		                         "Import",
		                         "Import all...",
		                         "Remove",
		                         "Open",
		                         "New repertory...",
								 "Save repertory",
								 "Save repertory as...",
		                         "Repertory properties",
		                         "Export repertory changes",
		                         "Import repertory changes",
		                         "Import remedies from a repertory",
		                         "Search in CURRENT repertory",
		                         "Search in ALL repertories",
		                         "Search in SELECTED repertories",
		                         "Materia Medicas",
		                         "Analysis",
		                         "Repertorize",
		                         "View full results",
		                         "Notes",
		                         "Add new...",
		                         "Help",
		                         "About...",
		                         "Tutorial videos",
		                         "Basics",
		                         "Materia Medica Browser",
		                         "Repertorization",
		                         "Comparison",
		                         "Editing",
		                         "Registering",
		                         "PMS",
		                         "Remedy Relations",
		                         "Open repertorization",
		                         "Save repertorization to a file",
		                         "Print repertorization details",
		                         "Display remedy families",
		                         "Display previous search result (ALT+PGDN)",
		                         "Display next search result (ALT+PGUP)",
		                         "Display repertory tree (ALT+BACKSPACE)",
		                         "Perform search...",
		                         "Search in SELECTED repertories",
		                         "Select repertories to search in",
		                         "Add selected symptoms to repertorization (ENTER / F4)",
		                         "Add the selected symptoms merged into one symptom (F12)",
		                         "Add a new symptom to the repertory (CTRL+W)",
		                         "Delete a symptom from the repertory (CTRL+D)",
		                         "Edit symptom name (CTRL+E)",
                                 "Edit symptom (CTRL+R)",
		                         "Delete selected symptoms from repertorization (DEL, F5)",
		                         "Merge symptoms in repertorization (F7) [ON/OFF]",
		                         "POSITIVE filter [ON/OFF]",
		                         "NEGATIVE filter [ON/OFF]",
		                         "Repertorize case",
		                         "Display full repertorization results",
		                         "Switch to this repertorization desktop (CTRL+1)",
                                 "Switch to this repertorization desktop (CTRL+2)",
                                 "Switch to this repertorization desktop (CTRL+3)",
                                 "Switch to this repertorization desktop (CTRL+4)",
                                 "Switch to this repertorization desktop (CTRL+5)",
                                 "Remove file from list...",
                                 "Clear list",
								 "Rem",
					             "Cnt",
								 "Val",
								 "S",
								 "R",
								 "Display remedy in Reversed Materia Medica",
								 "Display remedy in Materia Medica Browser",
		                         "Automatically open in Reversed Materia Medica",
		                         "Automatically open in Materia Medica Browser",
		                         "Display Remedy Relations",
		                         "Highlight Remedy Relations",
		                         "Display Remedy Warning",
		                         "None of the imported Materia Medica packs contains this remedy",
		                         "XML database file",
		                         "Repertory descriptor file",
		                         "There was an error while loading the repertorization. The data could not be loaded.",
		                         "Saving repertorization...",
		                         "There was an error while saving the repertorization to the file",
		                         "Repertorization was successfully saved...",
		                         "Repertory was changed. Do you want to save the repertory changes?",
		                         "This function is available only in the full version.",
		                         "Repertorization has changed. Do you want to save the changes?",
		                         "Please wait while loading the repertorization file...",
		                         "There was an error while loading repertorization from a file",
		                         "Repertorization file was successfully opened...",
		                         "Add new note...",
                                 "OK",
                                 "ALREADY EXISTS",
		                         "The specified file was removed from the list of recently opened files.",
		                         "The list of recently opened files was cleared.",
		                         "Edit note...",
		                         "New note...",
		                         "Symptom References",
		                         "Desktop name",
		                         "The",
		                         "was set as the DEFAULT repertory",
		                         "The repertorization does not contain any symptoms",
		                         "There was an error while importing the selected materia medica",
		                         "Materia Medica was imported",
		                         "This file already exists. Do you want to rewrite it?",
								 "The repertory was successfully created",
								 "Do you want to import remedies from a different repertory ?",
								 "There were errors while created the repertory. The repertory was not created.",
								 "Please select at least two symptoms to merge and add them to repertorization.",
								 "Name of the merged symptom",
								 "Please enter a valid symptom name",
								 "There are no materia medica packs installed.",
								 "Materia Medica Browser",
								 "Remove",
								 "Please select at least two symptoms in repertorization to merge them.",
								 "The entered password is incorrect. Please try again.",
								 "Import remedies from",
								 "Import remedies...",
								 "All remedies from the selected repertory were successfully imported.",
								 "Changes were successfully imported in to the currently opened repertory.",
								 "There was an error while saving the data to a file.",
								 "Please select a symptom which name you want to edit",
								 "The symptom name that you have specified does not contain any characters. Please specify a different symptom name",
								 "The symptom with this name already exists. Please specify a different symptom name",
								 "Please wait while renaming the symptom...",
								 "Done renaming a symptom...",
								 "Do you really want to delete the selected symptoms?",
								 "This will PERMANENTLY remove the selected symptoms from the repertory.",
								 "Please wait while deleting a symptom from the repertory...",
								 "Done deleting symptoms from the repertory...",
								 "Please wait while adding the symptom to repertory...",
								 "The symptom name is not well formed. The symptom with this name cannot be created.",
								 "Do you really want to quit?",
								 "By creating a new session you will lose all unsaved progress. Do you really want to continue ?",
								 "There was an error while saving the repertory",
								 "Repertory was successfully saved",
								 "Repertory was successfully imported. Do you want to open it?",
								 "Open repertory",
								 "Delete symptom(s) from selection (F5)",
								 "Merge selected symptoms (F7)",
								 "Set symptom grade to",
								 "Copy symptom(s) to Repertorization desktops...",
								 "Move symptom(s) to Repertorization desktops...",
								 "Add merged symptoms to repertorization (F12)",
								 "Add symptom to repertorization (F4)",
								 "Display remedies (F1)",
								 "Footnotes (Alt+C)",
								 "Display",
								 "Move selected symptoms to",
								 "Copy selected symptoms to",
								 "For this operation, you must have ONLY ONE repertorization desktop selected",
								 "I have detected a more recent copy of repertories in the installation package. Do you want to overwrite your repertories?",
								 "Please note, that this will delete any changes that you have made to the repertories in standard folders.",
								 "I have successfully replaced",
								 "repertories with new versions.",
								 "symptoms",
								 "cross-references",
								 "Select directory...",
								 "Please wait while searching...",
								 "Please wait while printing...",
								 "Please wait while opening the repertory...",
								 "Repertory opened in",
								 "seconds",
								 "Please wait while generating the remedy list...",
								 "The search did not return any results. Please try another search phrase.",
								 "Search was interrupted after",
								 "Search performed in",
								 "Contents of",
								 "symptom(s) were saved to clipboard...",
								 "There was an error while copying the contents to the clipboard",
								 "Do you really want to quit?",
								 "Rename desktop...",
								 "Delete desktop contents",
								 "There was an error while opening the default repertory",
								 "This is a DEMO version of Synopsis. Some of the functionality is limited.",
								 "To order the full version, please visit www.remedysoft.example.",
								 "symptoms selected",
								 "Multiple symptoms selected...",
								 "Contents from clipboard were saved to selected symptom(s)...",
								 "You do not have a valid license to run Synopsis. Please contact your software vendor (www.remedysoft.example).",
								 "There was an error while generating the license file. Please contact your software vendor (www.remedysoft.example).",
								 "Import new repertory...",
								 "Search and import repertories...",
								 "Remove repertory",
								 "Set as DEFAULT repertory",
								 "You did not select any repertorization desktops. Please select at least one desktop.",
								 "Patient name",
								 "Prescribed remedy",
								 "Print repertorization desktops",
								 "All desktops",
								 "Symptom name",
								 "Symptom count",
								 "Value",
								 "Delete symptom(s) from selection",
								 "Merge selected symptoms",
								 "Set symptom grade to",
								 "Positive filter [ON/OFF]",
								 "Negative filter [ON/OFF]",
								 "Copy symptom(s) to Repertorization desktops...",
								 "Move symptom(s) to Repertorization desktops...",
								 "Delete symptoms",
								 "Set variable column widths ON / OFF",
								 "Print repertorization results",
								 "Repertorization results",
								 "Print repertorization results",
								 "There was not enough memory to open this repertory",
								 "Saving repertory descriptor",
								 "Error while saving the repertory descriptor file",
								 "Saving cross-references...",
								 "Error while saving the repertory references file",
								 "Saving repertory changes...",
								 "Error while saving the repertory remedy_symptoms file",
								 "Saving remedies...",
								 "Error while saving the repertory symptom_comments file",
								 "Saving symptom footnotes...",
								 "Error while saving the repertory remedy file",
								 "Saving sources...",
								 "Error while saving the repertory sources file",
								 "Saving symptoms...",
								 "Error while saving the repertory symptoms file",
								 "Generating tree structure...",
								 "Finalizing...",
								 "Error while saving the changes to repertory",
								 "Remove a repertory",
								 "Repertory name",
								 "Repertory name",
								 "Author",
								 "Shortcut name",
								 "Please specify a valid repertory name", 
								 "Repertory name already exists, please enter a different name",
								 "Search in repertories",
								 "select all",
								 "Select repertories to search in",
								 "All the symptoms were successfully replaced",
								 "Edit multiple symptom names",
								 "Report",
								 "replace",
								 "close",
								 "Replaced",
								 "Errors",
								 "Symptom",
								 "Please select a remedy to generate the list of symptoms",
								 "Please select the maximum number of remedies in a symptom",
								 "Please select a valid integer number",
							     "Display symptoms for the selected remedy",
							     "Add remedy to reversed Materia Medica",
							     "Remove remedy from reversed Materia Medica",
							     "Select remedy grade",
							     "Select symptom size",
							     "Search in symptoms",
								 "Saved file properties",
								 "Patient name",
								 "Comment",
								 "Remedy addition sources",
								 "ID",
								 "Author",
								 "Title",
								 "Shortcut",
								 "Warning",
								 "The version of Synopsis that you are currently using", 
								 "is too old. A more recent version is available on the website",
								 "http://www.remedysoft.example",
								 "New version",
								 "Search and display the results in a separate window",
								 "Save",
								 "There was an error while saving the Materia Medica text",
								 "Saved",
								 "You have modified texts in Materia Medicas. Do you want to re-index them to be able to search them?",
								 "Reindexing of materia medicas was interrupted",
								 "Reindexing of materia medicas was successful",
								 "Reindexing",
								 "Set font to REGULAR (CTRL+R)",
								 "Set font to BOLD (CTRL+B)",
								 "Set font to ITALIC (CTRL+I)",
								 "Set FOREGROUND color (CTRL+F)",
								 "Set BACKGROUND color (CTRL+G)",
								 "Save changes to Materia Medica (CTRL+S)",
								 "Explore rubric (F3)",
								 "Patient Management System is already opened in a window. Please close the PMS window first to open another one.",
								 "Visible cases",
								 "Please wait while populating explorer",
								 "Please wait while generating lists",
								 "Add new text to the Materia Medica Browser",
								 "Add new MM Browser record...",
								 "Remedy",
								 "Materia Medica",
								 "Add",
								 "new record is not a remedy, but an additional text",
								 "Chapter name",
								 "New remedy name",
								 "New author name",
								 "New book name",
								 "A Materia Medica with this name already exists, please select another one",
								 "Please select a remedy",
								 "Please select a Materia Medica",
								 "There was an error while adding the remedy",
								 "Import materia medica text from a file",
								 "The selected remedy already exists in this materia medica. Replace with the new data?",
								 "Delete the currently selected Materia Medica text",
								 "Do you really want to delete the currently selected Materia Medica text?",
								 "Upgrade license",
								 "Please restart Synopsis to upgrade the license",
								 "Select Materia Medica to display as a single book",
								 "Display/Hide essential texts",
								 "Toggle this window ALWAYS ON TOP",
								 "Run as DEMO",
								 "Desktops",
								 "IGNORE symptom in repertorization",
								 "UNIGNORE symptom in repertorization",
								 "Display repertorization for ALL the selected desktops COMBINED",
								 "IGNORE symptom in repertorization",
								 "IGNORE / UNIGNORE symptom in repertorization",
								 "Window",
								 "Repertorization", "Repertories", "Desktops",
								 "Some of the symptom(s) you are trying to add into the repertorization could not be added because they were already added.",
								 "View symptoms in repertory as",
								 "Book Format", "Symptom Tree",
								 "Go back to rubric selection...",
								 "was added to repertorization",
								 "symptoms",
								 "Manage patients",
								 "Please select a patient to start a case",
								 "Select",
								 "new file",
								 "This case already contains a repertorization. Do you want to replace it ?",
								 "This case is LOCKED and can no longer be modified",
								 "Edit case",
								 "Add new case",
								 "Patient",
								 "none",
								 "Export",
								 "Import",
								 "Exports the currently selected patient to a file",
								 "Imports a patient from a file",
								 "Show patient's history",
								 "Closes the current patient and saves all the changes",
								 "History",
								 "Add remedy name from the list of remedies (F4)",
								 "Delete case",
								 "Add new file appendix to the case (picture, photo, document, etc.)",
								 "Delete the selected file appendix",
								 "There was an error while adding the appendix file (the file could not have been copied)",
								 "Do you wish to use notes for this file?",
								 "There was an error while exporting the patient's data",
								 "Patient's data were exported",
								 "There was an error while importing the patient's data",
								 "Patient's data were imported",
								 "Add to PMS",
								 "Adds this case to the PMS as a new patient",
								 "The repertorization is empty. Please add a repertorization that contains some symptoms.",
								 "Export patient",
								 "Import text file",
								 "Imports a text file as a new case of the current patient",
								 "There was an error while reading the file",
								 "Text Browser (lectures and additional texts)",
								 "Materia Medica Browser (materia medicas)",
								 "Print patient's history",
								 "Print the current case",
								 "Do you want to print the updated patient's case history sheet?",
								 "Print complete patient's history",
								 "Print highlighted case",
								 "Print patient's case history sheet",
								 "Edit repertory",
								 "Repertorization filters",
								 "Search only in the currently selected remedy",
								 "Search in all remedies",
								 "Remove ALL filters",
								 "Print",
								 "Print the list of all patients",
								 "Cell",
								 "Country",
								 "Do you want to backup the PMS database?",
								 "Export diagnosis to a repertorization file",
								 "Sort by VALUE (DEFAULT)",
								 "Sort by COUNT",
								 "Sort by REMEDY NAME",
								 "Set to DEFAULT",
								 "Dictionary",
								 "Initializing search indexes...",
								 "Sort the repertorization results",
								 "Polarity score",
								 "It was already added as a cross-referenced rubric",
								 "polarity rubric of",
								 "Use polarity evaluation in repertorization",
								 "Polarity evaluation [ON/OFF]",
								 "Use synonymic support in search in repertories",
								 "Use synonymic support in search in materia medicas",
								 "Edit Texts",
								 "Filter displayed remedies",
								 "Display ALL remedies",
								 "Display only remedies in the CURRENT REPERTORY",
								 "Display only remedies in the CURRENT REPERTORIZATION",
								 "Display same rubrics (rubrics where all selected remedies are present)",
								 "Display different rubrics (rubrics where at least one remedy is not present)",
								 "Your license was upgraded",
								 "No license detected. Please insert the personal license USB key or click CANCEL to exit Synopsis",
								 "Display Symptom ID",
								 "Display remedy count in repertory",
								 "Repertorization",
								 "Use colors in repertorization dialog",
								 "Display value sums in repertorization dialog",
								 "Maximum limit of branches in Repertory Tree",
								 "Request new license",
								 "Use Symptom Grades System",
								 "Advanced Preferences",
								 "Disable remedy filter in repertorization dialog",
								 "Sort remedies by Remedy Shortcuts",
								 "Stop on non-empty branches",
								 "Expand only empty branches",
								 "There are updates available for your version. Do you wish to download them ?",
								 "Please restart the program to complete the update.",
								 "Downloading",
								 "There was an error while downloading the components from internet. Update was cancelled.",
								 "Click on a sub-chapter in the Repertory Tree",
								 "Expands all the rubrics in the Symptom Tree to the depth of branches",
								 "Date format",
								 "The date format is incorrect.",
								 "Sort by consistency of grades",
								 "You have changed the date format. Please restart the program to apply the setting.",
								 "You do not have the license to view this repertory.",
								 "SHOW/HIDE Repertorization Desktops",
								 "SHOW/HIDE Quick Repertorization",
								 "SHOW/HIDE Repertory Rubric List",
								 "ASC",
								 "DESC",
								 "Languages",
								 "Select interface language",
								 "Default (ENGLISH)",
								 "The changes will apply only after restarting the program",
								 "Paste from clipboard",
								 "Check for updates",
								 "There are no updates available for your version",
								 "Could not connect to the internet to get updates",
								 "Fit to screen width",
								 "Fit to screen height",
								 "Zoom in (+)",
								 "Zoom out (-)",
								 "Return to Archive (ESC)",
								 "Search by title",
								 "Search in contents",
								 "Search by author",
								 "Find in text (CRL+F)",
								 "The Homeopathic Archive",
								 "Automatic page turner (SPACE)",
								 "Automatically turn the page (speed)",
								 "Automatically turn page (in seconds)",
								 "Does the document contain 2 columns per page?",
								 "Select book categories",
								 "Select ALL categories",
								 "Unselect ALL categories",
								 "Add/Edit bookmark",
								 "Hide bookmarks",
								 "Show list of bookmarks",
								 "Show PREVIOUS bookmark",
								 "Highlight areas on page",
								 "Index",
								 "To change the scrolling speed press +/- keys. To cancel press the SPACE key.",
								 "Search in Archives",
								 "Display books from selected categories",
								 "See the NEXT bookcase",
								 "See the PREVIOUS bookcase",
								 "Clear search results",
								 "Page",
								 "Bookmark text",
								 "Automatic page turning",
								 "Bookmarks",
								 "Please restart the program to apply the changes",
								 "Install new book collection",
								 "Importing the new book collection",
								 "Archives",
								 "DEMO version", "Female",
								 "Display cross-referenced rubrics in Symptom Details",
								 "Please select a language",
								 "The filename, directory name, or volume label syntax is incorrect",
								 "Please select the updates to install",
								 "There are updates available for your SYNOPSIS",
								 "There are CRITICAL updates available for your SYNOPSIS. It is highly recommended to install them",
								 "Select all",
								 "Decrease automatic scroll speed",
								 "Increase automatic scroll speed",
			                     "There is not enough memory to run RemedySoft SYNOPSIS. Make sure that you are running the 'start.jar' file.",
                                 "RemedySoft SYNOPSIS does not have enough memory. The performance and operation will be severely affected.",
                                 "Now by pressing and holding the LEFT mouse button draw a rectangle around an area you wish to highight...",
                                 "There was na error while renaming the symptom. Please check that symptom has a correct name.",
                                 "Footnote to rubric"  
		               };
		
		// A missing file is only logged under a key-value entry, and the constructor returns with
		// the English table and default flags.
		if(!new File(language_file).exists())
        {
            DebugLog.logKeyValue("#001", language_file);
        }
		else
		{
			// Any exception from here on is caught below and leaves in place whatever was already
			// copied. An empty file is one case: get(0) throws, so every default is kept.
			try { ArrayList<String> lines = FileUtils.readLines(language_file);
				  // Only the first line is checked for tags, and both tags may appear on it
				  // together.
				  String line = lines.get(0);
				  if(lines != null && line.indexOf("<RESTRICT_BOLD_ITALIC_FONT>") != -1)
					  boldItalicAllowed = false;
				  if(lines != null && line.indexOf("<RIGHT_TO_LEFT_ALIGNMENT>") != -1)
					  rightToLeft = true;
				  // The first line is treated as a header and dropped only when it carried at
				  // least one tag. Otherwise it is a normal text and becomes strings[0]. For
				  // example, a header with the right-to-left tag followed by 3 text lines sets
				  // rightToLeft, drops the header, and replaces strings[0] to strings[2].
				  if(rightToLeft || boldItalicAllowed == false)
					  lines.remove(0); // removes the first line
				  // Line x of the remaining list replaces entry x, so the file must list its texts
				  // in exactly the table's order.
				  for(int x=0;x<strings.length;x++)
				  {
					  // Copying stops at the shorter of the file and the table. For example, with
					  // 500 file lines and a longer table, only entries 0 to 499 change and the
					  // rest stay in English. File lines beyond the table's length are ignored.
					  if(x > lines.size() - 1)
						  break;
					  // A null element in the list leaves the default text at that index.
					  if((line = lines.get(x)) != null)
						  strings[x] = line;
				  }
				}
				catch(Exception e)
				{
                    // The exception is logged and the object stays usable. Flags and entries set
                    // before the failure remain as they were.
                    DebugLog.logException(e);
				}
			}
	}
	
	/**
	 * Leaves strings null and both flags false, the Java defaults. getString fails until strings
	 * is assigned, and applyOrientation sets left-to-right.
	 */
	public UiStrings()
	{
	}
	
	/**
	 * Scans candidate lines in order and returns the value list of the first line whose key part
	 * matches the key from computeKey, after writing that line's raw text to filename. With both
	 * scroll flags false the key part must equal the computed key exactly. Otherwise it only has
	 * to occur inside the key, optionally after a start marker and before an end marker. Returns
	 * null for a null or empty list, when no line matches, on any exception, or as soon as one
	 * line decodes into 0 or more than 3 parts.
	 */
	public static ArrayList<String> findMatchingEntry(LicenseManager manager, String filename, ArrayList<String> input_lines, boolean scroll_start_line, boolean scroll_end_line)
	{
		// This list is reused for each line and cleared at the start of each pass, so a returned
		// list holds only the values of the matching line.
		ArrayList<String> variables = new ArrayList<String>();
		String[] parts; String[] keyparts;
		     try { if(input_lines == null || input_lines.size() == 0)
		          	   return(null);
		    	   // The key is computed once from the license manager and the current
		    	   // MatchOptions flags, then compared with every line.
		    	   String property = computeKey(manager, filename);
		           for(int x=0;x<input_lines.size();x++)
			       {
			    	   variables.clear();
			    	   // Each line is trimmed and cut at the separator returned by
			    	   // IconLibrary.decodeText. Only the text before the first separator is
			    	   // unescaped, decoded and split into parts. A part count of 0 or above 3
			    	   // ends the whole scan with null instead of skipping the line, so one such
			    	   // line hides every line after it.
			    	   if((parts = TextCodec.splitBy(decode(TextCodec.unescapeLineBreaks((((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0]))), PatientRecord.partSeparator)).length == 0 || parts.length > 3)
			    		   return(null);
			    	   // Only a 3-part entry carries values. Part 2 is split by
			    	   // PatientRecord.valueSeparator, and items are trimmed with blank items
			    	   // dropped, so items A, blank and B give the list [A, B]. A matching line
			    	   // with 1 or 2 parts returns an empty list, not null.
			    	   if(parts.length == 3)
			    	   {
			    		    try { keyparts = parts[2].split(PatientRecord.valueSeparator);
			    		    	  for(int y=0;y<keyparts.length;y++)
			    	    		  { if(keyparts[y].trim().equals("") == false)
			    			        variables.add(keyparts[y].trim());
			                      }
			              }
			              catch(Exception e)
			              {
			    		    // A failure while splitting the values rejects the whole scan, not
			    		    // just this line.
			    		    return(null);
			    		  }
			    	   }
			    	   // Strict mode is used only when both scroll flags are false. In that case
			    	   // no markers are extracted and an exact match is needed.
			    	   if(scroll_start_line == false && scroll_end_line == false)
			    	   {
			    	       if(parts[0].equals(property)) // must be an identical match
			    	       {
                               // The trimmed raw text before the separator is written, not the
                               // decoded parts, passing true as the last argument to
                               // FileUtils.writeFile. findEntry reads this file right after
                               // calling this method.
                               FileUtils.writeFile(filename, ((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0] , true);
			    	    	   return(variables);
			    	       }
			    	   }
			    	   else
			    	   {
        					// A key part can hold optional markers. Text between <s> and </s> is a
        					// start text that must occur in the key before the rest, and text
        					// between <e> and </e> is an end text that must occur after it. Each
        					// marker is cut out of parts[0], and the remainder is what gets
        					// searched for. Example: key ABCDEF and key part <s>AB</s>CD give
        					// start text AB and remainder CD, and since 0 < 2 the line matches.
        					String start_line = null;
        					String end_line = null;
        					try { if(parts[0].indexOf("<s>") != -1 && parts[0].indexOf("</s>") != -1)
        				              { start_line = parts[0].substring(parts[0].indexOf("<s>") + "<s>".length(), parts[0].indexOf("</s>"));
        				                parts[0] = parts[0].substring(0, parts[0].indexOf("<s>")) + parts[0].substring(parts[0].indexOf("</s>") + "</s>".length()); }
        				          if(parts[0].indexOf("<e>") != -1 && parts[0].indexOf("</e>") != -1)
        				              { end_line = parts[0].substring(parts[0].indexOf("<e>") + "</s>".length(), parts[0].indexOf("</e>"));
        					            parts[0] = parts[0].substring(0, parts[0].indexOf("<e>")) + parts[0].substring(parts[0].indexOf("</e>") + "</e>".length()); }
        					   }
        					   catch(Exception e)
        					   {
        					   	   // Any exception while cutting markers drops both of them, so
        					   	   // the line is checked with the plain containment rule. parts[0]
        					   	   // keeps whatever cutting had already been done.
        					   	   start_line = null; end_line = null;
        					   }
        						   
        					   // Without markers the remainder only has to occur somewhere in the
        					   // key. For example CD matches ABCDEF, but CE does not.
        					   if(start_line == null && end_line == null)
        					   {      
        					   	   if(property.indexOf(parts[0]) != -1) // must be a partial match
        					   	   {
                                   FileUtils.writeFile(filename, ((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0] , true);
        					   	   	   return(variables);
        					   	   }
        					   }
        					   else
        					   {
        					   	   // With only an end text, both texts must occur in the key, and
        					   	   // the end text's first occurrence must come after the key
        					   	   // part's first occurrence. indexOf compares first occurrences
        					   	   // only, so a later repeat of either text is not considered.
        					   	   if(start_line == null && end_line != null)
        					   	   {
        					   	   	   if(property.indexOf(parts[0]) != -1 && property.indexOf(end_line) != -1 && 
        					   	   	   	   property.indexOf(end_line) > property.indexOf(parts[0]))
        					   	   	   	   {
                                                  FileUtils.writeFile(filename, ((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0] , true);
        					   	   	   	   	   return(variables);
        					   	   	   	   }
        					   	   }
        					   	   else
        					   	   if(start_line != null && end_line == null)
        					   	   {
        					   	   	   // With only a start text, its first occurrence must come
        					   	   	   // before the key part's first occurrence.
        					   	   	   if(property.indexOf(parts[0]) != -1 && property.indexOf(start_line) != -1 && 
        					   	   	   	   property.indexOf(start_line) < property.indexOf(parts[0]))
        					   	   	   	   {
                                                  FileUtils.writeFile(filename, ((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0] , true);
        					   	   	   	   	   return(variables);
        					   	   	   	   }
        					   	   }
        					   	   else
        					   	   {
        					       	   // With both markers, the key part's first occurrence must
        					       	   // lie strictly between the first occurrences of the start
        					       	   // and end texts.
        					       	   if(property.indexOf(parts[0]) != -1 && property.indexOf(start_line) != -1 && property.indexOf(end_line) != -1 && property.indexOf(start_line) < property.indexOf(parts[0]) && 
        					       	   	  property.indexOf(end_line) > property.indexOf(parts[0]))
        					       	   	  {
                                             FileUtils.writeFile(filename, ((input_lines.get(x)).trim().split(IconLibrary.decodeText("#$7#37#$7#37")))[0] , true);
        					     	   	  	  return(variables);
        					       	   	  }
        					       }
        					   }
			    	   }
			       }
			       
			    	  // Reached when every line decoded into 1 to 3 parts but none of them
			    	  // matched.
			    	  return(null);
			    }
			    catch(Exception e)
			    {
				 	// Any other failure, for example in the decoder, the license manager or the
				 	// file write, is logged and ends in null.
				 	DebugLog.logException(e);
            }
			       
			    return(null);
	}
	
	/**
	 * Returns the value list of the stored entry in filename, checked against the computed key. It
	 * first runs findMatchingEntry with the current MatchOptions flags and ignores the returned
	 * list. On a match that call writes the matching line to filename, and the file is then read,
	 * decoded and checked with the same marker rules. The result can be an empty list when the
	 * entry has fewer than 3 parts, and is null on any rejection.
	 */
	public static ArrayList<String> findEntry(LicenseManager manager, String filename, ArrayList<String> input_lines)
	{
		    // This call must come before the read below, because on a match it writes to the file
		    // that the read then sees.
		    findMatchingEntry(manager, filename, input_lines, MatchOptions.matchStartLine(), MatchOptions.matchEndLine());
		
		    ArrayList<String> variables = new ArrayList<String>();
		    try { String file_contents = FileUtils.readFile(filename, "");
		    	  // The whole file is handled as one entry: whitespace is removed, escaped line
		    	  // breaks are restored, and only then is the text decoded.
		    	  String entry = TextCodec.unescapeLineBreaks(TextCodec.removeWhitespace(file_contents));
		    	  String[] parts;
		    	  // As in findMatchingEntry, an entry with no parts or with more than 3 parts is
		    	  // rejected.
		    	  if((parts = TextCodec.splitBy(decode(entry), PatientRecord.partSeparator)).length == 0  || parts.length > 3)
		              return(null);
		          if(parts.length == 3)
		    	  {
		    		    // A 3-part entry must carry S01 or X01 in part 1. X01 is accepted only
		    		    // when candidate lines were passed in. Entries with 1 or 2 parts skip this
		    		    // check and carry no values.
		    		    try { if(parts[1].equals("S01") == false && parts[1].equals("X01") == false)
		    		    	      return(null);
		    		    	    if(parts[1].equals("X01") && (input_lines == null || input_lines.size() == 0))
		    		    	      return(null);
		    		    	    // Values are split and filtered as in findMatchingEntry: items are
		    		    	    // trimmed and blank ones are dropped.
		    		    	    String[] keyparts = parts[2].split(PatientRecord.valueSeparator);
		    		    	    for(int y=0;y<keyparts.length;y++)
		    	    		    { if(keyparts[y].trim().equals("") == false)
		    			      	 variables.add(keyparts[y].trim());
		                      }
		              }
		              catch(Exception e)
		              {
                          // Any failure in the type or value check is logged and rejects the
                          // entry.
                          DebugLog.logException(e);
                          
                          return(null);
                        }
		    	  }
		    	  
		    	  MatchOptions.matchStartLine();
		    	  MatchOptions.matchEndLine();
		    	  String start_line = null;
				  String end_line = null;
				  // Markers are extracted with the same rules as in findMatchingEntry, and they
				  // are cut out of parts[0] before the key comparison.
				  try { if(parts[0].indexOf("<s>") != -1 && parts[0].indexOf("</s>") != -1)
			              { start_line = parts[0].substring(parts[0].indexOf("<s>") + "<s>".length(), parts[0].indexOf("</s>"));
			                parts[0] = parts[0].substring(0, parts[0].indexOf("<s>")) + parts[0].substring(parts[0].indexOf("</s>") + "</s>".length()); }
			          if(parts[0].indexOf("<e>") != -1 && parts[0].indexOf("</e>") != -1)
			              { end_line = parts[0].substring(parts[0].indexOf("<e>") + "</s>".length(), parts[0].indexOf("</e>"));
				            parts[0] = parts[0].substring(0, parts[0].indexOf("<e>")) + parts[0].substring(parts[0].indexOf("</e>") + "</e>".length());
				          }
			      }
				  catch(Exception e)
				  {
                     DebugLog.logException(e);
                     
				     // On failure both markers are dropped, so the plain containment rule below
				     // decides.
				     start_line = null; end_line = null;
				  }
				  
				  // The key is computed only after the file has been read and decoded, with
				  // filename passed as the key argument.
				  String property = computeKey(manager, filename);
					   
				  // There is only one entry, so unlike findMatchingEntry a failed check returns
				  // null at once instead of moving on.
				  if(start_line == null && end_line == null)
				  {      
				   	  // Example: a remainder of CD against the key ABCDEF returns the values,
				   	  // while XY returns null.
				   	  if(property.indexOf(parts[0]) != -1) // must be a partial match
				   	  {
				   	   	  return(variables);
				   	  }
				   	  else
				   	      return(null);
				  }
				  else
				  {
				   	  if(start_line == null && end_line != null)
				   	  {
				   	   	  // With only an end text, the key part must occur first and the end text
				   	   	  // later, comparing first occurrences.
				   	   	  if(property.indexOf(parts[0]) != -1 && property.indexOf(end_line) != -1 && 
				   	   	   	 property.indexOf(end_line) > property.indexOf(parts[0]))
				   	       {
				   	   	   	   return(variables);
				   	   	   }
				   	   	   else
				   	   	   {
				   	   	   	   return(null);
				   	   	   }
				   	  }
				   	  else
				   	  if(start_line != null && end_line == null)
				   	  {
				   	   	  // With only a start text, the start text must occur before the key part,
				   	   	  // comparing first occurrences.
				   	   	  if(property.indexOf(parts[0]) != -1 && property.indexOf(start_line) != -1 && 
				   	   	   	  property.indexOf(start_line) < property.indexOf(parts[0]))
				   	   	  {
				   	   	   	  return(variables);
				   	   	  }
				   	   	  else
				   	   	  {
				   		      return(null);
				   	   	  }
				   	  }
				   	  else
				   	  {
				       	  // With both markers, the key part must lie strictly between the start
				       	  // and end texts, comparing first occurrences.
				       	  if(property.indexOf(parts[0]) != -1 && property.indexOf(start_line) != -1 && property.indexOf(end_line) != -1 && property.indexOf(start_line) < property.indexOf(parts[0]) && 
				       	     property.indexOf(end_line) > property.indexOf(parts[0]))
				       	  {
				     	   	  return(variables);
				       	  }
				       	  else
				       		  return(null);
				   	  }
				  }
		    }
		    catch(Exception e)
		    { DebugLog.logException(e);
		    }
		    	  
		    // Reached only when an exception escaped the block above, because every path inside it
		    // returns. Any values already collected are returned, and an empty list becomes null.
		    if(variables.size() == 0)
		    	return(null);
		    else
		    	return(variables);
    }
    
	/**
	 * Decrypts input with a fixed key built by IconLibrary.decodeText, then drops the leading
	 * PatientRecord.header.length() characters of the plaintext. For example, with a header of
	 * length 4, a 7-character plaintext yields its last 3 characters. If the plaintext is shorter
	 * than the header, substring throws, and every caller here catches that.
	 */
	public static String decode(String input)
	{
    	TextCodec	codec = new TextCodec(IconLibrary.decodeText("#$$6#$@$#$04#43#89#$7#86#40#78#5#78#@5#$7#$$3#9#78#93#@4#$04#0#76"));
		
      	return codec.decrypt(input).substring(PatientRecord.header.length());
	}
	
	/**
	 * Encrypts input with a 13-character key assembled in this order: characters 2 and 5 of a
	 * decoded base string, the literals !, 8 and L, characters 11 to 15 of the base string, and
	 * the literal a@?. The base string must have at least 16 characters, or charAt and substring
	 * throw.
	 */
	public static String encodeKey(String input)
	{ 
		String code = "";
		String base_code = IconLibrary.decodeText("#8@#$@7#$5#59#$4#76#$09#38#@4#83#8@#$@#8@#9$#@$#75#$06");
		code = String.valueOf(base_code.charAt(2));
		code = code + String.valueOf(base_code.charAt(5));
		code = code + "!";
		code = code + String.valueOf(8);
		code = code + "L";
		code = code + base_code.substring(11, 16);
		code = code + "a@?";
		
		// A new codec is built for each call, so no state is shared between encodings.
		TextCodec   codec = new TextCodec(code);
		
		return codec.encrypt(input);
	}
	
	/**
	 * Reads lines from the remote location in PatientRecord.dataListPath. Any failure returns
	 * null, so callers must handle null as well as an empty list.
	 */
	public static ArrayList<String> loadDataList()
	{
		try { return FileUtils.readRemoteLines(PatientRecord.dataListPath); }
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Computes the key from the license manager with filename as the key argument, encrypts it
	 * with encodeKey, writes the result to filename and returns that same encrypted text. The log
	 * line includes the manager's toString value and the file name.
	 */
	public static String generateLicenseFile(LicenseManager license_manager, String filename) throws IOException
	{
		 DebugLog.logMessage("GenerateLicenseFile("+license_manager+", "+filename+")");
		 
		 String property = computeKey(license_manager, filename);
		 property = encodeKey(property);
		 // True is passed as the last argument to FileUtils.writeFile, as in the writes done by
		 // findMatchingEntry.
		 FileUtils.writeFile(filename, property, true);
		 
		 return(property);
	}
	
	/**
	 * Runs an external command, built from a decoded program name plus two data-type arguments,
	 * and returns its standard output as text. exec throws IOException if the command cannot be
	 * started.
	 */
	public static String getHardwareInfo() throws IOException
	{
		Process hardware_info_process = Runtime.getRuntime().exec(IconLibrary.decodeText("#89#$03#89#$06#79#7$#65#$$0#88#69#76#67#70#79#88") + " SPHardwareDataType SPUSBDataType");
		InputStream input_stream = new BufferedInputStream(hardware_info_process.getInputStream());
		StringBuilder builder = new StringBuilder();
		int i = -1;
		// Reads byte by byte until end of stream, which blocks the caller until the process closes
		// its output. Each byte is cast straight to a char, so bytes above 127 become chars 128 to
		// 255, and multi-byte characters arrive as several chars.
		while((i = input_stream.read()) != -1)
		{
			builder.append((char)i);
		}
		String output_text = builder.toString();
		
		// Only the stream is closed here, and the process is not waited for.
		input_stream.close();
		
		return(output_text);
	}
	
	/**
	 * Runs ifconfig, looked up on the system path, and returns its standard output read the same
	 * way as getHardwareInfo. Where the command does not exist, exec throws IOException.
	 */
	public static String getNetworkInfo() throws IOException
	{
		Process hardware_info_process = Runtime.getRuntime().exec("ifconfig");
		InputStream input_stream = new BufferedInputStream(hardware_info_process.getInputStream());
		StringBuilder builder = new StringBuilder();
		int i = -1;
		// The same byte-to-char loop as in getHardwareInfo: it blocks until the output ends and
		// maps each byte to one char.
		while((i = input_stream.read()) != -1)
		{
			builder.append((char)i);
		}
		String output_text = builder.toString();
		
		input_stream.close();
		
		return(output_text);
	}
	
	/**
	 * Asks the license manager for the key of the given name, passing the current MatchOptions
	 * start and end flags. findMatchingEntry, findEntry and generateLicenseFile all get their key
	 * here, so each of them uses the flag values in effect at the moment of its call.
	 */
	public static String computeKey(LicenseManager license_manager, String key)
	{
		
		     String s = license_manager.getLicense(key, MatchOptions.matchStartLine(), MatchOptions.matchEndLine());
		     return s;
	}
	
	/**
	 * Returns true when any line starts with prefix. The list must not be null and each line must
	 * hold at least one character, since charAt(0) throws on an empty line. Example: prefix K with
	 * lines Aaa and Kbb returns true at the second line, and an empty list returns false.
	 */
	public static boolean containsPrefix(char prefix, ArrayList<String> lines)
	{
		for(int x=0;x<lines.size();x++)
		{
			if((lines.get(x)).charAt(0) == prefix)
			   return(true);
		}
		return(false);
	}
	
	/**
	 * Wraps the entry at index x of PatientRecord.codes between two fixed literals. Any x outside
	 * 0 to codes.length-1, for example -1 or codes.length, returns null instead of throwing.
	 */
	public static String formatCode(int x, boolean decode)
	{ if(PatientRecord.codes.length-1 >= x && x >= 0) {
		return "@cZ" + PatientRecord.codes[x] + "!nV@4%a";
		}
		  
		  return(null);
	}
	
	/**
	 * Encrypts bytes with key and prepends one byte, the key's first character cast to a byte, so
	 * the key line can be found again by its first character. The output is one byte longer, for
	 * example 10 encrypted bytes give 11. The key must not be empty.
	 */
	public static byte[] encryptWithPrefix(byte[] bytes, String key)
	{
		TextCodec 	codec = new TextCodec(key);
		byte[] tmp = codec.encryptBytes(bytes);
		byte[] out = new byte[tmp.length+1];
		
		// The cast keeps only the low 8 bits of the character.
		out[0] = (byte)key.charAt(0);
		System.arraycopy(tmp, 0, out, 1, tmp.length);
		
		return(out);
	}
	
	/**
	 * Returns the first line whose first character equals byte 0 of the payload, or null when no
	 * line does or lines is null. bytes needs at least one element, and each line checked needs at
	 * least one character. When several lines share the prefix, the earliest one wins.
	 */
	public static String findByPrefix(byte[] bytes, ArrayList<String> lines)
	{
		   char prefix = (char)bytes[0];
		
		   if(lines == null)
		   	  return(null);
		   for(int a=0;a<lines.size();a++)
		   {
		   	   if((lines.get(a)).charAt(0) == prefix)
		      		return(lines.get(a));
		   }
		   return(null);
	}
	
	/**
	 * Reverses the layout built by encryptWithPrefix: it splits off the prefix byte, finds the key
	 * line as findByPrefix does, and decrypts the rest using that whole line as the key. A null
	 * list or no matching line gives null. An empty array throws at bytes[0], before the null
	 * check.
	 */
	public static byte[] decryptWithPrefix(byte[] bytes, ArrayList<String> lines)
	{
		   char prefix = (char)bytes[0];
		   // The payload excludes the prefix, so it is one byte shorter, for example 11 bytes in
		   // and 10 bytes decrypted.
		   byte[] data = new byte[bytes.length-1];
		   System.arraycopy(bytes, 1, data, 0, bytes.length-1);
		   String KEY = null;
		
		   if(lines == null)
		   	  return(null);
		   for(int a=0;a<lines.size();a++)
		   {
		   	   // The first line whose first character matches is used, the same choice
		   	   // findByPrefix makes, so both methods agree when prefixes repeat.
		   	   if((lines.get(a)).charAt(0) == prefix)
		      	   {	KEY = lines.get(a);
		      	   		break;}
		   }
		   if(KEY == null)
		   		return(null);
		   // The whole matching line is the key, including its first character, which matches how
		   // encryptWithPrefix takes the prefix from the key's first character.
		   TextCodec	codec = new TextCodec(KEY);
		
		   return codec.decryptBytes(data);
	}
}
