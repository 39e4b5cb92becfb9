package common;

import common.dialogs.FileUtils;
import java.util.ArrayList;

/**
 * Provides the settings used by OpenRep.
 */
public final class Settings implements Refreshable {

	/**
	 * All settings live in one tag-delimited text file in the given folder. Every setter stores
	 * its value and then rewrites the whole file through persist. Most boolean flags are written
	 * only as an X marker when they differ from their default, so the field initializers below are
	 * also what a missing tag means.
	 */
	private String fileName = "OpenRep.cfg";
	private String folder = null;
	private int doubleclickRemedyName = 0;
	private String defaultRepertory = "";
	private String header = "";
	private byte mmbrowserDisplayRemediesType = 0; //0: display all, 1: display only remedies for the highlighted category
	private boolean automaticRepertorization = false;
	private boolean automaticallySaveChanges = false;
	private boolean displayCrossReferences = true;
	private boolean disableRemedyFilter = false;
	private boolean openPmsStartup = false;
	private boolean advancedPreferences = true;
	private boolean polarities = true;
	private boolean searchInSynonymsR = true;
	private boolean searchInSynonymsMm = true;

	private boolean useSymptomGrades = true;

	private ArrayList selectedRepertories = new ArrayList();
	private int selectedPreset = 0;
	/** Search scope: 0 = current repertory, 1 = all repertories, 2 = selected repertories. */
	private int viewMode = 0;
	private ArrayList preset1 = new ArrayList();
	private ArrayList preset2 = new ArrayList();
	private ArrayList preset3 = new ArrayList();
	private boolean sortByRemsc = true;

	private int mainSymptomTreeFont = -1;
	private int mainRemsymptomTreeFont = -1;
	private int mainRepertoryTreeFont = -1;
	private int mainRemsymptomTableFont = -1;
	private String versionWarning = "";
	private int reversedRemedyTreeFont = -1;
	private int reversedResultTableFont = -1;
	private int mmbrowserRemedyTreeFont = -1;
	private int pmsPatientTableFont = -1;
	private int diagnosisPaymentHistoryTableFont = -1;
	private String pmsPwd = null;
    private int pmsAdditionalEditFont = 12;
	private int diagnosisDescriptionEditFont = 12;
	private int diagnosisDiagnosisTableFont = -1;
	private int patientAdditionalEditFont = 12;
	private int diagnosisPrescriptionEditFont = 12;
	private int diagnosisDiagnosisEditFont = 12;
    private int noteEditFont = 12;
	private int listDialogFont = 12;
	private int commentFontSize = 12;
	private int mmbrowserFont = -1;
	private int additionDisplaySources = 0;
	private String defaultRemedyRelations = "";
	private int sourceDialogFont = -1;
	private int dictionaryFontSize = 12;
    private int warningTableFont = 12;

	private boolean displayValueSummary = true;
	private boolean useColorsInReps = true;

	private boolean mainSplitPanelHide = false;
	private boolean repertorySplitPanelHide = false;
	private boolean desktopSplitPanelHide = false;
	private boolean displayRemedycount = true;

	private boolean displaySymptomid = true;
	private int bookViewFontSize = 0;

	private String[]gradeNames = new String[] {
			"NOT IMPORTANT",
			"DEFAULT",
			"IMPORTANT",
			"VERY IMPORTANT",
			"ESSENTIAL"
	};

	private Byte[] gradeValues = new Byte[] {
			(byte) 1,
			(byte) 3,
			(byte) 6,
			(byte) 8,
			(byte) 10
	};

	private String repertorizationFolder = "";
	private String repertoryFolder = "";
	private String mmFolder = "";
	private byte executedAfterPmsBackup = 0;
	private String[] recentlyOpenedFiles = new String[] {"", "", "", "", ""};
	private int repertoryTreeBranchLimit = 1;

	private boolean expandRepertoryTree = false;
	private boolean expandOnlyEmptyBranches = true;
	private boolean stopOnNonEmptyBranches = true;
	private boolean displayCrossreferencesInListdialog = true;
	/**
	 * Determines how many branches will be expanded recursively in the repertory tree.
	 */
	private int expandBranchesCount = 1;
	private String dateFormat = "y/m/d";
	private int repResultsDialog = -1;
	private String selectedMmCategories = null;
	/**
	 * List of [name, location] pairs.
	 */
	private ArrayList tutorialVideos = new ArrayList();

	public final void setSelectedMmCategories(String selectedMmCategories) {
		this.selectedMmCategories = selectedMmCategories;
		persist();
	}

	/**
	 * @return the tutorialVideos
	 */
	public final ArrayList getTutorialVideos() {
		// Returns the live list. Changes made through it reach the file only when a later setter
		// calls persist.
		return this.tutorialVideos;
	}

	public final String getSelectedMmCategories() {
		return this.selectedMmCategories;
	}

	public final int getRepResultsDialog() {
		return repResultsDialog;
	}

	public final void setRepResultsDialog(int repResultsDialog) {
		this.repResultsDialog = repResultsDialog;
		persist();
	}

	/**
	 * taken from settings 
	 * y/m/d => 2004/2/31
	 * Y/M/d => 2004/Feb/31
	 * m/d/y dd/M/y => 02/31/2004 31/Feb/2004
	 * d.M.y d.MMMMM.y => 31.Feb.2004 31.February.2004
	 */
	public final String getDateFormat() {
		return dateFormat;
	}

	public final void setBookViewFontSize(int bookViewFontSize) {
		this.bookViewFontSize = bookViewFontSize;
		persist();
	}

	public final int getBookViewFontSize() {
		return bookViewFontSize;
	}

	public final void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
		persist();
	}

	public final int getExpandBranchesCount() {
		return expandBranchesCount;
	}

	public final void setExpandBranchesCount(int expandBranchesCount) {
		this.expandBranchesCount = expandBranchesCount;
		persist();
	}

	public final boolean isExpandRepertoryTree() {
		return expandRepertoryTree;
	}

	public final void setExpandRepertoryTree(boolean expandRepertoryTree) {
		this.expandRepertoryTree = expandRepertoryTree;
		persist();
	}

	public final boolean isExpandOnlyEmptyBranches() {
		return expandOnlyEmptyBranches;
	}

	public final void setExpandOnlyEmptyBranches(boolean expandOnlyEmptyBranches) {
		this.expandOnlyEmptyBranches = expandOnlyEmptyBranches;
		persist();
	}

	public final boolean isStopOnNonEmptyBranches() {
		return stopOnNonEmptyBranches;
	}

	public final void setStopOnNonEmptyBranches(boolean stopOnNonEmptyBranches) {
		this.stopOnNonEmptyBranches = stopOnNonEmptyBranches;
		persist();
	}

	public final boolean isSortByRemsc() {
		return sortByRemsc;
	}

	public final void setSortByRemsc(boolean sortByRemsc) {
		this.sortByRemsc = sortByRemsc;
		persist();
	}

	public final boolean isDisableRemedyFilter() {
		return disableRemedyFilter;
	}

	public final void setDisableRemedyFilter(boolean disableRemedyFilter) {
		this.disableRemedyFilter = disableRemedyFilter;
		persist();
	}

	/**
	 * Returns true if advanced preferences are enabled.<p>
	 */
	public final boolean isAdvancedPreferences() {
		return advancedPreferences;
	}

	/**
	 * Sets the advanced preferences ennabled or not.<p>
	 * 
	 * @param advancedPreferences true if advanced preferences are enabled
	 */
	public final void setAdvancedPreferences(boolean advancedPreferences) {
		this.advancedPreferences = advancedPreferences;
		persist();
	}

	/**
	 * If true, symptom grades and symptom tree fonts will be displayed.
	 */
	public final boolean isUseSymptomGrades() {
		Capabilities.check();
		return useSymptomGrades;
	}

	/**
	 * If true, symptom grades and symptom tree fonts will be displayed.
	 * 
	 * @param value
	 */
	public final void setUseSymptomGrades(boolean value) {
		this.useSymptomGrades = value;
		Capabilities.check();
		persist();
	}

	public final int getRepertoryTreeBranchLimit() {
		return repertoryTreeBranchLimit;
	}

	public final void setRepertoryTreeBranchLimit(int repertoryTreeBranchLimit) {
		this.repertoryTreeBranchLimit = repertoryTreeBranchLimit;
		persist();
	}

	/**
	 * @return the displayValueSummary
	 */
	public final boolean isDisplayValueSummary() {
		Capabilities.check();
		return displayValueSummary;
	}

	/**
	 * @param displayValueSummary the displayValueSummary to set
	 */
	public final void setDisplayValueSummary(boolean displayValueSummary) {
		this.displayValueSummary = displayValueSummary;
		persist();
	}

	/**
	 * @return the useColors
	 */
	public final boolean isUseColorsInReps() {
		Capabilities.check();
		return useColorsInReps;
	}

	/**
	 * @param useColorsInReps the useColors to set
	 */
	public final void setUseColorsInReps(boolean useColorsInReps) {
		this.useColorsInReps = useColorsInReps;
		persist();
	}

	/**
	 * Sets whether all categories or only remedies for the selected
	 * category will be displayed.<p>
	 * 
	 * @param type 0: Display all, 1: Display only for the highlighted category
	 */
	public final void setMmbrowserDisplayRemediesType(byte type) {
		this.mmbrowserDisplayRemediesType = type;
		persist();
	}

	/**
	 * Returns whether all categories or only remedies for the selected
	 * category will be displayed.<p>
	 * 
	 * @return Returns 0 if all remedies will be displayed,
	 * 1 if only remedies for the highlighted category will be displayed
	 */
	public final byte getMmbrowserDisplayRemediesType() {
		return mmbrowserDisplayRemediesType;
	}

	/**
	 * @return the displayRemedycount
	 */
	public final boolean isDisplayRemedycount() {
		return displayRemedycount;
	}

	/**
	 * @param displayRemedycount the displayRemedycount to set
	 */
	public final void setDisplayRemedycount(boolean displayRemedycount) {
		this.displayRemedycount = displayRemedycount;
		persist();
	}

	/**
	 * Resets the value
	 */
	public final void resetExecutedAfterPmsBackup() {
		executedAfterPmsBackup = 0;
		persist();
	}

	/**
	 * @return the displaySymptomid
	 */
	public final boolean isDisplaySymptomid() {
		return displaySymptomid;
	}

	/**
	 * @param displaySymptomid the displaySymptomid to set
	 */
	public final void setDisplaySymptomid(boolean displaySymptomid) {
		this.displaySymptomid = displaySymptomid;
		persist();
	}

	/**
	 * If true, the search will be extended to synonyms within
	 * the repertory.
	 * 
	 * @return
	 */
	public final boolean isSearchInSynonymsR() {
		return searchInSynonymsR;
	}

	/**
	 * If true, the search will be extended to synonyms within
	 * the repertory.
	 * 
	 * @param searchInSynonymsR
	 */
	public final void setSearchInSynonymsR(boolean searchInSynonymsR) {
		this.searchInSynonymsR = searchInSynonymsR;
		persist();
	}

	/**
	 * If true, the search will be extended to synonyms within
	 * the materia medica where the search will begin.
	 */
	public final boolean isSearchInSynonymsMm() {
		return searchInSynonymsMm;
	}

	/**
	 * If true, the search will be extended to synonyms within
	 * the materia medica where the search will begin.
	 * 
	 * @param searchInSynonymsMm
	 */
	public final void setSearchInSynonymsMm(boolean searchInSynonymsMm) {
		this.searchInSynonymsMm = searchInSynonymsMm;
		persist();
	}

	public final byte getExecutedAfterPmsBackup() {
		return executedAfterPmsBackup;
	}

	public final void setPolarities(boolean polarities) {
		this.polarities = polarities;
		persist();
	}

	/**
	 * If true, cross refrences will be shown in this dialog.
	 * 
	 * @param displayCrossreferencesInListdialog
	 */
	public final void setDisplayCrossreferencesInListdialog(
			boolean displayCrossreferencesInListdialog) {
		this.displayCrossreferencesInListdialog = displayCrossreferencesInListdialog;
		persist();
	}

	/**
	 * If true, cross references will be shown.
	 * 
	 * @return the displayCrossrefencesInListdialog
	 */
	public final boolean isDisplayCrossreferencesInListdialog() {
		return displayCrossreferencesInListdialog;
	}

	public final boolean isPolarities() {
		return polarities;
	}

	/**
	 * Returns the last opened files.
	 */
	public final String[] getRecentlyOpenedFiles() {
		// Returns a copy of the array, so callers can change the stored list only through the
		// methods below, which also persist.
		return (String[]) recentlyOpenedFiles.clone();
	}

	/**
	 * Removes an element and shifts other elements accordingly.
	 * The last value will be empty.
	 * 
	 * @param index the index of the element to be removed.
	 */
	public final void removeRecentlyOpenedFile(int index) {
		// Later entries move down one place and the last slot becomes "". Removing index 1 from
		// [a,b,c,d,e] gives [a,c,d,e,""]. An index at or past the last slot only clears the last
		// slot. A negative index throws before anything is written.
		for (int i = index; i < recentlyOpenedFiles.length - 1; i++)
			recentlyOpenedFiles[i] = recentlyOpenedFiles[i + 1];
		recentlyOpenedFiles[recentlyOpenedFiles.length - 1] = "";
		persist();
	}

    /**
	 * Fills all elements of the array with "".
	 */
	public final void clearRecentlyOpenedFiles() {
		for (int i = 0; i < recentlyOpenedFiles.length; i++)
			recentlyOpenedFiles[i] = "";
		persist();
	}

	/**
	 * Adds a file to the files which have been recently opened.
	 * 
	 * @param value
	 */
	public final void addRecentlyOpenedFile(String value) {
		// A name without an xml extension gets ".xml" appended, so "case1" is stored as
		// "case1.xml". A duplicate is matched ignoring case and leaves the list unchanged and the
		// file unwritten.
		if (!FileUtils.getExtension(value).equalsIgnoreCase("xml"))
			value += ".xml";
		for (int i = 0; i < recentlyOpenedFiles.length; i++)
			if (recentlyOpenedFiles[i].equalsIgnoreCase(value))
				return;
		// Empty slots are filled from the front, so the oldest entry stays at index 0.
		for (int i = 0; i < recentlyOpenedFiles.length; i++)
			if (recentlyOpenedFiles[i].equals("")) {
				recentlyOpenedFiles[i] = value;
				persist();
				return;
			}
		// With every slot taken, the entry at index 0 is dropped and the new one goes last:
		// [a,b,c,d,e] plus f gives [b,c,d,e,f].
		for (int i = 1; i < recentlyOpenedFiles.length; i++)
			recentlyOpenedFiles[i - 1] = recentlyOpenedFiles[i];
		recentlyOpenedFiles[recentlyOpenedFiles.length - 1] = value;
		persist();
	}

    public final int getDictionaryFontSize() {
		return dictionaryFontSize;
	}

	public final void setDictionaryFontSize(int dictionaryFontSize) {
		this.dictionaryFontSize = dictionaryFontSize;
		persist();
	}

	public final String getPmsPwd() {
		return pmsPwd;
	}

	public final boolean isMainSplitPanelHide() {
		return mainSplitPanelHide;
	}

	public final boolean isRepertorySplitPanelHide() {
		return repertorySplitPanelHide;
	}

	public final boolean isDesktopSplitPanelHide() {
		return desktopSplitPanelHide;
	}

	public final void setMainSplitPanelHide(boolean mainSplitPanelHide) {
		this.mainSplitPanelHide = mainSplitPanelHide;
		persist();
	}

	public final void setRepertorySplitPanelHide(
			boolean repertorySplitPanelHide) {
		this.repertorySplitPanelHide = repertorySplitPanelHide;
		persist();
	}

	public final void setDesktopSplitPanelHide(boolean desktopSplitPanelHide) {
		this.desktopSplitPanelHide = desktopSplitPanelHide;
		persist();
	}

	public final void setPmsPwd(String pmsPwd) {
		this.pmsPwd = pmsPwd;
		persist();
	}

	public final void setRepertorizationFolder(String repertorizationFolder) {
		this.repertorizationFolder = repertorizationFolder;
		persist();
	}

	public final String getRepertoryFolder() {
		// A null folder is reported as "" so callers can build paths without a null check.
		if (repertoryFolder == null)
			return "";
		else
			return repertoryFolder;
	}

	public final void setRepertoryFolder(String repertoryFolder) {
		this.repertoryFolder = repertoryFolder;
		persist();
	}

	public final String getMmFolder() {
		// A null folder is reported as "" so callers can build paths without a null check.
		if (mmFolder == null)
			return "";
		else
			return mmFolder;
	}

	public final void setMmFolder(String mmFolder) {
		this.mmFolder = mmFolder;
		persist();
	}

	/**
	 * Reads the settings file and returns the file's content as String.
	 * 
	 * @return the settings file as String
	 */
	private static String readSettingsFile(String path) {
		// Any read failure, including a missing file, yields "", which the constructor treats as
		// no file at all.
		String settingsFile = "";
		try {
			settingsFile = FileUtils.readFile(path, "\n");
		} catch (Exception e) {//no settings file found
		}
		return settingsFile;
	}

	/**
	 * Saves the passed parameter as new XML settings file.
	 * 
	 * @param path path of the settings file
	 * @param autoSave
	 */
	private boolean writeSettings(String path,
			String defaultRepertoryOpen,
			boolean autoSave, boolean autoRepertorization,
			int doubleclickRemedyNamePms,
			String header, boolean openPmsStartup,
			ArrayList selectedRepertoriesAr) {
		String settingsFile = "";
		try {
			// The order of tags here does not affect reading, because the constructor looks up
			// each tag by its name in the whole text.
			settingsFile += "<default_repertory>"+defaultRepertoryOpen+"</default_repertory>"+"\n";
			if (selectedMmCategories != null)
				settingsFile += "<selected_mm_categories>"+selectedMmCategories+"</selected_mm_categories>"+"\n";
			if (searchInSynonymsR)
				settingsFile +=
					"<search_in_synonyms_r>"+String.valueOf(searchInSynonymsR)+"</search_in_synonyms_r>"+"\n";
			if (searchInSynonymsMm)
				settingsFile +=
					"<search_in_synonyms_mm>"+String.valueOf(searchInSynonymsMm)+"</search_in_synonyms_mm>"+"\n";
			settingsFile += 
				"<automatic_repertorization>"+String.valueOf(autoRepertorization)+"</automatic_repertorization>"+"\n";
			if (polarities)
				settingsFile += "<polarities>X</polarities>\n";
			settingsFile +=
				"<mmbrowser_display_remedies_type>"+mmbrowserDisplayRemediesType+"</mmbrowser_display_remedies_type>"+"\n";
			settingsFile +=
				"<expand_branches_count>"+expandBranchesCount+"</expand_branches_count>"+"\n";
			if (!displayCrossreferencesInListdialog)
				settingsFile +=
					"<display_crossreferences_in_listdialog>X</display_crossreferences_in_listdialog>\n";
			settingsFile += 
				"<automatically_save_changes>"+String.valueOf(autoSave)+"</automatically_save_changes>"+"\n";
			settingsFile +=
				"<doubleclick_remedyname>"+String.valueOf(doubleclickRemedyNamePms)+"</doubleclick_remedyname>"+"\n";
			settingsFile +=
                "<rep_results_dialog>"+repResultsDialog+"</rep_results_dialog>"+"\n";
			settingsFile +=
				"<display_symptomid>"+String.valueOf(displaySymptomid)+"</display_symptomid>"+"\n";
			if (!sortByRemsc)
				settingsFile +=
					"<sort_by_remsc>X</sort_by_remsc>\n";
			settingsFile +=
				"<header>"+header+"</header>"+"\n";
			if (!useSymptomGrades)
				settingsFile +=
					"<use_symptom_grades>X</use_symptom_grades>\n";
			settingsFile += 
				"<open_pms_startup>"+String.valueOf(openPmsStartup)+"</open_pms_startup>"+"\n";
			if (disableRemedyFilter)
				settingsFile += "<disable_remedy_filter>X</disable_remedy_filter>\n";
			settingsFile += 
				"<main_remsymptom_table_font>"+mainRemsymptomTableFont+"</main_remsymptom_table_font>"+"\n";
			settingsFile += 
				"<main_remsymptom_tree_font>"+mainRemsymptomTreeFont+"</main_remsymptom_tree_font>"+"\n";
			settingsFile += 
				"<main_repertory_tree_font>"+mainRepertoryTreeFont+"</main_repertory_tree_font>"+"\n";
			settingsFile += 
				"<main_symptom_tree_font>"+mainSymptomTreeFont+"</main_symptom_tree_font>"+"\n";
			settingsFile += 
				"<reversed_result_table_font>"+reversedResultTableFont+"</reversed_result_table_font>"+"\n";
			settingsFile += 
				"<reversed_remedy_tree_font>"+reversedRemedyTreeFont+"</reversed_remedy_tree_font>"+"\n";
			settingsFile += 
				"<mmbrowser_remedy_tree_font>"+mmbrowserRemedyTreeFont+"</mmbrowser_remedy_tree_font>"+"\n";
			settingsFile += 
				"<pms_patient_table_font>"+pmsPatientTableFont+"</pms_patient_table_font>"+"\n";
			settingsFile += 
				"<date_format>"+dateFormat+"</date_format>"+"\n";
			settingsFile +=
				"<pms_additional_edit_font>"+pmsAdditionalEditFont+"</pms_additional_edit_font>"+"\n";
			if (expandRepertoryTree)
				settingsFile += "<expand_repertory_tree>X</expand_repertory_tree>\n";
			settingsFile += 
				"<diagnosis_description_edit_font>"+diagnosisDescriptionEditFont+"</diagnosis_description_edit_font>"+"\n";
			settingsFile += 
				"<repertory_tree_branch_limit>"+repertoryTreeBranchLimit+"</repertory_tree_branch_limit>"+"\n";
			if (!stopOnNonEmptyBranches)
				settingsFile +=
					"<stop_on_non_empty_branches>X</stop_on_non_empty_branches>\n";
			settingsFile += 
				"<diagnosis_diagnosis_table_font>"+diagnosisDiagnosisTableFont+"</diagnosis_diagnosis_table_font>"+"\n";
			if (!displayValueSummary)
				settingsFile +=
                    "<display_value_summary>X</display_value_summary>\n";
			settingsFile +=
				"<patient_additional_edit_font>"+patientAdditionalEditFont+"</patient_additional_edit_font>"+"\n";
			settingsFile += 
				"<diagnosis_diagnosis_edit_font>"+diagnosisDiagnosisEditFont+"</diagnosis_diagnosis_edit_font>"+"\n";
			if (!useColorsInReps)
				settingsFile += "<use_colors_in_reps>X</use_colors_in_reps>\n";
			settingsFile += 
				"<diagnosis_prescription_edit_font>"+diagnosisPrescriptionEditFont+"</diagnosis_prescription_edit_font>"+"\n";
			if (!displayRemedycount)
				settingsFile +=
					"<display_remedycount>X</display_remedycount>\n";
			if (!advancedPreferences)
				settingsFile +=
                    "<advanced_preferences>X</advanced_preferences>\n";
			settingsFile +=
                "<list_dialog_font>"+listDialogFont+"</list_dialog_font>"+"\n";
			settingsFile +=
                "<addition_display_sources>"+additionDisplaySources+"</addition_display_sources>"+"\n";
			settingsFile +=
				"<default_remedy_relations>"+defaultRemedyRelations+"</default_remedy_relations>"+"\n";
			settingsFile += 
				"<book_view_font_size>"+bookViewFontSize+"</book_view_font_size>"+"\n";
			settingsFile +=
				"<note_edit_font>"+noteEditFont+"</note_edit_font>"+"\n";
			settingsFile +=
                "<warning_table_font>"+warningTableFont+"</warning_table_font>"+"\n";
			settingsFile += 
	            "<source_dialog_font>"+sourceDialogFont+"</source_dialog_font>"+"\n";
			settingsFile +=
	            "<comment_font_size>"+commentFontSize+"</comment_font_size>"+"\n";
			settingsFile +=
	            "<mmbrowser_font>"+mmbrowserFont+"</mmbrowser_font>"+"\n";
			settingsFile +=
	            "<dictionary_font_size>"+dictionaryFontSize+"</dictionary_font_size>"+"\n";
			if (!expandOnlyEmptyBranches)
				settingsFile += "<expand_only_empty_branches>X</expand_only_empty_branches>\n";
			if (mainSplitPanelHide)
				settingsFile += "<main_split_panel_hide>X</main_split_panel_hide>\n";
			if (desktopSplitPanelHide)
				settingsFile += "<desktop_split_panel_hide>X</desktop_split_panel_hide>\n";
			if (repertorySplitPanelHide)
				settingsFile += "<repertory_split_panel_hide>X</repertory_split_panel_hide>\n";
			settingsFile += 
				"<grade_name_1>"+gradeNames[0]+"</grade_name_1>"+"\n";
			settingsFile += 
				"<grade_name_2>"+gradeNames[1]+"</grade_name_2>"+"\n";
			settingsFile += 
				"<grade_name_3>"+gradeNames[2]+"</grade_name_3>"+"\n";
			settingsFile += 
				"<grade_name_4>"+gradeNames[3]+"</grade_name_4>"+"\n";
			settingsFile += 
				"<grade_name_5>"+gradeNames[4]+"</grade_name_5>"+"\n";
			StringBuilder sbVid = new StringBuilder();
			if (tutorialVideos != null) {
				sbVid.append("<tutorial_videos>\n");
				// Entries that are null or not exactly two elements long are not written, so they
				// are gone after the next start.
				for (int i = 0; i < tutorialVideos.size(); i++)
					if (tutorialVideos.get(i) != null)
						if (((ArrayList) tutorialVideos.get(i)).size() == 2) {
							sbVid.append("<tutorial_video>\n");
							sbVid.append("<name>");
							sbVid.append((String) ((ArrayList) tutorialVideos.get(i)).get(0));
							sbVid.append("</name>\n");
							sbVid.append("<location>\n");
							sbVid.append((String) ((ArrayList) tutorialVideos.get(i)).get(1));
							sbVid.append("</location>\n");
							sbVid.append("</tutorial_video>\n");
						}
				sbVid.append("</tutorial_videos>\n");
				settingsFile += sbVid.toString();
			}
			settingsFile += 
				"<executed_after_pms_backup>"+executedAfterPmsBackup+"</executed_after_pms_backup>"+"\n";
			settingsFile += 
				"<grade_value_1>"+String.valueOf(gradeValues[0])+"</grade_value_1>"+"\n";
			settingsFile += 
	            "<grade_value_2>"+String.valueOf(gradeValues[1])+"</grade_value_2>"+"\n";
			settingsFile += 
	            "<grade_value_3>"+String.valueOf(gradeValues[2])+"</grade_value_3>"+"\n";
			settingsFile += 
	            "<grade_value_4>"+String.valueOf(gradeValues[3])+"</grade_value_4>"+"\n";
			settingsFile += 
	            "<grade_value_5>"+String.valueOf(gradeValues[4])+"</grade_value_5>"+"\n";
			settingsFile += 
				"<display_cross_references>"+String.valueOf(displayCrossReferences)+"</display_cross_references>"+"\n";
			settingsFile += 
				"<mm_folder>"+mmFolder+"</mm_folder>"+"\n";
			settingsFile += 
	            "<repertory_folder>"+repertoryFolder+"</repertory_folder>"+"\n";
			settingsFile += 
				"<repertorization_folder>"+repertorizationFolder+"</repertorization_folder>"+"\n";
			settingsFile += "<recently_opened_files>\n";
			// These three tags end up inside the recently_opened_files block. The constructor
			// finds each of them by its own name anywhere in the text, so their position does not
			// change how they read back.
			settingsFile += 
                "<diagnosis_payment_history_table_font>"+diagnosisPaymentHistoryTableFont+"</diagnosis_payment_history_table_font>"+"\n";
			settingsFile += 
				"<version_warning>"+versionWarning+"</version_warning>"+"\n";
			if (pmsPwd != null)
				settingsFile += 
					"<pms_pwd>"+pmsPwd+"</pms_pwd>"+"\n";
			StringBuilder sbRecf = new StringBuilder();
			for (int i = 0; i < recentlyOpenedFiles.length; i++)
				sbRecf.append("<recently_opened_file>" + recentlyOpenedFiles[i] + "</recently_opened_file>\n");
			settingsFile += sbRecf.toString();
			settingsFile += "</recently_opened_files>\n";
			//only write repertories if there are any selected repertories
			if (selectedRepertoriesAr.size() != 0) {
				settingsFile += "<selected_repertories>\n";
				StringBuilder sbSelRepf = new StringBuilder();
				for (int i = 0; i < selectedRepertoriesAr.size(); i++) {
					// Each name is wrapped in tabs and newlines. The preset readers trim these
					// away again.
					sbSelRepf.append("\t<repertory>\n");
					sbSelRepf.append("\t\t" + (String) selectedRepertoriesAr.get(i) + "\n");
					sbSelRepf.append("\t</repertory>\n");
				}
				settingsFile += sbSelRepf.toString();
				settingsFile += "</selected_repertories>\n";
			}
			if (preset1.size() != 0) {
				settingsFile += "<preset_1>\n";
				StringBuilder sbPreset1 = new StringBuilder();
				for (int i = 0; i < preset1.size(); i++) {
					sbPreset1.append("\t<repertory>\n");
					sbPreset1.append("\t\t" + (String) preset1.get(i) + "\n");
					sbPreset1.append("\t</repertory>\n");
				}
				settingsFile += sbPreset1.toString();
				settingsFile += "</preset_1>\n";
			}
			if (preset2.size() != 0) {
				StringBuilder sbPreset2 = new StringBuilder();
				settingsFile += "<preset_2>\n";
				for (int i = 0; i < preset2.size(); i++) {
					sbPreset2.append("\t<repertory>\n");
					sbPreset2.append("\t\t" + (String) preset2.get(i) + "\n");
					sbPreset2.append("\t</repertory>\n");
				}
				settingsFile += sbPreset2.toString();
				settingsFile += "</preset_2>\n";
			}
			if (preset3.size() != 0) {
				settingsFile += "<preset_3>\n";
				StringBuilder sbPreset3 = new StringBuilder();
				for (int i = 0; i < preset3.size(); i++) {
					sbPreset3.append("\t<repertory>\n");
					sbPreset3.append("\t\t" + (String) preset3.get(i) + "\n");
					sbPreset3.append("\t</repertory>\n");
				}
				settingsFile += sbPreset3.toString();
				settingsFile += "</preset_3>\n";
			}
			//selected preset
			settingsFile += "<selected_preset>" + String.valueOf(selectedPreset) + "</selected_preset>\n";
			settingsFile += "<view_mode>" + String.valueOf(viewMode) + "</view_mode>\n";
			// The file is written only after the whole text has been built. An exception while
			// building leaves the old file untouched and returns false.
			FileUtils.writeFile(path, settingsFile, true);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Updates the settings with the current values. 
	 */
	private void persist() {
		// Rebuilds and rewrites the entire file from the current fields on every call, so each
		// setter costs one full write. The boolean returned by writeSettings is not looked at. A
		// failed write leaves the new value in memory only.
		writeSettings(
				folder + fileName,
				defaultRepertory,
				automaticallySaveChanges,
				automaticRepertorization,
				doubleclickRemedyName,
				header, openPmsStartup,
				selectedRepertories);
	}

	/**
	 * Constructs a new settings object.
	 * 
	 * @param folder settings file folder
	 * @param uiStrings
	 */
	public Settings(String folder, UiStrings uiStrings) {
		// The folder must be assigned first, because the read below and every persist build the
		// path as folder + fileName by plain concatenation. The folder therefore needs its
		// trailing separator: "conf/" gives "conf/OpenRep.cfg".
		this.folder = folder;
		int i;
		String settings;
		String tmp;
		// readSettingsFile returns "" when the file cannot be read. A missing or unreadable file
		// skips all parsing and leaves every field at its declared default, and the closing
		// persist then creates the file.
		if ((settings = Settings.readSettingsFile(folder + fileName)) != null && !settings.equals("")) {
			defaultRepertory = TextCodec.extractBetween(settings, "<default_repertory>", "</default_repertory>", 0);
			try {
				// Each value is parsed in its own try. One bad or missing tag then resets only
				// that field, and the rest of the file still loads.
				repertoryTreeBranchLimit = Integer.parseInt(TextCodec.extractBetween(settings, "<repertory_tree_branch_limit>", "</repertory_tree_branch_limit>", 0));
			} catch (Exception e) { repertoryTreeBranchLimit = 1; }
			try {
                selectedMmCategories = TextCodec.extractBetween(settings, "<selected_mm_categories>", "</selected_mm_categories>", 0);
            } catch (Exception e) { selectedMmCategories = null; }
			try {
                repResultsDialog = Integer.parseInt(TextCodec.extractBetween(settings, "<rep_results_dialog>", "</rep_results_dialog>", 0));
            } catch (Exception e) { repResultsDialog = -1; }
			try {
                bookViewFontSize = Integer.parseInt(TextCodec.extractBetween(settings, "<book_view_font_size>", "</book_view_font_size>", 0));
            } catch (Exception e) { bookViewFontSize = 0; }
			try {
                // If any entry fails, the catch replaces the whole list with an empty one and
                // drops the entries already added.
                String xmlTutorialVideos = TextCodec.extractBetween(settings, "<tutorial_videos>", "</tutorial_videos>", 0);
                ArrayList videos = TextCodec.extractAllBetween(xmlTutorialVideos, "<tutorial_video>", "</tutorial_video>");
                for (int i1 = 0; i1 < videos.size(); i1++) {
                	// Each video becomes a two-element [name, location] list. That is the only
                	// shape writeSettings will write out.
                	String name = TextCodec.extractBetween((String) videos.get(i1), "<name>", "</name>", 0);
                	// writeSettings puts the location on a line of its own, so it is trimmed here.
                	String url = TextCodec.extractBetween((String) videos.get(i1), "<location>", "</location>", 0).trim();
                	ArrayList video = new ArrayList();
                	video.add(name);
                	video.add(url);
                	tutorialVideos.add(video);
                }
            } catch (Exception e) { tutorialVideos = new ArrayList(); }
			try {
				dateFormat = TextCodec.extractBetween(settings, "<date_format>", "</date_format>", 0);
			} catch (Exception e) { dateFormat = "y/m/d"; }
			// Null or blank formats fall back to "y/m/d", so the value read at startup is never
			// null or blank.
			if (dateFormat == null) dateFormat = "y/m/d";
			if (dateFormat.trim().equals("")) dateFormat = "y/m/d";
			try {
				automaticallySaveChanges = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<automatically_save_changes>", "</automatically_save_changes>", 0));
			} catch (Exception e) { automaticallySaveChanges = false; }
			try {
				displaySymptomid = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<display_symptomid>", "</display_symptomid>", 0));
			} catch (Exception e) { displaySymptomid = false; }
			try {
				tmp = TextCodec.extractBetween(settings, "<stop_on_non_empty_branches>", "</stop_on_non_empty_branches>", 0);
				// Only the X marker flips the flag. Any exception from the lookup or from trim
				// resets the flag to its declared default in the catch.
				if (tmp.trim().equals("X"))
					stopOnNonEmptyBranches = false;
			} catch (Exception e1) { stopOnNonEmptyBranches = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<display_crossreferences_in_listdialog>", "</display_crossreferences_in_listdialog>", 0);
				if (tmp.trim().equals("X"))
					displayCrossreferencesInListdialog = false;
			} catch (Exception e1) { displayCrossreferencesInListdialog = true; }
			try {
				expandBranchesCount = Integer.parseInt(TextCodec.extractBetween(settings, "<expand_branches_count>", "</expand_branches_count>", 0));
			} catch (Exception e) { expandBranchesCount = 1; }
			try {
				tmp = TextCodec.extractBetween(settings, "<expand_repertory_tree>", "</expand_repertory_tree>", 0);
				if (tmp.trim().equals("X"))
					expandRepertoryTree = true;
			} catch (Exception e1) { expandRepertoryTree = false; }
			try {
				tmp = TextCodec.extractBetween(settings, "<expand_only_empty_branches>", "</expand_only_empty_branches>", 0);
				if (tmp.trim().equals("X"))
					expandOnlyEmptyBranches = false;
			} catch (Exception e1) { expandOnlyEmptyBranches = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<advanced_preferences>", "</advanced_preferences>", 0);
				if (tmp.trim().equals("X"))
					advancedPreferences = false;
			} catch (Exception e1) { advancedPreferences = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<sort_by_remsc>", "</sort_by_remsc>", 0);
				if (tmp.trim().equals("X"))
					sortByRemsc = false;
			} catch (Exception e1) { sortByRemsc = true; }
			try {
				// The writer emits this tag only when the flag is true. parseBoolean yields false
				// for null and for any text other than "true" in any case, so an absent tag reads
				// as false.
				searchInSynonymsR = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<search_in_synonyms_r>", "</search_in_synonyms_r>", 0));
			} catch (Exception e) { searchInSynonymsR = true; }
			try {
				searchInSynonymsMm = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<search_in_synonyms_mm>", "</search_in_synonyms_mm>", 0));
			} catch (Exception e) { searchInSynonymsMm = true; }
			try {
				pmsPwd = TextCodec.extractBetween(settings, "<pms_pwd>", "</pms_pwd>", 0);
			} catch (Exception e) { pmsPwd = null; }
			try {
				tmp = TextCodec.extractBetween(settings, "<use_symptom_grades>", "</use_symptom_grades>", 0);
				if (tmp.trim().equals("X"))
					useSymptomGrades = false;
			} catch (Exception e1) { useSymptomGrades = true; }
			Capabilities.check();
			try {
				tmp = TextCodec.extractBetween(settings, "<disable_remedy_filter>", "</disable_remedy_filter>", 0);
				if (tmp.trim().equals("X"))
					disableRemedyFilter = true;
			} catch (Exception e1) { disableRemedyFilter = false; }
			try {
				// Unlike the other X flags, the marker here is written when the flag is true. Only
				// the catch sets it false.
				tmp = TextCodec.extractBetween(settings, "<polarities>", "</polarities>", 0);
				if (tmp.trim().equals("X"))
					polarities = true;
			} catch (Exception e1) { polarities = false; }
			try {
				tmp = TextCodec.extractBetween(settings, "<display_value_summary>", "</display_value_summary>", 0);
				if (tmp.trim().equals("X"))
					displayValueSummary = false;
			} catch (Exception e1) { displayValueSummary = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<use_colors_in_reps>", "</use_colors_in_reps>", 0);
				if (tmp.trim().equals("X"))
					useColorsInReps = false;
			} catch (Exception e1) { useColorsInReps = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<display_cross_references>", "</display_cross_references>", 0);
				// A null lookup keeps cross references on. Otherwise only the text "true", in any
				// case, turns them on.
				if (tmp == null)
					displayCrossReferences = true;
				else
					displayCrossReferences = Boolean.parseBoolean(tmp);
			} catch (Exception e1) { displayCrossReferences = true; }
			try {
				tmp = TextCodec.extractBetween(settings, "<main_split_panel_hide>", "</main_split_panel_hide>", 0);
				// The field is set before the test, so a tag without X and any exception both
				// leave it at its declared default.
				mainSplitPanelHide = false;
				if (tmp.trim().equals("X"))
					mainSplitPanelHide = true;
			} catch (Exception e1) {}
			try {
				tmp = TextCodec.extractBetween(settings, "<display_remedycount>", "</display_remedycount>", 0);
				displayRemedycount = true;
				if (tmp.trim().equals("X"))
					displayRemedycount = false;
			} catch (Exception e1) {}
			try {
				tmp = TextCodec.extractBetween(settings, "<desktop_split_panel_hide>", "</desktop_split_panel_hide>", 0);
				desktopSplitPanelHide = false;
				if (tmp.trim().equals("X"))
					desktopSplitPanelHide = true;
			} catch (Exception e1) {}
			try {
				tmp = TextCodec.extractBetween(settings, "<repertory_split_panel_hide>", "</repertory_split_panel_hide>", 0);
				repertorySplitPanelHide = false;
				if (tmp.trim().equals("X"))
					repertorySplitPanelHide = true;
			} catch (Exception e1) {}
			try {
				// The stored count goes up by one on every construction, and the constructor's
				// closing persist writes it back. The file therefore counts starts since the last
				// resetExecutedAfterPmsBackup, for example a stored 4 becomes 5. The cast keeps
				// only the low 8 bits of the parsed int, so a stored 300 reads as 44, and 127 plus
				// one wraps to -128.
				executedAfterPmsBackup = (byte) Integer.parseInt(TextCodec.extractBetween(settings, "<executed_after_pms_backup>", "</executed_after_pms_backup>", 0));
				executedAfterPmsBackup++;
			} catch (Exception e) { executedAfterPmsBackup = 0; }
			try {
				automaticRepertorization = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<automatic_repertorization>", "</automatic_repertorization>", 0));
			} catch (Exception e) { automaticRepertorization = false; }
			try {
				mmbrowserDisplayRemediesType = Byte.parseByte(TextCodec.extractBetween(settings, "<mmbrowser_display_remedies_type>", "</mmbrowser_display_remedies_type>", 0));
			} catch (Exception e1) { doubleclickRemedyName = 0; }
			try {
				doubleclickRemedyName = Integer.parseInt(TextCodec.extractBetween(settings, "<doubleclick_remedyname>", "</doubleclick_remedyname>", 0));
			} catch (Exception e1) { doubleclickRemedyName = 0; }
			try {
	            commentFontSize = Integer.parseInt(TextCodec.extractBetween(settings, "<comment_font_size>", "</comment_font_size>", 0));
            } catch (Exception ignored) {}
			try {
	            diagnosisPaymentHistoryTableFont = Integer.parseInt(TextCodec.extractBetween(settings, "<diagnosis_payment_history_table_font>", "</diagnosis_payment_history_table_font>", 0));
            } catch (Exception ignored) {}
			try {
				header = TextCodec.extractBetween(settings, "<header>", "</header>", 0);
			} catch (Exception e1) { header = ""; }
			try {
	            mmFolder = TextCodec.extractBetween(settings, "<mm_folder>", "</mm_folder>", 0);
			} catch (Exception e) { mmFolder = ""; }
			try {
				repertorizationFolder = TextCodec.extractBetween(settings, "<repertorization_folder>", "</repertorization_folder>", 0);
			} catch (Exception e) { repertorizationFolder = ""; }
			try {
	            repertoryFolder = TextCodec.extractBetween(settings, "<repertory_folder>", "</repertory_folder>", 0);
            } catch (Exception e) { repertoryFolder = ""; }
			try {
				openPmsStartup = Boolean.parseBoolean(TextCodec.extractBetween(settings, "<open_pms_startup>", "</open_pms_startup>", 0));
			} catch (Exception e) { openPmsStartup = false; }
			try {
				// The block is extracted first so that <repertory> entries belonging to the preset
				// blocks are not picked up. If extraction fails, the catch leaves the list empty.
				tmp = TextCodec.extractBetween(settings, "<selected_repertories>", "</selected_repertories>", 0);
				selectedRepertories = TextCodec.extractAllBetween(tmp, "<repertory>", "</repertory>");
				for (i = 0; i < selectedRepertories.size(); i++)
					selectedRepertories.set(i, ((String) selectedRepertories.get(i)).trim());
			} catch (Exception e) { selectedRepertories.clear(); }
			try {
				tmp = TextCodec.extractBetween(settings, "<preset_1>", "</preset_1>", 0);
				preset1 = TextCodec.extractAllBetween(tmp, "<repertory>", "</repertory>");
				// Trimming strips the tabs and newlines the writer places around each repertory
				// name.
				for (i = 0; i < preset1.size(); i++)
					preset1.set(i, ((String) preset1.get(i)).trim());
			} catch (Exception e) { preset1.clear(); }
			try {
                tmp = TextCodec.extractBetween(settings, "<recently_opened_files>", "</recently_opened_files>", 0);
                ArrayList recentlyOpenedFilesList = TextCodec.extractAllBetween(tmp, "<recently_opened_file>", "</recently_opened_file>");
                // Reads exactly as many entries as the array holds. If the file lists fewer, get
                // throws part way through, and the catch keeps the slots filled so far while the
                // rest stay "".
                for (i = 0; i < recentlyOpenedFiles.length; i++)
                    recentlyOpenedFiles[i] = ((String) recentlyOpenedFilesList.get(i)).trim();
            } catch (Exception ignored) {}
			try {
				tmp = TextCodec.extractBetween(settings, "<preset_2>", "</preset_2>", 0);
				preset2 = TextCodec.extractAllBetween(tmp, "<repertory>", "</repertory>");
				for (i = 0; i < preset2.size(); i++)
					preset2.set(i, ((String) preset2.get(i)).trim());
			} catch (Exception e) { preset2.clear(); }
			try {
				gradeNames[0] = TextCodec.extractBetween(settings, "<grade_name_1>", "</grade_name_1>", 0);
				// A blank or missing name falls back to the UI string at the matching index. Each
				// of the five grades has its own fallback.
				if (gradeNames[0] == null || gradeNames[0].trim().equals(""))
					gradeNames[0] = uiStrings.strings[51];
			} catch (Exception e) {
				gradeNames[0] = uiStrings.strings[51];
			}
			try {
				gradeNames[1] = TextCodec.extractBetween(settings, "<grade_name_2>", "</grade_name_2>", 0);
				if (gradeNames[1] == null || gradeNames[1].trim().equals(""))
					gradeNames[1] = uiStrings.strings[52];
			} catch (Exception e) {
				gradeNames[1] = uiStrings.strings[52];
			}
			try {
				gradeNames[2] = TextCodec.extractBetween(settings, "<grade_name_3>", "</grade_name_3>", 0);
				if (gradeNames[2] == null || gradeNames[2].trim().equals(""))
					gradeNames[2] = uiStrings.strings[53];
			} catch (Exception e) {
				gradeNames[2] = uiStrings.strings[53];
			}
			try {
				gradeNames[3] = TextCodec.extractBetween(settings, "<grade_name_4>", "</grade_name_4>", 0);
				if (gradeNames[3] == null || gradeNames[3].trim().equals(""))
					gradeNames[3] = uiStrings.strings[54];
			} catch (Exception e) {
				gradeNames[3] = uiStrings.strings[54];
			}
			try {
				gradeNames[4] = TextCodec.extractBetween(settings, "<grade_name_5>", "</grade_name_5>", 0);
				if (gradeNames[4] == null || gradeNames[4].trim().equals(""))
					gradeNames[4] = uiStrings.strings[55];
			} catch (Exception e) {
				gradeNames[4] = uiStrings.strings[55];
			}
			try {
                // Byte.parseByte accepts only -128 to 127. A value outside that range, or a
                // missing or non-numeric tag, keeps the built-in default for that grade (1, 3, 6,
                // 8, 10).
                gradeValues[0] = Byte.parseByte(TextCodec.extractBetween(settings, "<grade_value_1>", "</grade_value_1>", 0));
            } catch (Exception ignored) {}
			try {
                gradeValues[1] = Byte.parseByte(TextCodec.extractBetween(settings, "<grade_value_2>", "</grade_value_2>", 0));
            } catch (Exception ignored) {}
			try {
                gradeValues[2] = Byte.parseByte(TextCodec.extractBetween(settings, "<grade_value_3>", "</grade_value_3>", 0));
            } catch (Exception ignored) {}
			try {
                gradeValues[3] = Byte.parseByte(TextCodec.extractBetween(settings, "<grade_value_4>", "</grade_value_4>", 0));
            } catch (Exception ignored) {}
			try {
                gradeValues[4] = Byte.parseByte(TextCodec.extractBetween(settings, "<grade_value_5>", "</grade_value_5>", 0));
            } catch (Exception ignored) {}
			try {
	            versionWarning = TextCodec.extractBetween(settings, "<version_warning>", "</version_warning>", 0);
            } catch (Exception ignored) {}
			try {
				tmp = TextCodec.extractBetween(settings, "<preset_3>", "</preset_3>", 0);
				preset3 = TextCodec.extractAllBetween(tmp, "<repertory>", "</repertory>");
				for (i = 0; i < preset3.size(); i++)
					preset3.set(i, ((String) preset3.get(i)).trim());
			} catch (Exception e) { preset3.clear(); }
			try {
				selectedPreset = Integer.parseInt(TextCodec.extractBetween(settings, "<selected_preset>", "</selected_preset>", 0));
			} catch (Exception ignored) {}
			try {
				viewMode = Integer.parseInt(TextCodec.extractBetween(settings, "<view_mode>", "</view_mode>", 0));
			} catch (Exception ignored) {}
			try {
	            // For the remaining fonts, a missing or non-numeric value keeps the declared
	            // default, -1 or 12 depending on the field.
	            mainRemsymptomTableFont =
					Integer.parseInt(TextCodec.extractBetween(settings, "<main_remsymptom_table_font>", "</main_remsymptom_table_font>", 0));
            } catch (Exception ignored) {}
			try {
                mainRemsymptomTreeFont =
					Integer.parseInt(TextCodec.extractBetween(settings, "<main_remsymptom_tree_font>", "</main_remsymptom_tree_font>", 0));
            } catch (Exception ignored) {}
			try {
	            dictionaryFontSize =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<dictionary_font_size>", "</dictionary_font_size>", 0));
            } catch (Exception ignored) {}
			try {
	            mainRepertoryTreeFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<main_repertory_tree_font>", "</main_repertory_tree_font>", 0));
            } catch (Exception ignored) {}
			try {
	            mainSymptomTreeFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<main_symptom_tree_font>", "</main_symptom_tree_font>", 0));
            } catch (Exception ignored) {}
			try {
	            reversedRemedyTreeFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<reversed_remedy_tree_font>", "</reversed_remedy_tree_font>", 0));
            } catch (Exception ignored) {}
			try {
	            mmbrowserFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<mmbrowser_font>", "</mmbrowser_font>", 0));
            } catch (Exception e) {
				// Unlike the other font fields, an unreadable value here is replaced by 5 instead
				// of keeping the declared default of -1.
				mmbrowserFont = 5;
			}
			try {
	            reversedResultTableFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<reversed_result_table_font>", "</reversed_result_table_font>", 0));
            } catch (Exception ignored) {}
			try {
	            mmbrowserRemedyTreeFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<mmbrowser_remedy_tree_font>", "</mmbrowser_remedy_tree_font>", 0));
            } catch (Exception ignored) {}
			try {
	            pmsPatientTableFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<pms_patient_table_font>", "</pms_patient_table_font>", 0));
            } catch (Exception ignored) {}
			try {
	            noteEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<note_edit_font>", "</note_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            pmsAdditionalEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<pms_additional_edit_font>", "</pms_additional_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            diagnosisDescriptionEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<diagnosis_description_edit_font>", "</diagnosis_description_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            diagnosisDiagnosisTableFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<diagnosis_diagnosis_table_font>", "</diagnosis_diagnosis_table_font>", 0));
            } catch (Exception ignored) {}
			try {
	            patientAdditionalEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<patient_additional_edit_font>", "</patient_additional_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            diagnosisDiagnosisEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<diagnosis_diagnosis_edit_font>", "</diagnosis_diagnosis_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            diagnosisPrescriptionEditFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<diagnosis_prescription_edit_font>", "</diagnosis_prescription_edit_font>", 0));
            } catch (Exception ignored) {}
			try {
	            listDialogFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<list_dialog_font>", "</list_dialog_font>", 0));
            } catch (Exception ignored) {}
			try {
	            additionDisplaySources =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<addition_display_sources>", "</addition_display_sources>", 0));
            } catch (Exception e) {
				additionDisplaySources = 0;
			}
			try {
	            defaultRemedyRelations = TextCodec.extractBetween(settings, "<default_remedy_relations>", "</default_remedy_relations>", 0);
            } catch (Exception e) {
				defaultRemedyRelations = "";
			}
			try {
	            sourceDialogFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<source_dialog_font>", "</source_dialog_font>", 0));
            } catch (Exception ignored) {}
			try {
	            warningTableFont =
                    Integer.parseInt(TextCodec.extractBetween(settings, "<warning_table_font>", "</warning_table_font>", 0));
            } catch (Exception ignored) {}
		}
		//create settings file, even though there is none yet
		persist();
	}

	/**
	 * Returns the font size of the comment table.<p>
	 * 
	 * @return the font size of the comment table
	 */
	public final int getCommentFontSize() {
		return commentFontSize;
	}

	/**
	 * Sets a new comment font size.<p>
	 * 
	 * @param commentFontSize
	 */
	public final void setCommentFontSize(int commentFontSize) {
		this.commentFontSize = commentFontSize;
		persist();
	}

	/**
	 * Returns true if cross references are displayed.<p>
	 * 
	 * @return true if cross references are displayed
	 */
	public final boolean getDisplayCrossReferences() {
		return displayCrossReferences;
	}

	/**
	 * Determines if cross references will be displayed.<p>
	 * 
	 * @param value true if cross references will be displayed
	 */
	public final void setDisplayCrossReferences(boolean value) {
		displayCrossReferences = value;
		persist();
	}

	/**
	 * Sets the name of a grade.<p>
	 * 
	 * @param gradeNumber 0 based
	 * @param gradeName
	 */
	public final void setGradeName(int gradeNumber, String gradeName) {
		// gradeNumber must be 0 to 4. Any other index throws before persist, so nothing is
		// written.
		gradeNames[gradeNumber] = gradeName;
		persist();
	}

	/**
	 * Sets the value of a grade.<p>
	 * 
	 * @param gradeNumber 0 based
	 * @param gradeValue
	 */
	public final void setGradeValue(int gradeNumber, Byte gradeValue) {
		// gradeNumber must be 0 to 4. Any other index throws before persist, so nothing is
		// written.
		gradeValues[gradeNumber] = gradeValue;
		persist();
	}

	/**
	 * Returns the name of a grade.<p>
	 * 
	 * @param gradeNumber 0 based
	 * 
	 * @return the name
	 */
	public final String getGradeName(int gradeNumber) {
		return gradeNames[gradeNumber];
	}

	/**
	 * Returns the names of the grades.<p>
	 * 
	 * @return the names of the grades.
	 */
	public final String[] getGradeNames() {
		// Returns copies of the arrays. The Byte elements are shared, but Byte is immutable.
		return (String[])gradeNames.clone();
	}

	/**
	 * Returns the values of the grades.<p>
	 * 
	 * @return the values of the grades.
	 */
	public final Byte[] getGradeValues() {
		return (Byte[])gradeValues.clone();
	}

	/**
	 * Returns the value of a grade.<p>
	 * 
	 * @param gradeNumber 0 based
	 * 
	 * @return the value of the grade
	 */
	public final Byte getGradeValue(int gradeNumber) {
		return gradeValues[gradeNumber];
	}

	/**
	 * Sets the default relations of remedies, which are displayed
	 * when a remedy is selected within the materia medica browser
	 * or the diagnosis dialog.<p>
	 * 
	 * @param defaultRemedyRelations
	 */
	public final void setDefaultRemedyRelations(String defaultRemedyRelations) {
		this.defaultRemedyRelations = defaultRemedyRelations;
		persist();
	}

	/**
	 * Returns the default relations of remedies, which are displayed
	 * when a remedy is selected within the materia medica browser
	 * or the diagnosis dialog.<p>
	 * 
	 * @return the default relations of remedies, which are displayed
	 * when a remedy is selected within the materia medica browser
	 */
	public final String getDefaultRemedyRelations() {
		return defaultRemedyRelations;
	}

	/**
	 * Sets the font of all materia medica browser components.<p>
	 * 
	 * @param fontSize
	 */
	public final void setMmbrowserFont(int fontSize) {
		this.mmbrowserFont = fontSize;
		persist();
	}

	/**
	 * Returns the font of all materia medica browser components.<p>
	 * 
	 * @return the font of all materia medica browser components
	 */
	public final int getMmbrowserFont() {
		return mmbrowserFont;
	}

	/**
	 * Sets the font size of the diagnosis diagnosis edit box.<p>
	 * 
	 * @param fontSize
	 */
	public final void setDiagnosisDiagnosisEditFont(int fontSize) {
		this.diagnosisDiagnosisEditFont = fontSize;
		persist();
	}

    /**
	 * Returns the font size of the diagnosis diagnosis edit box.<p>
	 * 
	 * @return the font size of the diagnosis diagnosis edit box
	 */
	public final int getDiagnosisDiagnosisEditFont() {
		return diagnosisDiagnosisEditFont;
	}

	/**
	 * Sets the patient additional edit font.<p>
	 * 
	 * @param patientAdditionalEditFont
	 */
	public final void setPatientAdditionalEditFont(int patientAdditionalEditFont) {
		this.patientAdditionalEditFont = patientAdditionalEditFont;
		persist();
	}

	/**
	 * Returns the patient additional edit font.<p>
	 * 
	 * @return the patient additional edit font
	 */
	public final int getPatientAdditionalEditFont() {
		return patientAdditionalEditFont;
	}

	/**
	 * Sets the diagnosis description edit font.<p>
	 * 
	 * @param diagnosisDescriptionEditFont
	 */
	public final void setDiagnosisDescriptionEditFont(int diagnosisDescriptionEditFont) {
		this.diagnosisDescriptionEditFont = diagnosisDescriptionEditFont;
		persist();
	}

	/**
	 * Returns the PMS additional edit font.<p>
	 * 
	 * @return the PMS additional edit font
	 */
	public final int getPmsAdditionalEditFont() {
		return pmsAdditionalEditFont;
	}

	/**
	 * Sets the PMS patient table font.<p>
	 * 
	 * @param pmsPatientTableFont
	 */
	public final void setPmsPatientTableFont(int pmsPatientTableFont) {
		this.pmsPatientTableFont = pmsPatientTableFont;
		persist();
	}

	/**
	 * Returns the PMS patient table font.<p>
	 * 
	 * @return the PMS patient table font
	 */
	public final int getPmsPatientTableFont() {
		return pmsPatientTableFont;
	}

	/**
	 * Sets the materia medica browser remedy tree font.<p>
	 * 
	 * @param mmbrowserRemedyTreeFont
	 */
	public final void setMmbrowserRemedyTreeFont(int mmbrowserRemedyTreeFont) {
		this.mmbrowserRemedyTreeFont = mmbrowserRemedyTreeFont;
		persist();
	}

	public final int getMmbrowserRemedyTreeFont() {
		return mmbrowserRemedyTreeFont;
	}

	public final void setNoteEditFont(int noteEditFont) {
		this.noteEditFont = noteEditFont;
		persist();
	}

	public final int getNoteEditFont() {
		return noteEditFont;
	}

	public final void setDiagnosisDiagnosisTableFont(int diagnosisDiagnosisTableFont) {
		this.diagnosisDiagnosisTableFont = diagnosisDiagnosisTableFont;
		persist();
	}

	/**
	 * Sets the reversed remedy tree font.<p>
	 * 
	 * @param reversedRemedyTreeFont
	 */
	public final void setReversedRemedyTreeFont(int reversedRemedyTreeFont) {
		this.reversedRemedyTreeFont = reversedRemedyTreeFont;
		persist();
	}

	/**
	 * Returns the reversed remedy tree font.<p>
	 * 
	 * @return the reversed remedy tree font
	 */
	public final int getReversedRemedyTreeFont() {
		return reversedRemedyTreeFont;
	}

	/**
	 * Sets the reversed result table font.<p>
	 * 
	 * @param reversedResultTableFont
	 */
	public final void setReversedResultTableFont(int reversedResultTableFont) {
		this.reversedResultTableFont = reversedResultTableFont;
		persist();
	}

	/**
	 * Returns the reversed result table font.<p>
	 * 
	 * @return the reversed result table font
	 */
	public final int getReversedResultTableFont() {
		return reversedResultTableFont;
	}

	/**
	 * Returns the id of the selected preset.<p>
	 * 
	 * @return the id of the selected preset:
	 * 0 = no preset selected, 1 = preset 1, 2 = preset 2
	 */
	public final int getSelectedPreset() {
		return selectedPreset;
	}

	/**
	 * Sets the main symptom tree font.<p>
	 * 
	 * @param mainSymptomTreeFont
	 */
	public final void setMainSymptomTreeFont(int mainSymptomTreeFont) {
		this.mainSymptomTreeFont = mainSymptomTreeFont;
		persist();
	}

	/**
	 * Returns the main remsymptom tree font.<p>
	 * 
	 * @return the main remsymptom tree font.<p>
	 */
	public final int getMainRemsymptomTreeFont() {
		return mainRemsymptomTreeFont;
	}

	/**
	 * Sets the main remsymptom table font.<p>
	 * 
	 * @param mainRemsymptomTableFont
	 */
	public final void setMainRemsymptomTableFont(int mainRemsymptomTableFont) {
		this.mainRemsymptomTableFont = mainRemsymptomTableFont;
		persist();
	}

	/**
	 * Returns the main repertory tree font.<p>
	 * 
	 * @return the main repertory tree font
	 */
	public final int getMainRepertoryTreeFont() {
		return mainRepertoryTreeFont;
	}

	/**
	 * Sets the warning table font.<p>
	 * 
	 * @param warningTableFont
	 */
	public final void setWarningTableFont(int warningTableFont) {
		this.warningTableFont = warningTableFont;
		persist();
	}

	/**
	 * Returns the warning table font.<p>
	 * 
	 * @return the warning table font
	 */
	public final int getWarningTableFont() {
		return warningTableFont;
	}

	/**
	 * Sets the main repertory tree font.<p>
	 * 
	 * @param mainRepertoryTreeFont
	 */
	public final void setMainRepertoryTreeFont(int mainRepertoryTreeFont) {
		this.mainRepertoryTreeFont = mainRepertoryTreeFont;
		persist();
	}

	/**
	 * Returns the main remsymptom table font.<p>
	 * 
	 * @return the main remsymptom table font
	 */
	public final int getMainRemsymptomTableFont() {
		return mainRemsymptomTableFont;
	}

	/**
	 * Sets the main remsymptom tree font.<p>
	 * 
	 * @param mainRemsymptomTreeFont
	 */
	public final void setMainRemsymptomTreeFont(int mainRemsymptomTreeFont) {
		this.mainRemsymptomTreeFont = mainRemsymptomTreeFont;
		persist();
	}

	/**
	 * Returns the main symptom tree font.<p>
	 * 
	 * @return the main symptom tree font
	 */
	public final int getMainSymptomTreeFont() {
		return mainSymptomTreeFont;
	}

	public final int getViewMode() {
		return viewMode;
	}

	public final void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		persist();
	}

	/**
	 * Sets the id of the current selected preset.<p>
	 * 
	 * @param presetId 0 = no preset selected, 1 = preset 1, 2 = preset 2,
	 * 3 = preset 3
	 */
	public final void setSelectedPreset(int presetId) {
		// The id is stored as given without a range check. Only 1 to 3 map to a list in
		// getPresetRepertories.
		selectedPreset = presetId;
		persist();
	}

	/**
	 * Clears the preset lists and saves the settings.<p>
	 */
	public final void refreshPresets() {
		// Afterwards all three preset lists are empty, and the file is rewritten without preset
		// blocks.
		preset1.clear();
		try {
			for (int i = 0; i < preset1.size(); i ++)
				preset1.add(preset1.get(i));
		} catch (Exception ignored) {}
		preset2.clear();
		try {
			for (int i = 0; i < preset2.size(); i ++)
				preset2.add(preset2.get(i));
		} catch (Exception ignored) {}
		preset3.clear();
		try {
			for (int i = 0; i < preset3.size(); i ++)
				preset3.add(preset3.get(i));
		} catch (Exception ignored) {}
		persist();
	}

	/**
	 * Returns the selected repertories of the specified preset.
	 * 
	 * @param preset preset id
	 * 
	 * @return the selected repertories of the specified preset 
	 *         or null if the specified preset has not been found
	 */
	public final ArrayList getPresetRepertories(byte preset) {
		// Returns the live list, so changes are written only on the next persist. Valid ids are 1
		// to 3; anything else, including 0 for no preset, returns null.
		if (preset == 1) return preset1;
		else if (preset == 2) return preset2;
		else if (preset == 3) return preset3;
		return null;
	}

	/**
	 * Returns the path of the repertory that will be opened on start up.
	 * 
	 * @return the path of the repertory that will be open on start up
	 */
	public final String getDefaultRepertory() {
        return defaultRepertory;
    }

	/**
	 * Sets the path of the repertory that will be opened on start up.
	 * 
	 * @param value the path of the repertory that will be opened on start up
	 */
	public final void setDefaultRepertory(String value) {
		this.defaultRepertory = value;
		persist();
	}

	/**
	 * Returns the header that will appear in the title of the prescription dialog.<p>
	 * 
	 * @return
	 */
	public final String getHeader() {
        return header;
    }

	/**
	 * Sets the header that will appear in the title of the prescription dialog.<p>
	 * 
	 * @param value
	 */
	public final void setHeader(String value) {
		this.header = value;
		persist();
	}

	/**
	 * Returns 1 or 0.<p>
	 * 
	 * If a remedy will be double-clicked in the PMS prescription dialogs, the
	 * remedy will be added as variable: <img> in the additional
	 * details commentary text of the associated diagnosis or
	 * the remedy's name will be added as prescription.
	 * 
	 * @return 1 if the remedy will be double-clicked in the PMS,
	 * the remedy will be added as <img> in the additional
	 * details commentary text
	 */
	public final int getDoubleclickRemedyName() {
        return doubleclickRemedyName;
    }

	/**
	 * If a remedy will be double-clicked in the PMS prescription dialogs, the
	 * remedy will be added as variable: <img> in the diagnosis details commentary text
	 * of the associated diagnosis or the remedy's name will be added as prescription.
	 * 
	 * @param doubleclickRemedyName 1 if the remedy will be double-clicked in the diagnosis dialog,
	 * the remedy will be added as <img> in the diagnosis details commentary text
	 */
	public final void setDoubleclickRemedyName(int doubleclickRemedyName) {
		this.doubleclickRemedyName = doubleclickRemedyName;
		persist();
	}

	/**
	 * If true, changes will be saved immediately.
	 * 
	 * @return true if changes will be saved immediately
	 */
	public final boolean isAutomaticallySaveChanges() {
       	return automaticallySaveChanges;
	}

	/**
	 * If true, modified repertories will be saved immediately.
	 * 
	 * @param value true if modified repertories will be saved immediately
	 */
	public final void setAutomaticallySaveChanges(boolean value) {
		this.automaticallySaveChanges = value;
		persist();
	}

	public static boolean isEnabled() {
		return true;
	}

	/**
	 * If true, the PMS will be immediately opened once the program is started.
	 * 
	 * @return true if the PMS will be immediately opened once the program is started
	 */
	public final boolean isOpenPmsStartup() {
        return openPmsStartup;
    }

	/**
	 * If true, the PMS will be immediately opened once the program is started.
	 * 
	 * @param value true if the PMS will be immediately opened once the program is started
	 */
	public final void setOpenPmsStartup(boolean value) {
		this.openPmsStartup = value;
		persist();
	}

}
