package prescriber;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.archive.FileEntry;
import app.archive.FileInfo;
import app.data.Repertory;
import app.data.block.SortedItem;
import app.data.store.LanguageEntry;
import app.reader.ReaderPanel;
import app.symbols.DrugGroup;
import app.symbols.Item;
import common.Capabilities;
import common.Settings;
import common.StringPair;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import prescriber.click.ClickListenerFactory;
import prescriber.resources.EditMultipleSymptomsDialog;

/**
 * The main window's shared action listener. Menu items, toolbar buttons, desktop buttons and the
 * popups built by the window all send their action command here, and the command alone decides
 * the handler. Commands from resources (pane items, dictionary, archive, updates) are compared
 * with the same localized strings the constructor gave them.
 */
final class MainActionListener implements ActionListener {
	private PrescriberView view;

	MainActionListener(PrescriberView view) {
		this.view = view;
	}

	public final void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		UiStrings r = view.resources;
		JFrame frame = view.getFrame();
		// File menu and the session toolbar
		if (c.equals("Exit")) {
			view.getApplication().exit(e);
		} else if (c.equals("New")) {
			if (view.confirmOperation(false, -1)) {
				view.resetSearch();
				view.updateTitle();
			}
		} else if (c.equals("Open")) {
			view.openCase((String) null);
		} else if (c.equals("Save")) {
			view.saveCase();
		} else if (c.equals("SaveAs")) {
			view.saveCaseAs();
		} else if (c.equals("Save File Properties")) {
			view.showDiagnosisDialog();
		} else if (c.equals("Close File")) {
			if (view.confirmOperation(false, view.controller.getDataModel().getCurrentIndex())) {
				view.controller.getDataModel().closeCurrentTab();
				view.refreshView();
				view.loadSelection(view.getSelectedCategories());
				view.updateTitle();
			}
		} else if (c.startsWith("ROF") && c.length() == 4) {
			// ROF1..ROF5 are the listed (non-empty) recent files in order
			int i = recentIndex(c.charAt(3) - '1');
			if (i != -1) {
				view.openCase(view.settings.getRecentlyOpenedFiles()[i]);
			}
		} else if (c.equals("Remove ROF#X")) {
			view.settings.clearRecentlyOpenedFiles();
			view.updateTitleLabels();
		} else if (c.startsWith("Remove ROF#")) {
			int i = recentIndex(Integer.parseInt(c.substring(11)));
			if (i != -1) {
				view.settings.removeRecentlyOpenedFile(i);
			}
			view.updateTitleLabels();
		} else if (c.startsWith("!!!")) {
			// Window menu: one item per open case file
			view.controller.getDataModel().switchTab(Integer.parseInt(c.substring(3)));
			view.refreshView();
			view.loadSelection(view.getSelectedCategories());
			view.updateTitle();
		} else if (c.equals(PrescriberView.doCommand)) {
			requestLicense();
		}
		// Repertories menu and the repertory list popup
		else if (c.equals("Import repertory")) {
			String path = chooseFile(view.saveFilter, view.settings.getRepertoryFolder(), false);
			if (path != null) {
				view.settings.setRepertoryFolder(FileUtils.nearestDirectory(path));
				String error = view.lookupTerm(path);
				if (error != null) {
					ResultsTable.showMessageDialog(frame, error);
				}
			}
		} else if (c.equals("Import_All_Reps")) {
			new OpenFileChooserThread(view, true).start();
		} else if (c.equals("Open repertory")) {
			int i = chooseFromList(repertoryNames(), r.strings[299]);
			if (i != -1) {
				view.switchCategory(i);
			}
		} else if (c.equals("Remove repertory")) {
			int i = chooseFromList(repertoryNames(), r.strings[514]);
			if (i != -1) {
				view.openDiagnosis(i);
			}
		} else if (c.equals("Remove repertory from popup menu")) {
			if (view.lastColumn2 != -1) {
				view.openDiagnosis(view.lastColumn2);
			}
		} else if (c.startsWith("DEFAULT|")) {
			view.settings.setDefaultRepertory(c.substring(8));
			ResultsTable.showMessageDialog(frame, r.strings[390] + " " + c.substring(8) + " " + r.strings[391]);
		} else if (c.startsWith(r.strings[437] + "|")) {
			// Footnote of a repertory list entry: the comment dialog is filled by the list's
			// selection handler, so the clicked entry is selected again once the dialog exists.
			showCommentDialog(view.diagnosisTree);
		} else if (c.equals("New_Repertory")) {
			newRepertory();
		} else if (c.equals("Repertory_properties")) {
			Repertory rep = view.controller.getCurrentRepertory();
			RepertoryPropertiesDialog dialog = new RepertoryPropertiesDialog(frame, true, view.controller, view.icon, view);
			dialog.edited = rep;
			dialog.nameEdit.setText(rep.getRepertoryName());
			dialog.authorEdit.setText(rep.getAuthor());
			dialog.shortcutEdit.setText(rep.getShortcut());
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.confirmed) {
				rep.setRepertoryName(dialog.nameEdit.getText().trim());
				rep.setAuthor(dialog.authorEdit.getText().trim());
				rep.setShortcut(dialog.shortcutEdit.getText().trim());
				view.rebuildResultTree();
			}
		} else if (c.equals("Save repertory")) {
			view.runLookup(null);
		} else if (c.equals("Save repertory as")) {
			String path = chooseFile(view.saveFilter, view.settings.getRepertoryFolder(), true);
			if (path != null) {
				view.runLookup(path);
			}
		} else if (c.equals("Import_Remedies")) {
			importRemedies();
		} else if (c.equals("Search In All Repertories")) {
			RepertorySelectDialog dialog = new RepertorySelectDialog(frame, true, view.controller, view.settings, view.icon, view);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.selectedNames != null) {
				view.controller.setSelectedNames(dialog.selectedNames, (byte) 1);
				setViewMode(2);
			} else {
				view.mergeToggle.setSelected(view.viewMode == 2);
			}
		} else if (c.equals("0") || c.equals("1") || c.equals("2")) {
			// A scope toggle clicked off goes back to the current repertory.
			boolean off = e.getSource() instanceof JToggleButton && !((JToggleButton) e.getSource()).isSelected();
			setViewMode(off ? 0 : c.charAt(0) - '0');
		}
		// Materia medica
		else if (c.equals("Materia_Medica_Browser") || c.equals("MMBrowser Texts")) {
			if (view.controller.getMateriaMedica().size() == 0) {
				ResultsTable.showMessageDialog(frame, r.strings[402]);
				return;
			}
			boolean texts = c.equals("MMBrowser Texts");
			MMBrowser browser = new MMBrowser(view.controller.getMateriaMedica(), view.self, view.imageLoader, !texts, texts);
			browser.setVisible(true);
		} else if (c.equals("Import MM")) {
			String path = chooseFile(view.caseFileFilter, view.settings.getMmFolder(), false);
			if (path != null) {
				view.settings.setMmFolder(FileUtils.nearestDirectory(path));
				String error = view.translate(path);
				ResultsTable.showMessageDialog(frame, error == null ? r.strings[394] : error);
			}
		} else if (c.equals("Import_All_MM")) {
			new OpenFileChooserThread(view, false).start();
		} else if (c.equals("Remove MM")) {
			int i = chooseFromList(view.controller.getMateriaMedicaNames(), r.strings[404]);
			if (i != -1) {
				String error = view.controller.removeMateriaMedica(i);
				if (error != null) {
					ResultsTable.showMessageDialog(frame, error);
				}
			}
		} else if (c.equals("Reversed Materia Medica")) {
			showReversedMateriaMedica();
		} else if (c.equals(r.strings[736])) {
			PrescriberView.openArchive(view, e);
		}
		// Symptoms of the repertory (Edit menu, side toolbar)
		else if (c.equals("Add new symptom")) {
			addNewSymptom();
		} else if (c.equals("Delete symptom")) {
			deleteSymptoms();
		} else if (c.equals("Edit Remedy additions")) {
			Item item = selectedItem();
			if (item == null) {
				ResultsTable.showMessageDialog(frame, r.strings[412]);
				return;
			}
			ArrayList groups = PrescriberView.buildSection(frame, item, view.controller);
			ListDialog dialog = new ListDialog(frame, true, (DrugGroup) groups.get(0), view.controller.getCurrentRepertory(), view.self);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			redisplay(currentQuery());
		} else if (c.equals("Edit Multiple Symptoms")) {
			EditMultipleSymptomsDialog dialog = new EditMultipleSymptomsDialog(frame, true);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.confirmed) {
				new ReplaceResultsThread(view.self, dialog.selectedRadio.isSelected(), dialog.containsField.getText(), dialog.replaceField.getText(), dialog.startRadio.isSelected(), dialog.endsRadio.isSelected()).start();
			}
		} else if (c.equals("Add Comment")) {
			showCommentDialog(view.resultTree);
		}
		// Symptom tree navigation
		else if (c.equals("Repertory Tree View")) {
			// recorded in the history like a blank search, so that it is the current view
			setBusy(view.showResults(view.resultTree, view.editorPane, null, null, true, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory()));
		} else if (c.equals("Previous search result") || c.equals("Next search result")) {
			int i = Math.min(view.historyIndex, view.history.size() - 1) + (c.startsWith("Next") ? 1 : -1);
			if (i >= 0 && i < view.history.size()) {
				view.historyIndex = i;
				redisplay(((ClickListenerFactory) view.history.get(i)).getText());
			}
		} else if (c.equals("SYNS")) {
			view.settings.setSearchInSynonymsR(view.liveToggle.isSelected());
		}
		// Repertorization: desktops, analysis
		else if (c.startsWith("Desktop_")) {
			int desktop = c.charAt(8) - '1';
			// A menu item (Ctrl+1..5) shows that one desktop; a button adds or removes its desktop
			// from the shown ones, and the last one cannot be switched off.
			if (e.getSource() instanceof JMenuItem || view.countActiveFilters() == 0) {
				view.setCategoryButtons(new int[] { desktop });
			}
			view.refreshView();
			view.loadSelection(view.getSelectedCategories());
		} else if (c.startsWith("rename")) {
			int desktop = Integer.parseInt(c.substring(6)) - 1;
			// The five desktop names are the case's entries, saved with it.
			String name = ResultsTable.showInputValueDialog(frame, r.strings[389], view.getRepertoryEntry(desktop), r);
			if (name != null) {
				view.controller.getDataModel().setEntry(desktop, name);
				view.refreshView();
			}
		} else if (c.startsWith("ddc")) {
			int[] desktop = { Integer.parseInt(c.substring(3)) - 1 };
			view.controller.getDataModel().removeSymptoms(new ArrayList(view.controller.getDataModel().getCurrentSymptoms()), desktop);
			view.controller.loadSymptomTree();
			view.refreshView();
			view.loadSelection(view.getSelectedCategories());
		} else if (c.equals("Undo")) {
			view.undo();
		} else if (c.equals("Redo")) {
			view.redo();
		} else if (c.equals("Merge_symptoms")) {
			mergeSymptoms();
		} else if (c.equals("Repertorize!")) {
			view.loadSelection(view.getSelectedCategories());
		} else if (c.equals("Repertorization Results")) {
			view.showRepertorizationResults();
		} else if (c.equals("Print_Repertorization")) {
			if (Capabilities.isLimited()) {
				ResultsTable.showMessageDialog(frame, r.strings[465] + "\n " + r.strings[466]);
				return;
			}
			PrintDialog dialog = new PrintDialog(frame, true, view.getCaseCategories(), view.getSelectedCategories(), view.icon, view);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.confirmed) {
				FileInfo patient = new FileInfo();
				patient.artist = dialog.getPatientName();
				FileEntry prescription = new FileEntry();
				prescription.owner = "";
				prescription.folder = dialog.getRemedy();
				view.startWorkerThread(prescription, patient, dialog.getSelectedDesktops(), null, null, null, view.self, dialog.isCombined());
			}
		}
		// Notes menu
		else if (c.equals("Add_New_Note")) {
			showNote(null);
		} else if (c.startsWith("#")) {
			for (int i = 0; i < view.controller.notes.size(); i++) {
				if (((StringPair) view.controller.notes.get(i)).key.equals(c.substring(1))) {
					showNote((StringPair) view.controller.notes.get(i));
					return;
				}
			}
		}
		// Patients (PMS)
		else if (c.equals("PMS")) {
			if (view.pmsDialog == null) {
				view.pmsDialog = new PMSDialog(frame, false, view.self, false);
			}
			// the list is reloaded, as patients may have been added, imported or restored meanwhile
			view.pmsDialog.clearSearch();
			view.pmsDialog.setLocationRelativeTo(frame);
			view.pmsDialog.setVisible(true);
		} else if (c.equals("PMS Add Patient")) {
			view.showPmsDialog(true);
		} else if (c.equals("PMS Close Patient")) {
			view.saveOpenDialogs();
			view.setSectionLabel(-1, null);
		} else if (c.equals("Backup PMS")) {
			view.controller.getWindow().backupToZip(frame);
		} else if (c.equals("Restore PMS")) {
			view.controller.getWindow().restoreBackup(frame);
		} else if (c.equals("Import PMS")) {
			String path = chooseFile(null, null, false);
			if (path != null) {
				ResultsTable.showMessageDialog(frame, view.controller.getWindow().importPatient(path) ? r.strings[640] : r.strings[639]);
				view.controller.getWindow().savePatients(frame);
			}
		}
		// Window menu: the three panes and the two views of the symptoms
		else if (c.equals(r.strings[604])) {
			view.settings.setMainSplitPanelHide(!view.checkItemD.isSelected());
			view.updateTreePaneLayout();
			view.compactToggle.setSelected(view.checkItemD.isSelected());
		} else if (c.equals(r.strings[605])) {
			view.settings.setRepertorySplitPanelHide(!view.optionItemE.isSelected());
			view.updateTopSplit();
			view.detailToggle.setSelected(view.optionItemE.isSelected());
		} else if (c.equals(r.strings[606])) {
			view.settings.setDesktopSplitPanelHide(!view.flagItem.isSelected());
			view.updateBottomSplit();
			view.sectionButton1.setSelected(view.flagItem.isSelected());
		} else if (c.equals(r.strings[609]) || c.equals(r.strings[610])) {
			// The book view toggles switch the view themselves when clicked.
			setToggle(view.getRootPane(), "BookViewButton", c.equals(r.strings[609]));
			setToggle(view.getRootPane(), "BookViewDimitriadisButton", false);
		}
		// Tools and Help
		else if (c.equals("Preferences")) {
			PreferencesDialog dialog = new PreferencesDialog(frame, true, view.icon, r, view);
			Settings s = view.settings;
			// The dialog shows the settings; the grade rows run from the highest grade down.
			dialog.setDateFormat(s.getDateFormat());
			dialog.setGradeValues(s.getGradeNames());
			dialog.setGradeWeights(s.getGradeValues());
			dialog.setHeader(s.getHeader());
			dialog.setRepertoryNames(view.controller.getRepertoryNames(false), s.getDefaultRepertory());
			dialog.setRemedyRelations(view.controller.getRepertoryNames(true), s.getDefaultRemedyRelations());
			dialog.setAutomaticSave(s.isAutomaticallySaveChanges());
			dialog.setDoubleClickRemedyIndex(s.getDoubleclickRemedyName());
			dialog.setOpenPMSStartup(s.isOpenPmsStartup());
			dialog.setSecurePassword(s.getPmsPwd());
			dialog.setExpandRubricsBoxValue(s.isExpandRepertoryTree());
			dialog.setExpandRubricsLimit(s.getExpandBranchesCount());
			dialog.setExpandOnlyEmptyRubrics(s.isExpandOnlyEmptyBranches());
			dialog.setStopOnEmptyRubrics(s.isStopOnNonEmptyBranches());
			dialog.setRepertoryTreeBranchLimit(s.getRepertoryTreeBranchLimit());
			dialog.setPolarities(s.isPolarities());
			dialog.setUpdateCrossReferences(s.getDisplayCrossReferences());
			dialog.setDisplayCrossreferences(s.isDisplayCrossreferencesInListdialog());
			dialog.setSearchInSynonymsR(s.isSearchInSynonymsR());
			dialog.setSearchInSynonymsMM(s.isSearchInSynonymsMm());
			dialog.setDisplaySymptomId(s.isDisplaySymptomid());
			dialog.setDisplayRemedyCounts(s.isDisplayRemedycount());
			dialog.setAdvancedPreferences(s.isAdvancedPreferences());
			dialog.setDisableRemedyFilter(s.isDisableRemedyFilter());
			dialog.setSortByRemSC(s.isSortByRemsc());
			dialog.setUseSymptomGrades(s.isUseSymptomGrades());
			dialog.setUseColorsInRepertorization(s.isUseColorsInReps());
			dialog.setDisplayValueSummary(s.isDisplayValueSummary());
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			if (dialog.confirmed) {
				s.setDateFormat(dialog.getDateFormat());
				Byte[] weights = dialog.getGradeWeights();
				for (int i = 0; i < 5; i++) {
					s.setGradeName(4 - i, dialog.getGradeValues()[i]);
					if (weights != null) {
						s.setGradeValue(4 - i, weights[i]);
					}
				}
				s.setHeader(dialog.getHeader());
				s.setDefaultRepertory(dialog.getRepertoryName());
				s.setDefaultRemedyRelations(dialog.getRemedyRelation());
				s.setAutomaticallySaveChanges(dialog.isAutomaticSave());
				s.setDoubleclickRemedyName(dialog.getDoubleClickRemedyIndex());
				s.setOpenPmsStartup(dialog.isOpenPMSStartup());
				s.setPmsPwd(dialog.securePassword);
				s.setExpandRepertoryTree(dialog.isExpandRubrics());
				s.setExpandBranchesCount(dialog.getExpandRubricsLimit());
				s.setExpandOnlyEmptyBranches(dialog.isExpandOnlyEmptyRubrics());
				s.setStopOnNonEmptyBranches(dialog.isStopOnEmptyRubrics());
				s.setRepertoryTreeBranchLimit(dialog.getRepertoryTreeBranchLimit());
				s.setPolarities(dialog.isPolarities());
				s.setDisplayCrossReferences(dialog.isUpdateCrossReferences());
				s.setDisplayCrossreferencesInListdialog(dialog.isDisplayCrossreferences());
				s.setSearchInSynonymsR(dialog.isSearchInSynonymsR());
				s.setSearchInSynonymsMm(dialog.isSearchInSynonymsMM());
				s.setDisplaySymptomid(dialog.isDisplaySymptomId());
				s.setDisplayRemedycount(dialog.isDisplayRemedyCounts());
				s.setAdvancedPreferences(dialog.isAdvancedPreferences());
				s.setDisableRemedyFilter(dialog.isDisableRemedyFilter());
				s.setSortByRemsc(dialog.isSortByRemSC());
				s.setUseSymptomGrades(dialog.isUseSymptomGrades());
				s.setUseColorsInReps(dialog.isUseColorsInRepertorization());
				s.setDisplayValueSummary(dialog.isDisplayValueSummary());
				view.updateFrameTitle();
				view.updateMenuVisibility();
			}
		} else if (c.equals("Console")) {
			ConsoleDialog dialog = new ConsoleDialog(view.self);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
		} else if (c.equals(r.strings[671])) {
			view.showDictionary(null);
		} else if (c.equals(r.strings[724])) {
			// The update list is fetched again; an empty list means there is nothing newer.
			view.cachedList = FileUtils.findUpgrades("1.0.6.4", view.history2, view.items, view.sectionName);
			if (view.cachedList == null) {
				ResultsTable.showMessageDialog(frame, r.strings[726]);
			} else if (view.cachedList.size() == 0) {
				ResultsTable.showMessageDialog(frame, r.strings[725]);
			} else {
				new UpdateDownloadThread(view).start();
			}
		} else if (c.startsWith("@")) {
			// Tutorial videos: the command carries the address
			ReaderPanel.openInBrowser(c.substring(1));
		}
		// Remedy context menu: relations repertory and remedy warning
		else if (c.startsWith("4")) {
			// The remedy's rubric in the relations repertory, searched in that repertory only
			Repertory rep = view.controller.getSelectedRepertory(frame);
			setBusy(view.showResults(view.resultTree, view.editorPane, c.substring(1), null, true, view.countLabel, view.titleLabel, 0, null, rep));
		} else if (c.startsWith("5")) {
			highlightRelations(c.substring(1));
		} else if (c.startsWith("6")) {
			int bar = c.indexOf('|');
			WarningDialog dialog = new WarningDialog(frame, true, c.substring(1, bar), c.substring(bar + 1), view);
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
		}
	}

	/**
	 * Raw index in the settings list of the n-th listed recent file (empty slots are not listed),
	 * or -1.
	 */
	private int recentIndex(int n) {
		String[] files = view.settings.getRecentlyOpenedFiles();
		for (int i = 0; i < files.length; i++) {
			if (!files[i].equals("") && n-- == 0) {
				return i;
			}
		}
		return -1;
	}

	// A positive result of showResults sets busy, a negative one clears it.
	private void setBusy(int found) {
		if (found > 0) {
			view.busy = true;
		} else if (found < 0) {
			view.busy = false;
		}
	}

	// Shows the current repertory's tree (null) or the result of a query in the symptom tree.
	private void redisplay(String query) {
		setBusy(view.showResults(view.resultTree, view.editorPane, query, null, false, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrentRepertory()));
	}

	// The query of the current history entry (null: the repertory tree); lastQuery is the selected node's path.
	private String currentQuery() {
		int i = Math.min(view.historyIndex, view.history.size() - 1);
		return i >= 0 ? ((ClickListenerFactory) view.history.get(i)).getText() : null;
	}

	// Symptom selected in the symptom tree, or null.
	private Item selectedItem() {
		try {
			return (Item) ((DefaultMutableTreeNode) view.resultTree.getSelectionPath().getLastPathComponent()).getUserObject();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Asks for a file with the given filter, starting in folder; returns its path or null when
	 * cancelled.
	 */
	private String chooseFile(FileFilter filter, String folder, boolean save) {
		JFileChooser chooser = new JFileChooser();
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		if (folder != null) {
			chooser.setCurrentDirectory(new File(folder));
		}
		int result = save ? chooser.showSaveDialog(view.contentPanel) : chooser.showOpenDialog(view.contentPanel);
		if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
			return null;
		}
		return chooser.getSelectedFile().getPath();
	}

	private ArrayList repertoryNames() {
		ArrayList names = new ArrayList();
		for (int i = 0; i < view.controller.getRepertoryCount(); i++) {
			names.add(view.controller.getRepertory(i).getRepertoryName());
		}
		return names;
	}

	// Lets the user pick one of names; returns its index or -1 when cancelled.
	private int chooseFromList(ArrayList names, String message) {
		if (names.size() == 0) {
			return -1;
		}
		RepertoryListDialog dialog = new RepertoryListDialog(view.getFrame(), true, view.icon, view);
		dialog.repertoryComboBox.setModel(new DefaultComboBoxModel(names.toArray()));
		dialog.setMessage(message);
		dialog.setLocationRelativeTo(view.getFrame());
		dialog.setVisible(true);
		return dialog.confirmed ? dialog.repertoryComboBox.getSelectedIndex() : -1;
	}

	/**
	 * Creates the comment dialog when needed and selects the tree's current path again, so the
	 * tree's selection handler fills the dialog with that entry's comment.
	 */
	private void showCommentDialog(javax.swing.JTree tree) {
		if (view.commentDialog == null) {
			view.commentDialog = new CommentDialog(view.getFrame(), false, null, null, null);
			view.commentDialog.setLocationRelativeTo(view.getFrame());
		}
		view.commentDialog.setVisible(true);
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			tree.clearSelection();
			tree.setSelectionPath(path);
		}
	}

	// Opens the reversed materia medica for the current repertory, or brings it to the front.
	private void showReversedMateriaMedica() {
		if (view.reversedDialog != null && view.reversedDialog.isVisible()) {
			view.reversedDialog.toFront();
			return;
		}
		ImageIcon leaf = null;
		ImageIcon leafRef = null;
		try {
			leaf = new ImageIcon(view.imageLoader.copyImage(view.imageLoader.getTreeLeafIcon()));
			leafRef = new ImageIcon(view.imageLoader.copyImage(view.imageLoader.getTreeLeafRefIcon()));
		} catch (Exception ex) {
		}
		view.reversedDialog = new ReversedMMDialog(view.controller.getCurrentRepertory(), view.controller, view.self, leaf, leafRef, view.icon);
		view.reversedDialog.setResults(new ArrayList());
		view.reversedDialog.setVisible(true);
	}

	// Clicks the named toggle button of the window when its state differs from selected.
	private boolean setToggle(Container parent, String name, boolean selected) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component child = parent.getComponent(i);
			if (child instanceof JToggleButton && name.equals(child.getName())) {
				if (((JToggleButton) child).isSelected() != selected) {
					((JToggleButton) child).doClick();
				}
				return true;
			}
			if (child instanceof Container && setToggle((Container) child, name, selected)) {
				return true;
			}
		}
		return false;
	}

	private void showNote(StringPair note) {
		NotesDialog dialog = new NotesDialog(note, view);
		dialog.setLocationRelativeTo(view.getFrame());
		dialog.setVisible(true);
	}

	private void setViewMode(int mode) {
		view.viewMode = mode;
		view.settings.setViewMode(mode);
		view.clearToggles();
		if (mode == 0) {
			view.compareToggle.setToolTipText(view.resources.getString(307));
			view.controller.selectByName(view.controller.getCurrentRepertory().getRepertoryName(), true);
		} else if (mode == 1) {
			view.compareToggle.setToolTipText(view.resources.getString(308));
			for (int i = 0; i < view.controller.getRepertoryCount(); i++) {
				view.controller.getRepertory(i).setIndexed(true);
			}
			view.compareToggle.setSelected(true);
		} else {
			view.controller.applySelectedNames((byte) 1);
			view.mergeToggle.setSelected(true);
		}
		view.updateTitle();
		view.rebuildResultTree();
	}

	// Shows the activation dialog with a fresh request key; the licence file is read at the next start.
	private void requestLicense() {
		try {
			String key = UiStrings.generateLicenseFile(view.licenseChecker, view.basePath + view.aboutText);
			LicenseDialog dialog = new LicenseDialog(view.getFrame(), true, view.basePath + view.licenseFileName, key, view.resources);
			dialog.setLocationRelativeTo(view.getRootPane());
			dialog.setVisible(true);
		} catch (Exception ex) {
			ResultsTable.showMessageDialog(view.getFrame(), view.resources.getString(471) + " " + ex.getMessage());
		}
	}

	/**
	 * Asks for name, author and shortcut and a file, writes the empty repertory there and imports
	 * it; then offers to import the remedies of another repertory.
	 */
	private void newRepertory() {
		UiStrings r = view.resources;
		RepertoryPropertiesDialog dialog = new RepertoryPropertiesDialog(view.getFrame(), true, view.controller, view.icon, view);
		dialog.setLocationRelativeTo(view.getFrame());
		dialog.setVisible(true);
		if (!dialog.confirmed) {
			return;
		}
		String path = chooseFile(view.saveFilter, view.settings.getRepertoryFolder(), true);
		if (path == null) {
			return;
		}
		if (!path.toLowerCase().endsWith(".rd")) {
			path = path + ".rd";
		}
		Repertory rep = new Repertory(path, Capabilities.isEnabled(), r, view.items);
		rep.setName(PrescriberView.cipherKey); // the key its remedy files are encrypted with, as free content
		rep.setRepertoryName(dialog.nameEdit.getText().trim());
		rep.setAuthor(dialog.authorEdit.getText().trim());
		rep.setShortcut(dialog.shortcutEdit.getText().trim());
		if (rep.verifyFiles(null, null).size() != 0 || view.lookupTerm(path) != null) {
			ResultsTable.showMessageDialog(view.getFrame(), r.strings[398]);
			return;
		}
		ResultsTable.showMessageDialog(view.getFrame(), r.strings[396]);
		if (ResultsTable.showConfirmDialog(view.getFrame(), r.strings[397], r) == 0) {
			importRemedies();
		}
	}

	// Copies every remedy of a chosen repertory into the current one.
	private void importRemedies() {
		UiStrings r = view.resources;
		int i = chooseFromList(repertoryNames(), r.strings[407]);
		if (i == -1) {
			return;
		}
		ArrayList entries = view.controller.getRepertory(i).getRemedies().getEntries();
		for (int j = 0; j < entries.size(); j++) {
			if (entries.get(j) != null) {
				view.controller.getCurrentRepertory().updateRemedy(((LanguageEntry) entries.get(j)).name, ((LanguageEntry) entries.get(j)).fullName, null);
			}
		}
		ResultsTable.showMessageDialog(view.getFrame(), r.strings[409]);
	}

	// Asks for a symptom name and adds it to the current repertory.
	private void addNewSymptom() {
		UiStrings r = view.resources;
		Repertory rep = view.controller.getCurrentRepertory();
		AddNewSymptomDialog dialog = new AddNewSymptomDialog(view.getFrame(), true, r, view.icon, rep);
		dialog.setLocationRelativeTo(view.getFrame());
		dialog.setVisible(true);
		if (dialog.symptomName == null) {
			return;
		}
		view.messageLabel.setText(r.strings[421]);
		if (!rep.getSymptoms().addEntry(dialog.symptomName)) {
			view.messageLabel.setText("");
			ResultsTable.showMessageDialog(view.getFrame(), r.strings[422]);
			return;
		}
		view.messageLabel.setText("");
		redisplay(currentQuery());
	}

	// Permanently removes the symptoms selected in the symptom tree from the current repertory.
	private void deleteSymptoms() {
		UiStrings r = view.resources;
		TreePath[] paths = view.resultTree.getSelectionPaths();
		if (paths == null || ResultsTable.showConfirmDialog(view.getFrame(), r.strings[417] + "\n" + r.strings[418], r) != 0) {
			return;
		}
		view.messageLabel.setText(r.strings[419]);
		for (int i = 0; i < paths.length; i++) {
			Object o = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
			if (o instanceof Item) {
				((Item) o).owner.getSymptoms().remove(((Item) o).name);
			}
		}
		view.messageLabel.setText(r.strings[420]);
		redisplay(currentQuery());
	}

	/**
	 * ON: merges the symptoms selected on the desktop into one named symptom added to the
	 * selected desktops. OFF (a merged symptom is selected): removes the merged symptom.
	 */
	private void mergeSymptoms() {
		UiStrings r = view.resources;
		TreePath[] paths = view.repertoryTree.getSelectionPaths();
		ArrayList groups = new ArrayList();
		for (int i = 0; paths != null && i < paths.length; i++) {
			groups.add(((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject());
		}
		if (groups.size() == 1 && ((DrugGroup) groups.get(0)).tooltip != null) {
			// its members count on their own again
			DrugGroup merged = (DrugGroup) groups.get(0);
			ArrayList symptoms = view.controller.getDataModel().getCurrentSymptoms();
			for (int i = 0; i < symptoms.size(); i++) {
				DrugGroup g = (DrugGroup) symptoms.get(i);
				if (g.index == merged.index && merged.title.equals(g.marker)) {
					view.controller.getDataModel().setCombinedName(g, null);
				}
			}
			view.addSymptoms(groups, true);
			return;
		}
		if (groups.size() < 2) {
			ResultsTable.showMessageDialog(view.getFrame(), r.strings[405]);
			return;
		}
		String name = ResultsTable.showInputValueDialog(view.getFrame(), r.strings[400], "", r);
		if (name == null) {
			ResultsTable.showMessageDialog(view.getFrame(), r.strings[401]);
			return;
		}
		DrugGroup merged = view.buildSymptomTree(groups, name);
		view.controller.getDataModel().addGroup(view.getFrame(), merged, view.getSelectedCategories(), false, false);
		view.controller.loadSymptomTree();
		view.refreshView();
		view.loadSelection(view.getSelectedCategories());
	}

	/**
	 * Marks in the results the remedies of a rubric of the relations repertory, shaded by their
	 * grade.
	 */
	private void highlightRelations(String rubric) {
		Repertory rep = view.controller.getSelectedRepertory(view.getFrame());
		ArrayList remedies = rep.getRemedySymptoms().listForName(rubric);
		ArrayList marked = new ArrayList();
		for (int i = 0; i < remedies.size(); i++) {
			MarkedItem m = new MarkedItem(view);
			m.key = ((SortedItem) remedies.get(i)).info.name;
			m.level = Byte.parseByte(((SortedItem) remedies.get(i)).name);
			marked.add(m);
		}
		view.clipboardItems = marked;
		view.resultTable.repaint();
	}
}
