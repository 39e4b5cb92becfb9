package app.data;

import common.DebugLog;
import common.IconLibrary;
import common.LabeledText;
import common.ProgressThread;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;
import app.data.block.Chapter;
import app.data.block.DataBlock;
import app.data.references.Reference;
import app.data.references.ReferenceStore;
import app.data.sources.SymptomSource;
import app.data.sources.SymptomSourceStore;
import app.data.store.EntryFile;
import app.data.store.LanguageEntry;
import app.symbols.Candidate;
import app.symbols.Item;
import app.symbols.SymbolTable;
import prescriber.render.PrescriptionStore;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Holds a single opened repertory: its remedies, references, sources and
 * symptoms.
 */
public final class Repertory {
	/**
	 * Holds the header filters read from the repertory file. Each has a text, a replacement, an
	 * integer type and a case flag.
	 */
	private ArrayList entries = new ArrayList();
	private String name = null;
	private boolean modeOne = false;
	private boolean modeTwo = false;
	private String directory = null;
	private boolean fixedOrder = false;
	private String repertoryName = null;
	private String shortcut = null;
	private String author = null;
	private String filePath = null;
	private String remedyFile = null;
	private String symptomFile = null;
	private String searchFile = null;
	private String remSymptomFile = null;
	private String reversedFile = null;
	private String treeFile = null;
	private String referenceFile = null;
	private String wordFile = null;
	private String indexFile = null;
	/**
	 * Each entry holds a title, the directory joined with a file name, and a selected flag set by
	 * "X".
	 */
	private ArrayList infoEntries = new ArrayList();
	private String sourceFile = null;
	private String searchIndexFile = null;
	private String mainSymptomFile = null;
	private String objectsFile = null;
	private String objSymFile = null;
	/**
	 * wordLookup maps a word to its position in words. wordIndexes.get(i) holds the symptom
	 * indexes for words[i].
	 */
	private Hashtable wordLookup;
	private String[] words = null;
	private ArrayList wordIndexes;
	/**
	 * Partial matching stays on unless the editable tag or the right-to-left tag is "X".
	 */
	private boolean partialMatch = true;
	private boolean initialized = false;
	// Maximum remedy grade in this repertory
	private byte grade = 1;

	private boolean rightToLeft = false;
	private boolean reverseAlpha = false;
	private ArrayList components = new ArrayList();
	private boolean busy = false;
	private ArrayList categories = new ArrayList();
	// All the information about remedies is stored here
	private EntryFile remedies = null;
	// Symptom sources
	private SymptomSourceStore symptomSources = null;
	private ReferenceStore references = null;
	// Valid remedies per symptom, with the ranking (grade) and source of info
	private PrescriptionStore remedySymptoms = null;
	private SymbolTable symptoms = null;
	/**
	 * The index equals the source priority, and unused priorities are null.
	 */
	private ArrayList sources = new ArrayList();
	private boolean loading = false;
	private boolean modified = false;
	private boolean indexed = false;
	// Only used for end user messages
	private UiStrings messages = null;
	private ArrayList dictionary = new ArrayList();

	/** The words of the word index, by ID; null until the index is loaded. */
	public final String[] getWords() {
		return this.words;
	}

	/**
	 * Gets whether reverse alpha should be used.
	 * 
	 * @return True if reverse alpha should be used.
	 */
	public final boolean getReverseAlpha() {
		return this.reverseAlpha;
	}

	/**
	 * Gets the store of remedy symptoms
	 * 
	 * @return The store of remedy symptoms.
	 */
	public final PrescriptionStore getRemedySymptoms() {
		return this.remedySymptoms;
	}

	/**
	 * Gets the file name of the remedy symptom list
	 * 
	 * @return The file name of the remedy symptom list
	 */
	public final String getRemSymptomFile() {
		return this.remSymptomFile;
	}

	/**
	 * Marks the repertory as changed.
	 * 
	 * @param justOnce
	 *            Not used.
	 */
	public final void markModified(boolean justOnce) {
		this.modified = true;
	}

	/**
	 * Gets the file name of the main symptom list
	 * 
	 * @return The file name of the repertory main symptom list.
	 */
	public final String getMainSymptomFile() {
		return this.mainSymptomFile;
	}

	public final void setMainSymptomFile(String symFile) {
		this.mainSymptomFile = symFile;
	}

	/**
	 * Gets the file name of the repertory references list.
	 * 
	 * @return The file name.
	 */
	public final String getReferenceFile() {
		return this.referenceFile;
	}

	public final ArrayList getCategories() {
		return this.categories;
	}

	/**
	 * Gets the file name of the symptom tree of the repertory.
	 * 
	 * @return The file name containing the symptom tree.
	 */
	public final String getTreeFile() {
		return this.treeFile;
	}

	/**
	 * Gets the file name of the repertory symptom list.
	 * 
	 * @return The file name of the repertory symptom list.
	 */
	public final String getSymptomFile() {
		return this.symptomFile;
	}

	/**
	 * Gets the symptom source list of the repertory.
	 * 
	 * @return The symptom source list.
	 */
	public final SymptomSourceStore getSymptomSourceList() {
		return this.symptomSources;
	}

	/**
	 * Gets the list of references for this repertory.
	 * 
	 * @return The list of references for this repertory.
	 */
	public final ReferenceStore getReferenceList() {
		return this.references;
	}

	/**
	 * Gets the list of header filters defined for use in the repertory.
	 * 
	 * @return The list of header filters for the repertory.
	 */
	public final ArrayList getEntries() {
		return this.entries;
	}

	/**
	 * Sets the name of the repertory.
	 * 
	 * @param repName
	 *            The new repertory name to set.
	 */
	public final void setName(String repName) {
		this.name = repName;
	}

	/**
	 * Gets the directory of the repertory file.
	 * 
	 * @return The directory of the repertory file.
	 */
	public final String getDirectory() {
		return this.directory;
	}

	/**
	 * Gets the name of the repertory.
	 * 
	 * @return The repertory name.
	 */
	public final String getName() {
		return this.name;
	}

	public final ArrayList getDictionary() {
		return this.dictionary;
	}

	/**
	 * Gets the file name of the list of remedies in the repertory.
	 * 
	 * @return The file name of the remedy list.
	 */
	public final String getRemedyFile() {
		return this.remedyFile;
	}

	/**
	 * Gets the file name of the symptom search list of the repertory.
	 * 
	 * @return The file name of the symptom search list of the repertory.
	 */
	public final String getSearchFile() {
		return this.searchFile;
	}

	/**
	 * Gets whether partial matches of a looked-up symptom should be taken in
	 * account.
	 * 
	 * @return True if partial matches should be considered.
	 */
	public final boolean getPartialMatch() {
		return this.partialMatch;
	}

	/**
	 * Clears the modified flag.
	 */
	public final void clearModified() {
		this.modified = false;
	}

	/**
	 * Gets the remedy store of this repertory.
	 * 
	 * @return The remedy store of the repertory.
	 */
	public final EntryFile getRemedies() {
		return this.remedies;
	}

	/**
	 * Gets a remedy at given index.
	 * 
	 * @param index
	 *            The remedy index.
	 * @return The remedy.
	 */
	public final LanguageEntry findRemedy(int index) {
		return this.remedies.getEntry(index);
	}

	/**
	 * Gets whether the remedy relations setting of the repertory is 1.
	 * 
	 * @return True if the remedy relations setting is 1.
	 */
	public final boolean getModeOne() {
		return this.modeOne;
	}

	/**
	 * Gets whether the order of remedies is fixed.
	 * 
	 * @return True if the order of remedies is fixed.
	 */
	public final boolean getFixedOrder() {
		return this.fixedOrder;
	}

	/**
	 * Sets the flag determining whether the order of remedies is fixed the same
	 * in this repertory.
	 * 
	 * @param fixedOrder
	 *            True if the order of remedies is the same in the repertory;
	 */
	public final void setFixedOrder(boolean fixedOrder) {
		this.fixedOrder = fixedOrder;
	}

	/**
	 * Gets whether the remedy relations setting of the repertory is 2.
	 * 
	 * @return True if the remedy relations setting is 2.
	 */
	public final boolean getModeTwo() {
		return this.modeTwo;
	}

	/**
	 * Sets the indexed flag.
	 * 
	 * @param indexed
	 *            The new value of the flag.
	 */
	public final void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	/**
	 * Sets the busy flag of the repertory
	 * 
	 * @param busy
	 *            Boolean indicating if the repertory is busy.
	 */
	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Gets the indexed flag.
	 * 
	 * @return The value of the indexed flag.
	 */
	public final boolean getIndexed() {
		return this.indexed;
	}

	/**
	 * Gets the busy flag of the repertory.
	 * 
	 * @return True if the repertory is busy.
	 */
	public final boolean getBusy() {
		return this.busy;
	}

	/**
	 * Gets the list of symptoms in this repertory.
	 * 
	 * @return The list of symptoms.
	 */
	public final SymbolTable getSymptoms() {
		return this.symptoms;
	}

	/**
	 * Adds a component in the list of components within the repertory.
	 * 
	 * @param comp
	 *            Component to add to the repertory.
	 */
	public final void addComponent(Component comp) {
		this.components.add(comp);
	}

	/**
	 * Checks if all the components are hidden.
	 * 
	 * @return True if all components are hidden.
	 */
	public final boolean allComponentsHidden() {
		// A null entry counts as hidden, and an empty list returns true.
		for (int i = 0; i < this.components.size(); i++) {
			if (this.components.get(i) != null
					&& ((Component) this.components.get(i)).isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Parses the query. words, weights are cleared first, any parsing error is
	 * returned as the error string.
	 * 
	 * @param query
	 *            The search query.
	 * @param words
	 *            Words found.
	 * @param weights
	 *            Weights for the found words.
	 * @param groups
	 *            Item ID's for the symptom groups.
	 * @return Null if the parsing went fine; error string otherwise.
	 */
	public final String parseQuery(String query, ArrayList words,
			ArrayList weights, ArrayList groups) {
		// The query is scanned one char at a time. A space, comma or dot ends a word, and so does
		// the last char. Text inside parentheses never becomes a word. The three out-lists stay in
		// step by index.
		String word = "";
		words.clear();
		boolean cbrace = false;
		weights.clear();
		for (int i = 0; i < query.length(); i++) {
			// A parenthesised list of integer IDs replaces the group slot of the most recently
			// added word, so a group must follow its word. A non-integer ID returns an error that
			// includes the group text.
			if (query.charAt(i) == '(') {
				cbrace = true;
				String groupStr = query.substring(i + 1, query.indexOf(")", i) == -1 ? query.length() : query.indexOf(")", i));
				groupStr = groupStr.trim();
				String[] ids = groupStr.split(",");

				ArrayList intids = new ArrayList();
				for (int j = 0; j < ids.length; j++) {
					try {
						Integer id = Integer.parseInt(ids[j].trim());
						intids.add(id);
					} catch (Exception ex) {
						return IconLibrary
								.decodeText("#$$#63#$$#6@#99#68#$@5#$$3#88#88#79#73#94#$0#89#69#95#88#73#79#$0#76#69#88#7$#75#94#$0")
								+ groupStr;
					}
				}
				groups.set(groups.size() - 1, intids);
			}
			if (query.charAt(i) == ')') {
				cbrace = false;
				continue;
			}
			if (!cbrace) {
				if (query.charAt(i) == ' ' || query.charAt(i) == ','
						|| query.charAt(i) == '.' || i == query.length() - 1) {
					boolean nmb = false;
					// The last char is only added to the word when it is not a separator, because
					// no later char ends the word.
					if (query.length() - 1 == i && query.charAt(i) != ' '
							&& query.charAt(i) != ','
							&& query.charAt(i) != '.') {
						word += query.charAt(i);
					}
					word = word.trim();
					if (word.equals("")) {
						continue;
					}
					// A number 1 to 5 sets the weight of the previous word, and a number with no
					// word before it is an error. Numbers outside 1 to 5 are dropped without
					// adding a word. For example, "abc 3 def" gives words [abc, def] with weights
					// [3, 1].
					try {
						int nm = Integer.parseInt(word);
						word = "";
						nmb = true;
						if (nm > 0 && nm <= 5) {
							if (weights.size() == 0) {
								return IconLibrary
										.decodeText("#$$#63#$$#6@#$$$#68#$06#$@3#88#79#78#$0#88#79#7$#79#78#83#$0#77#88#75#78#79#$0#93#67#94#66#69#95#94#$0#75#$0#88#79#7$#79#78#83#$0#68#75#7$#79");
							}
							weights.set(weights.size() - 1, nm);
							if (nm <= 0 || nm > 5) {
								return IconLibrary
										.decodeText("#$$#63#$$#6@#$09#88#$@7#$@@#79#$0")
										+ nm
										+ IconLibrary
												.decodeText("#$0#$$9#89#6@#68#69#$06#6@#75#$0#9@#75#70#67#78#$0#77#88#75#78#79");
							}
						}
					} catch (Exception ex) {
					}
					if (!nmb) {
						word = word.trim();
						// A word must name a remedy. It is tried case-insensitively as typed, then
						// with a trailing dot added, which is kept in the word when found. Last,
						// it is tried as a prefix of remedy full names. A prefix that fits two
						// names or none is an error, and a unique prefix leaves the word as typed.
						int ridx = this.lookupRemedy(word);
						if (ridx == -1) {
							ridx = this.lookupRemedy(word + ".");
							if (ridx != -1) {
								word = word + ".";
							} else {
								String rn = null;
								for (int j = 0; j < this.remedies.getEntries()
										.size(); j++) {
									if (this.remedies.getEntries().get(j) == null) {
										continue;
									}
									if (((LanguageEntry) this.remedies
											.getEntries().get(j)).fullName
											.startsWith(word)) {
										if (rn != null) {
											return IconLibrary
													.decodeText("#$$#63#$$#6@#$@0#79#$$5#$@3#78#83#$0#93#67#94#66#$0#89#66#69#88#94#73#95#94#$0")
													+ word
													+ IconLibrary
															.decodeText("#$0#$@@#69#$@3#89#$0#$$@#$$3#94#$0#79#8@#67#89#94");
										}
										rn = ((LanguageEntry) this.remedies
												.getEntries().get(j)).fullName;
									}
								}
								if (rn == null) {
									return IconLibrary
											.decodeText("#$$#63#$$#6@#$@0#79#$$5#$@3#78#83#$0#93#67#94#66#$0#89#66#69#88#94#73#95#94#$0")
											+ word
											+ IconLibrary
													.decodeText("#$0#$@@#69#$@3#89#$0#$$@#$$3#94#$0#79#8@#67#89#94");
								}
							}
						}
					}
					// Each accepted word gets the default weight 1 and no group. A number or group
					// after it can then overwrite its slot.
					if (!word.trim().equals("")) {
						words.add(word);
						weights.add(1);
						groups.add(null);
					}
					word = "";
				} else {
					word += query.charAt(i);
				}
			}
		}
		return null;
	}

	/**
	 * Checks if the repertory is being loaded.
	 * 
	 * @return True if the repertory is being loaded.
	 */
	public final boolean isLoading() {
		return this.loading;
	}

	/**
	 * Gets the short name of the repertory.
	 * 
	 * @return Short name of the repertory.
	 */
	public final String getShortcut() {
		return this.shortcut;
	}

	/**
	 * Gets the maximum grade in the repertory
	 * 
	 * @return Maximum grade in the repertory.
	 */
	public final byte getGrade() {
		return this.grade;
	}

	/**
	 * Gets the file path of the repertory.
	 * 
	 * @return The file path of the repertory.
	 */
	public final String getFilePath() {
		return this.filePath;
	}

	/**
	 * Resets the state of the repertory.
	 */
	public final void reset() {
		// sources becomes null here. findSource checks for that, and openRepertory builds a new
		// list.
		this.sources = null;
		this.symptoms.clearMainList();
		this.infoEntries.clear();
		this.entries.clear();
		this.loading = false;
	}

	/**
	 * Lists the enabled remedies in the repertory.
	 * 
	 * @return List of remedy names.
	 */
	public final ArrayList listRemedies() {
		return this.remedies.getEnabledNames();
	}

	/**
	 * Loads the remedies of the repertory.
	 * 
	 * @return True if the remedies are loaded.
	 */
	public final boolean checkRemedies() {
		return this.remedies.load();
	}

	/**
	 * Opens the repertory and loads information to use it.
	 * 
	 * @param mainParent
	 *            Main parent frame of the repertory.
	 */
	public final void openRepertory(JFrame mainParent) {
		// busy is always cleared in finally. An OutOfMemoryError shows message 496 and clears
		// loading.
		try {
			this.busy = true;
			this.loading = true;
			this.remedySymptoms.loadFromFile();
			this.remedies.load();
			this.symptoms.clear();
			// isReady() also loads the remedies. If it fails, only the main list is cleared and
			// the remaining steps are skipped.
			if (!this.isReady()) {
				this.symptoms.clearMainList();
				return;
			}
			this.symptoms.load(true, null);
			// The references are reset before loading so a repeat open does not add them twice.
			this.references.reset();
			this.references.load();
			// loadSources pads by the current size, so it needs a fresh empty list.
			this.sources = new ArrayList();
			this.loadSources();
			this.symptomSources.load(this.searchFile);
			this.symptoms.loadMainSymbols();
			this.loadIndexes(true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			ResultsTable.showMessageDialog(mainParent,
					this.messages.strings[496]);
			this.loading = false;
		} finally {
			this.busy = false;
		}
	}

	/**
	 * Constructs a repertory from given repertory file. If the repertory file
	 * is null, a new repertory is created.
	 * 
	 * @param repFile
	 *            File containing the repertory or null for a new repertory.
	 * @param listSinceSymptomSearch
	 *            Not used.
	 * @param messages
	 *            List of messages.
	 * @param dictionary
	 *            List of dictionary rules.
	 */
	public Repertory(String repFile, boolean listSinceSymptomSearch,
			UiStrings messages, ArrayList dictionary) {
		// The stores are built before loadFile. With a null repFile, the file names stay null and
		// isReady() returns false.
		this.dictionary = dictionary;
		this.messages = messages;
		this.remedies = new EntryFile(this);
		this.symptomSources = new SymptomSourceStore(this);
		this.references = new ReferenceStore(this);
		this.remedySymptoms = new PrescriptionStore(this);
		this.symptoms = new SymbolTable(this);
		if (repFile != null) {
			this.loadFile(repFile);
		}
	}

	/**
	 * Gets whether the repertory is initialized.
	 * 
	 * @return True if the repertory is initialized.
	 */
	public final boolean getInitialized() {
		return this.initialized;
	}

	/**
	 * Initializes the repertory for use.
	 */
	public final void initialize() {
		// The indexes are loaded before the symptoms, and initialized is set only after both
		// calls.
		this.loadIndexes(true);
		this.symptoms.load(true, null);
		this.initialized = true;
	}

	/**
	 * Loads the word list and the word indexes of the repertory, once.
	 * 
	 * @param checkCapResults
	 *            Not used.
	 */
	private void loadIndexes(boolean checkCapResults) {
		// Loading happens only once, because a non-null wordIndexes makes later calls return at
		// once.
		if (this.wordIndexes != null) {
			return;
		}
		try {
			String wrds = FileUtils.readFile(this.wordFile, "\n");
			// The position of a word in the space-separated word file is its ID. Hashtable.put
			// keeps the last position of a repeated word.
			this.words = wrds.split(" ");
			this.wordLookup = new Hashtable(this.words.length, 0.75F);
			for (int i = 0; i < this.words.length; i++) {
				this.wordLookup.put(this.words[i], i);
			}

			FileInputStream fin = new FileInputStream(new File(this.indexFile));
			DataInputStream din = new DataInputStream(fin);
			// The whole index file is read in one call, sized by available().
			byte[] data = new byte[fin.available()];
			din.read(data);
			din.close();
			fin.close();
			int idx = 0;
			this.wordIndexes = new ArrayList();
			// The layout is an int word count, then for each word an int n followed by n ints of
			// symptom indexes. All values are 4 bytes. For example, two words with [7] and [3, 9]
			// take 4 + 8 + 12 = 24 bytes.
			int len = app.reader.ReaderPanel.readIntAt(data, idx);
			idx += 4;
			for (int i = 0; i < len; i++) {
				int len2 = app.reader.ReaderPanel.readIntAt(data, idx);
				idx += 4;
				this.wordIndexes.add(new ArrayList());
				for (int j = 0; j < len2; j++) {
					((ArrayList) this.wordIndexes.get(i)).add(app.reader.ReaderPanel
							.readIntAt(data, idx));
					idx += 4;
				}
			}
		} catch (Exception e) {
			// Failures are only printed. The word list is dropped so searches find nothing, and
			// once wordIndexes is set no reload is tried.
			this.words = null;
			System.out.println("ERROR while reading indexes" + this.shortcut);
		}
	}

	/**
	 * Gets the name of the remedy at given index.
	 * 
	 * @param index
	 *            The remedy index.
	 * @return The name of the remedy at given index.
	 */
	public final String getRemedyName(int index) {
		return this.remedies.getNameAt(index);
	}

	/**
	 * Gets the name of the repertory.
	 * 
	 * @return The name of the repertory.
	 */
	public final String getRepertoryName() {
		return this.repertoryName;
	}

	/**
	 * Finds a remedy by name.
	 * 
	 * @param code
	 *            Not used.
	 * @param name
	 *            Remedy name.
	 * @return The remedy by name.
	 */
	public final LanguageEntry findRemedyByName(String code, String name) {
		// The code argument is ignored.
		return this.remedies.findEntry(name, null);
	}

	/**
	 * Finds a remedy index by name.
	 * 
	 * @param name
	 *            Remedy name.
	 * @return The remedy index.
	 */
	public final int findRemedyIndex(String name) {
		return this.remedies.indexOf(name);
	}

	/**
	 * Finds matches of given text with given patterns and returns the list of
	 * indexes where the matches were found.
	 * 
	 * @param currentWord
	 *            The current word.
	 * @param cWord
	 *            The word to concatenate.
	 * @param t
	 *            The comparison text.
	 * @return The list of indexes where the matches were found.
	 */
	private static ArrayList findMatches(String currentWord, String cWord,
			String t) {
		// Returns the start offsets in t of currentWord, plus offsets of cWord found under the dot
		// rules below. Offsets may repeat. currentWord must not be empty because its first and
		// last chars are read. The only caller in this file passes t already lower-cased.
		boolean first = true;
		ArrayList readerMatches = new ArrayList();
		int match = 0;
		while (match != -1) {
			if (first) {
				match = t.toLowerCase().indexOf(currentWord, 0);
				first = false;
			} else {
				match = t.toLowerCase().indexOf(currentWord, match + 1);
			}
			if (match != -1) {
				readerMatches.add(match);
			}
			if (match == -1) {
				break;
			}
		}
		// With no dot at either end, every occurrence of cWord is also added.
		if (currentWord.charAt(0) != '.'
				&& currentWord.charAt(currentWord.length() - 1) != '.') {
			first = true;
			match = 0;
			while (match != -1) {
				if (first) {
					match = t.toLowerCase().indexOf(cWord, 0);
					first = false;
				} else {
					match = t.toLowerCase().indexOf(cWord, match + 1);
				}
				if (match != -1) {
					readerMatches.add(match);
				}
			}
		}
		// A trailing dot means the match must end the text or be followed by punctuation. This
		// branch never counts a match at offset 0.
		if (currentWord.charAt(0) != '.'
				&& currentWord.charAt(currentWord.length() - 1) == '.') {
			first = true;
			match = 0;
			while (match != -1) {
				if (first) {
					match = t.toLowerCase().indexOf(cWord, 0);
					first = false;
				} else {
					match = t.indexOf(cWord, match + 1);
				}
				if (match != -1
						&& match > 0
						&& (match + cWord.length() == t.length() || TextCodec.isPunctuation(t
								.charAt(match + cWord.length())))) {
					readerMatches.add(match);
				}
			}
		}
		// A leading dot means the match must start the text or follow punctuation.
		if (currentWord.charAt(0) == '.'
				&& currentWord.charAt(currentWord.length() - 1) != '.') {
			first = true;
			match = 0;
			while (match != -1) {
				if (first) {
					match = t.toLowerCase().indexOf(cWord, 0);
					first = false;
				} else {
					match = t.indexOf(cWord, match + 1);
				}
				if (match != -1 && match + cWord.length() <= t.length()
						&& (match == 0 || TextCodec.isPunctuation(t.charAt(match - 1)))) {
					readerMatches.add(match);
				}
			}
		}
		// Dots at both ends require both boundaries. A following comma also counts as an end
		// boundary.
		if (currentWord.charAt(0) == '.'
				&& currentWord.charAt(currentWord.length() - 1) == '.') {
			first = true;
			match = 0;
			while (match != -1) {
				if (first) {
					match = t.toLowerCase().indexOf(cWord, 0);
					first = false;
				} else {
					match = t.indexOf(cWord, match + 1);
				}
				if ((match == 0 || (match > 0 && TextCodec.isPunctuation(t
						.charAt(match - 1))))
						&& (match + cWord.length() == t.length()
								|| TextCodec.isPunctuation(t.charAt(match
										+ cWord.length())) || (t
								.charAt(match + cWord.length()) == ','))) {
					readerMatches.add(match);
				}
			}
		}
		return readerMatches;
	}

	/**
	 * Searches the word index for symptoms containing all the words of the
	 * query. A leading or trailing dot anchors a word at its start or end.
	 * 
	 * @param query1
	 *            The search query.
	 * @param manager
	 *            Manager providing synonyms, may be null.
	 * @param expand
	 *            True to include synonyms of the words.
	 * @return List of found candidates.
	 */
	protected final ArrayList searchWords(String query1, RepertoryManager manager,
			boolean expand) {
		ArrayList result = new ArrayList();
		if (!this.isReady()) {
			return result;
		}
		query1 = query1.toLowerCase();
		String[] patterns = query1.split(" ");

		ArrayList patterns2 = new ArrayList();
		for (int i = 0; i < patterns.length; i++) {
			if (manager == null || !expand) {
				patterns2.add(new ArrayList());
			} else {
				patterns2.add(manager.getSynonyms(patterns[i]));
			}
			((ArrayList) patterns2.get(i)).add(patterns[i]);
		}

		// rmatches.get(k) holds the positions in words matched by pattern k or its synonyms,
		// without duplicates.
		ArrayList rmatches = new ArrayList();
		for (int k = 0; k < patterns2.size(); k++) {
			rmatches.add(new ArrayList());
			for (int l = 0; l < ((ArrayList) patterns2.get(k)).size(); l++) {
				String word = (String) ((ArrayList) patterns2.get(k)).get(l);
				boolean belStar = word.startsWith(String.valueOf('.'));
				boolean relStar = word.endsWith(String.valueOf('.'));

				if (belStar) {
					word = word.substring(1);
				}
				if (relStar) {
					word = word.substring(0, word.length() - 1);
				}
				// words is null until loadIndexes succeeds, and then nothing can be found.
				if (this.words == null) {
					return new ArrayList();
				}
				for (int i = 0; i < this.words.length; i++) {
					boolean add = false;
					if (belStar && relStar && this.words[i].equals(word)) {
						add = true;
					}
					int idx = -1;
					if (!belStar || !relStar) {
						idx = this.words[i].indexOf(word);
						if (idx == -1) {
							continue;
						}
						if (!belStar && !relStar) {
							if (idx == -1) {
								continue;
							}
							add = true;
						} else if (!belStar && relStar
								&& this.words[i].endsWith(word)) {
							add = true;
						} else if (!relStar && belStar && idx == 0) {
							add = true;
						}
					}
					if (add
							&& !((ArrayList) rmatches.get(rmatches.size() - 1))
									.contains(i)) {
						((ArrayList) rmatches.get(rmatches.size() - 1)).add(i);
					}
				}
			}
		}
		ArrayList matches = new ArrayList();
		// For each pattern, the symptom lists of its matching words are merged, sorted and
		// deduplicated. The merged list is then intersected with the running result. The loop
		// stops as soon as the result is empty.
		for (int m = 0; m < rmatches.size(); m++) {
			ArrayList matches2 = new ArrayList();
			for (int i = 0; i < ((ArrayList) rmatches.get(m)).size(); i++) {
				// wordIndexes.get(i) must hold the symptom indexes for words[i]. Both are filled
				// in file order by loadIndexes.
				ArrayList ids = (ArrayList) this.wordIndexes
						.get((Integer) (((ArrayList) rmatches.get(m)).get(i)));
				for (int k = 0; k < ids.size(); k++) {
					matches2.add(ids.get(k));
				}
			}
			Collections.sort(matches2);
			ArrayList matches3 = new ArrayList();
			for (int i = 0; i < matches2.size(); i++) {
				if (i == 0 || !matches2.get(i).equals(matches2.get(i - 1))) {
					if (m == 0) {
						matches.add(matches2.get(i));
					} else {
						matches3.add(matches2.get(i));
					}
				}
			}
			matches2 = matches3;
			if (m != 0) {
				matches3 = new ArrayList();
				// The smaller list is scanned against the larger one. Both are sorted, so the
				// intersection stays sorted.
				if (matches2.size() < matches.size()) {
					for (int i = 0; i < matches2.size(); i++) {
						if (matches.contains(matches2.get(i))) {
							matches3.add(matches2.get(i));
						}
					}
				} else {
					for (int i = 0; i < matches.size(); i++) {
						if (matches2.contains(matches.get(i))) {
							matches3.add(matches.get(i));
						}
					}
				}
				matches = matches3;
			}
			if (matches.size() == 0) {
				break;
			}
		}
		for (int i = 0; i < matches.size(); i++) {
			Candidate cm = this.symptoms.entryAt((Integer) matches.get(i))
					.toExtended();
			cm.name = app.reader.ReaderPanel.applyReplacements(this, cm.name);
			cm.owner = this;
			result.add(cm);
		}
		return result;
	}

	/**
	 * Filters the given symptoms by a comma separated query. Terms starting
	 * with '-' must not match; the matches of several terms must follow each
	 * other in the symptom name.
	 * 
	 * @param query
	 *            The search query.
	 * @param itemCandidates
	 *            Symptoms to filter, null for all active symptoms.
	 * @param manager
	 *            Manager providing word ranks and synonyms.
	 * @param expand
	 *            True to include synonyms of the words.
	 * @return List of matching candidates.
	 */
	protected final ArrayList filterCandidates(String query,
			ArrayList itemCandidates, RepertoryManager manager, boolean expand) {
		ArrayList words = this.symptoms.activeEntries();
		// A null list means every active symptom is filtered.
		if (itemCandidates == null) {
			itemCandidates = words;
		}
		ArrayList result = new ArrayList();
		query = query.toLowerCase();
		String[] terms = TextCodec.splitRespectingQuotes(query,
				',', false);
		ArrayList rterms = new ArrayList();
		ArrayList rcterms = new ArrayList();
		for (int i = 0; i < terms.length; i++) {
			if (terms[i].trim().equals("")) {
				continue;
			}
			String[] patterns = TextCodec
					.splitRespectingQuotes(terms[i], ' ', true);
			ArrayList patterns2 = new ArrayList();
			// manager is dereferenced here, so filterCandidates needs a non-null manager. When a
			// word index exists, the words of a term are ranked by it. A lookup that throws gives
			// rank 1.
			if (manager.getWordIndex() != null) {
				ArrayList sorter = new ArrayList();
				for (int j = 0; j < patterns.length; j++) {
					RankedItem ri = new RankedItem(this);
					ri.label = patterns[j];
					try {
						ri.rank = (Integer) manager.getWordIndex().get(
								TextCodec
										.replaceSeparators(patterns[j]));
					} catch (Exception e) {
						ri.rank = 1;
					}
					sorter.add(ri);
				}
				// The words are written back in the reverse of their sorted order.
				Collections.sort(sorter);
				for (int j = 0; j < sorter.size(); j++) {
					patterns[patterns.length - 1 - j] = ((RankedItem) sorter.get(j)).label;
				}
			}
			// Positive words go first and words starting with '-' go last, so exclusions are
			// checked after the required words.
			for (int j = 0; j < patterns.length; j++) {
				if (!patterns[j].startsWith(String.valueOf('-'))) {
					patterns2.add(patterns[j]);
				}
			}
			for (int j = 0; j < patterns.length; j++) {
				if (patterns[j].startsWith(String.valueOf('-'))) {
					patterns2.add(patterns[j]);
				}
			}
			for (int k = 0; k < patterns2.size(); k++) {
				String term = (String) patterns2.get(k);
				String word = term;
				// A leading or trailing '*' is stripped. The result overwrites patterns in the
				// reordered sequence from patterns2.
				if (term.startsWith(String.valueOf('*'))) {
					word = term.substring(1);
				}
				if (term.endsWith(String.valueOf('*'))) {
					word = word.substring(0, word.length() - 1);
				}
				patterns[k] = word;
			}

			rterms.add(new ArrayList());
			rcterms.add(new ArrayList());

			for (int k = 0; k < patterns.length; k++) {
				if (patterns[k].trim().equals("")) {
					continue;
				}
				// rterms keeps the trimmed word, which may still carry '-' or dots. rcterms keeps
				// the same word after separator replacement, and findMatches gets both.
				String cWord = TextCodec
						.replaceSeparators(patterns[k].trim());
				if (cWord.equals("")) {
					continue;
				}
				((ArrayList) rterms.get(rterms.size() - 1)).add(patterns[k].trim());
				((ArrayList) rcterms.get(rcterms.size() - 1)).add(cWord);
			}

			if (rterms.size() == 0 && rterms.size() != 0) {
				rterms.remove(rterms.size() - 1);
			}
		}
		// Each candidate is tested against every term. A positive word must match in the name,
		// directly or through a synonym. A word starting with '-' rejects the candidate when it
		// matches, directly or through a synonym. The first failure ends the checks for that
		// candidate.
		for (int i = 0; i < itemCandidates.size(); i++) {
			if (itemCandidates.get(i) == null) {
				continue;
			}
			ArrayList matches = new ArrayList();
			boolean allmismatch = false;
			for (int k = 0; k < rterms.size(); k++) {
				matches.add(new ArrayList());
				for (int l = 0; l < ((ArrayList) rterms.get(k)).size(); l++) {
					String currentWord = ((ArrayList) rterms.get(k)).get(l)
							.toString();
					String cWord = ((ArrayList) rcterms.get(k)).get(l)
							.toString();
					ArrayList syns = new ArrayList();
					if (manager != null && expand) {
						syns = manager.getSynonyms((String) ((ArrayList) rterms
								.get(k)).get(l));
					}
					ArrayList a = findMatches(currentWord, cWord,
							((Item) itemCandidates.get(i)).name.toLowerCase());
					if (a.size() == 0) {
						allmismatch = true;
						if (syns.size() != 0) {
							for (int j = 0; j < syns.size(); j++) {
								a = findMatches((String) syns.get(j),
										(TextCodec
												.replaceSeparators((String) syns
														.get(j))),
										((Item) itemCandidates.get(i)).name
												.toLowerCase());
								if (a.size() != 0) {
									if (((String) ((ArrayList) rterms.get(k))
											.get(l)).startsWith(String
											.valueOf('-'))) {
										allmismatch = true;
										break;
									}
									// A term is represented by the offsets of its last positive
									// word that matched. The order check below uses only these
									// offsets.
									matches.set(k, a);
									allmismatch = false;
								}
							}
						}
						if (((String) ((ArrayList) rterms.get(k)).get(l))
								.startsWith(String.valueOf('-'))) {
							// For a negative word with no direct match, a synonym match rejects
							// the candidate, and no match at all lets it pass.
							allmismatch = a.size() != 0;
						}
						if (allmismatch) {
							break;
						}
					} else if (((String) ((ArrayList) rterms.get(k)).get(l))
							.startsWith(String.valueOf('-'))) {
						allmismatch = true;
						break;
					} else {
						matches.set(k, a);
					}
				}
				if (allmismatch) {
					break;
				}
			}
			if (allmismatch) {
				continue;
			}
			// With several comma-separated terms, the terms must appear in order in the name. Each
			// term needs an offset greater than the one taken for the previous term, and the first
			// such offset is taken. For example, "pain, head" keeps "pain in head" (0, then 8) but
			// drops "head pain" (head at 0 is not after 5).
			if (rterms.size() != 1) {
				if (matches.size() == 0
						|| ((ArrayList) matches.get(0)).size() == 0) {
					continue;
				}
				int mi = (Integer) ((ArrayList) matches.get(0)).get(0);
				boolean ismonotous = true;
				for (int k = 1; k < matches.size(); k++) {
					boolean comes = false;
					for (int l = 0; l < ((ArrayList) matches.get(k)).size(); l++) {
						if ((Integer) ((ArrayList) matches.get(k)).get(l) > mi) {
							mi = (Integer) ((ArrayList) matches.get(k)).get(l);
							comes = true;
							break;
						}
					}
					if (comes) {
						continue;
					}
					ismonotous = false;
					break;
				}
				if (ismonotous) {
					result.add(((Item) itemCandidates.get(i)).toExtended());
					((Candidate) result.get(result.size() - 1)).owner = this;
				}
				continue;
			}
			// With a single term, every candidate that passed the word checks is kept.
			result.add(((Item) itemCandidates.get(i)).toExtended());
			((Candidate) result.get(result.size() - 1)).owner = this;
		}
		return result;
	}

	/**
	 * Adds a remedy to the remedy list.
	 * 
	 * @param key
	 *            The remedy key.
	 * @param fullName
	 *            The remedy name.
	 * @param sortKey
	 *            Not used.
	 * @return True on success; false otherwise.
	 */
	public final boolean updateRemedy(String key, String fullName,
			String sortKey) {
		this.modified = true;
		// sortKey is ignored, and null is passed in its place.
		return this.remedies.addEntry(key, fullName, null);
	}

	/**
	 * Sets the grade of the repertory.
	 * 
	 * @param grade
	 *            Grade to set for the repertory.
	 */
	public final void setGrade(byte grade) {
		this.grade = grade;
	}

	/**
	 * Looks up the remedy by given name.
	 * 
	 * @param rn
	 *            Remedy name.
	 * @return The index of the remedy.
	 */
	public final int lookupRemedy(String rn) {
		// Returns -1 when no remedy matches. parseQuery relies on this value.
		return this.remedies.indexOfIgnoreCase(rn);
	}

	/**
	 * Checks if the repertory was modified.
	 * 
	 * @return True if the repertory was modified.
	 */
	public final boolean isModified() {
		return this.modified;
	}

	/**
	 * Parses the record by given string line, returning item group built on the
	 * line.
	 * 
	 * @param line
	 *            Line to parse.
	 * @return Item group for the line.
	 */
	private static ItemGroup parseRecord(String line) {
		// Parses "count:" followed by fields. A field is either quoted text or plain text ended by
		// '#'. A ';' closes one record of fields. The result is null when the count is not an
		// integer or a quote is not closed. For example, 3:"Name"#"Desc"; gives count 3 and
		// records [[Name, Desc]].
		ItemGroup grp = new ItemGroup();
		int idx2 = 0;
		int idx3 = 0;
		int idx = 0;
		int bcol = 0;
		ArrayList rec = new ArrayList();
		try {
			int col = line.indexOf(':');
			grp.count = Integer.parseInt(line.substring(0, col));
			idx = col + 1;
		} catch (Exception e) {
			return null;
		}
		boolean firstRun = true;
		rec.clear();
		// Each separator kind is searched again only while it was found last time. The loop ends
		// when none of '"', '#' or ';' remains after idx.
		while (idx2 != -1 || idx3 != -1 || bcol != -1) {
			if ((!firstRun && idx2 != -1) || firstRun) {
				idx2 = line.indexOf('"', idx);
			}
			if ((!firstRun && idx3 != -1) || firstRun) {
				idx3 = line.indexOf('#', idx);
			}
			if ((!firstRun && bcol != -1) || firstRun) {
				bcol = line.indexOf(';', idx);
			}
			firstRun = false;
			boolean fi2 = (idx2 != -1 && (idx3 > idx2 || idx3 == -1) && (bcol > idx2 || bcol == -1));
			boolean fi3 = (idx3 != -1 && (idx3 < idx2 || idx2 == -1) && (idx3 < bcol || bcol == -1));
			boolean fi4 = (bcol != -1 && (idx3 == -1 || bcol < idx3) && (idx2 == -1 || bcol < idx2));
			if (fi2) {
				int edx = 0;
				edx = line.indexOf('"', idx2 + 1);
				if (edx == -1) {
					return null;
				}
				// A quoted field must start right at idx, because the text taken begins one char
				// after idx.
				rec.add(line.substring(idx + 1, edx));
				idx = edx + 1;
				if (edx + 1 < line.length() && line.charAt(edx + 1) == '#') {
					idx++;
				}
				if (edx + 1 < line.length() && line.charAt(edx + 1) == 59) {
					idx++;
					grp.items.add(rec);
					rec = new ArrayList();
				}
			} else if (fi3) {
				rec.add(line.substring(idx, idx3));
				idx = idx3 + 1;
			} else if (fi4) {
				rec.add(line.substring(idx, bcol));
				grp.items.add(rec);
				rec = new ArrayList();
				idx = bcol + 1;
				if (idx >= line.length()) {
					return grp;
				}
			}
			// A line ending without ';' still adds its open record.
			if (idx >= line.length() && rec.size() != 0) {
				grp.items.add(rec);
			}
		}
		return grp;
	}

	/**
	 * Loads the sources of this repertory.
	 */
	private void loadSources() {
		try {
			ArrayList as = FileUtils.readLines(this.directory + this.sourceFile);
			for (int i = 0; i < as.size(); i++) {
				try {
					ItemGroup g = parseRecord((String) as.get(i));
					// sources is indexed by priority. It is padded with nulls up to g.count, so
					// counts 1 and 3 give [null, s1, null, s3]. This relies on sources starting
					// empty, and a repeated count replaces the earlier source.
					int offset = this.sources.size();
					for (int idx = 0; idx < g.count - offset + 1; idx++) {
						this.sources.add(null);
					}
					// Name, description and label come from the first three fields of the first
					// record. A missing label becomes "".
					Option s = new Option();
					s.setPriority((short) g.count);
					if (g.items.size() > 0
							&& ((ArrayList) g.items.get(0)).size() > 0) {
						s.setName((String) ((ArrayList) g.items.get(0)).get(0));
					}
					if (g.items.size() > 0
							&& ((ArrayList) g.items.get(0)).size() >= 2) {
						s.setDescription((String) ((ArrayList) g.items.get(0))
								.get(1));
					}
					if (g.items.size() > 0
							&& ((ArrayList) g.items.get(0)).size() >= 3) {
						s.setLabel((String) ((ArrayList) g.items.get(0))
								.get(2));
					}
					if (s.getLabel() == null) {
						s.setLabel("");
					}
					this.sources.set(g.count, s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets whether the repertory is ready for use. This is so if all necessary
	 * files are defined.
	 * 
	 * @return True if the repertory is ready to use.
	 */
	public final boolean isReady() {
		// isReady needs all six fields set. It then loads the remedies once.
		if (this.author == null || this.filePath == null
				|| this.repertoryName == null || this.remedyFile == null
				|| this.remSymptomFile == null || this.symptomFile == null) {
			return false;
		}
		return this.remedies.getEntries().size() > 0 || this.remedies.load();
	}

	/**
	 * Gets the list of info modules in the repertory.
	 * 
	 * @return List of info modules in the repertory.
	 */
	public final ArrayList getInfoEntries() {
		return this.infoEntries;
	}

	/**
	 * Loads the repertory from given file.
	 * 
	 * @param repFile
	 *            The repertory file.
	 */
	private void loadFile(String repFile) {
		// filePath and directory are set before the existence check, so they keep these values
		// even when loading stops here.
		this.filePath = repFile;
		this.directory = FileUtils.getParentPath(repFile);

		if (this.directory == null) {
			System.out
					.println("ERROR !!! Could not extract directory name for file name: "
							+ repFile
							+ " directory separator is: "
							+ FileUtils.getSeparatorChar());
			return;
		}

		if (!new File(repFile).exists()) {
			DebugLog.logKeyValue("#001", repFile);
			return;
		}
		try {
			// Flags count only when the tag text is exactly "X". A missing tag keeps the default.
			String fileContent = FileUtils.readFile(repFile, "\n");
			String buff = TextCodec.extractBetween(fileContent,
					RepertoryManager.editableStartTag, RepertoryManager.editableEndTag, 0);
			if (buff != null && buff.equals("X")) {
				this.partialMatch = false;
			}
			buff = TextCodec.extractBetween(fileContent,
					RepertoryManager.rightToLeftAlignStartTag,
					RepertoryManager.rightToLeftAlignEndTag, 0);
			if (buff != null && buff.equals("X")) {
				this.rightToLeft = true;
			}
			// A right-to-left repertory also has partial matching turned off.
			if (buff != null && buff.equals("X")) {
				this.partialMatch = false;
			}
			buff = TextCodec.extractBetween(fileContent,
					RepertoryManager.useExpandBranchesStartTag,
					RepertoryManager.useExpandBranchesEndTag, 0);
			if (buff != null && buff.equals("X")) {
				this.reverseAlpha = true;
			}
			ArrayList us = TextCodec
					.extractAllBetween(fileContent,
							RepertoryManager.repertoryObjectStartTag,
							RepertoryManager.repertoryObjectEndTag);
			for (int idx = 0; idx < us.size(); idx++) {
				LabeledText nt = new LabeledText();
				nt.title = TextCodec.extractBetween((String) us.get(idx),
						RepertoryManager.repertoryObjectNameStartTag,
						RepertoryManager.repertoryObjectNameEndTag, 0);
				// Paths are formed by plain concatenation with directory.
				nt.description = this.directory
						+ TextCodec.extractBetween((String) us.get(idx),
								RepertoryManager.repertoryObjectFileStartTag,
								RepertoryManager.repertoryObjectFileEndTag, 0);
				try {
					String v = TextCodec.extractBetween((String) us.get(idx),
							RepertoryManager.repertoryObjectPositionStartTag,
							RepertoryManager.repertoryObjectPositionEndTag, 0);
					if (v != null && v.trim().equals("X")) {
						nt.selected = true;
					}
				} catch (Exception e) {
				}
				this.infoEntries.add(nt);
			}

			this.repertoryName = TextCodec.extractBetween(
					fileContent, RepertoryManager.nameStartTag, RepertoryManager.nameEndTag, 0);
			if (this.repertoryName == null) {
				System.out.println("!!! ERROR Reperotry name is null");
			}
			this.remedyFile = TextCodec.extractBetween(
					fileContent, RepertoryManager.remedyFileStartTag,
					RepertoryManager.remedyFileEndTag, 0);
			if (this.remedyFile == null) {
				System.out.println("!!! ERROR Reperotry file name is null");
			}
			this.symptomFile = TextCodec.extractBetween(
					fileContent, RepertoryManager.symptomFileStartTag,
					RepertoryManager.symptomFileEndTag, 0);
			if (this.symptomFile == null) {
				System.out
						.println("!!! ERROR Reperotry symptom file name is null");
			}
			this.treeFile = TextCodec.extractBetween(
					fileContent, RepertoryManager.symptomTreeFileStartTag,
					RepertoryManager.symptomTreeFileEndTag, 0);
			this.mainSymptomFile = TextCodec.extractBetween(
					fileContent, RepertoryManager.mainSymptomsFileStartTag,
					RepertoryManager.mainSymptomsFileEndTag, 0);
			String smytCom = RepertoryManager.symptomCommentsStartTag;
			String smytComE = RepertoryManager.symptomCommentsEndTag;
			this.searchFile = TextCodec.extractBetween(
					fileContent, RepertoryManager.symptomSourceStartTag,
					RepertoryManager.symptomSourceEndTag, 0);
			this.shortcut = TextCodec.extractBetween(
					fileContent, RepertoryManager.nameShortCutStartTag,
					RepertoryManager.nameShortCutEndTag, 0);
			try {
				String synList = TextCodec.extractBetween(
						fileContent, RepertoryManager.synsStartTag, RepertoryManager.synsStartTag,
						0);
				String[] synWds = TextCodec.splitBy(synList, ",");
				this.categories.clear();
				for (int i = 0; i < synWds.length; i++) {
					synWds[i] = synWds[i].trim();
					if (synWds[i].equals("")) {
						continue;
					}
					this.categories.add(synWds[i]);
				}
			} catch (Exception e) {
			}
			// The shortcut falls back to the repertory name. The trim is guarded because both may
			// be null.
			if (this.shortcut == null || this.shortcut.equals("")) {
				this.shortcut = this.repertoryName;
			}
			try {
				this.shortcut = this.shortcut.trim();
			} catch (Exception e) {
			}
			this.remSymptomFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.remSymptomFileStartTag,
					RepertoryManager.remSymptomFileEndTag, 0);
			if (this.remSymptomFile == null) {
				System.out
						.println("!!! ERROR Reperotry remsymptom file name is null");
			}
			this.author = TextCodec.extractBetween(fileContent,
					RepertoryManager.authorStartTag, RepertoryManager.authorEndTag, 0);
			if (this.author == null) {
				System.out.println("!!! ERROR Reperotry author is null");
			}

			// These names always come from the file path and replace any search file read above. A
			// base name B gives B_idx, B_wrd and B_ss.
			String baseName = FileUtils.stripExtension(this.filePath);
			this.indexFile = baseName + "_idx";
			this.wordFile = baseName + "_wrd";
			this.searchFile = baseName + "_ss";
			this.referenceFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.referencesFileStartTag,
					RepertoryManager.referencesFileEndTag, 0);
			if (this.referenceFile == null) {
				System.out
						.println("!!! ERROR Reperotry reference file name is null");
			}
			this.reversedFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.reversedmmFileStartTag,
					RepertoryManager.reversedmmFileEndTag, 0);
			if (this.reversedFile == null) {
				System.out
						.println("!!! ERROR Reperotry reversedmm file name is null");
			}
			this.sourceFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.sourcesFileStartTag, RepertoryManager.sourcesFileEndTag, 0);
			if (this.sourceFile == null) {
				System.out
						.println("!!! ERROR Reperotry source file name is null");
			}
			this.objectsFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.objectsStartTag, RepertoryManager.objectsEndTag, 0);
			if (this.objectsFile == null) {
				System.out
						.println("!!! ERROR Reperotry objects file name is null");
			}
			this.searchIndexFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.searchDataFileNameStartTag,
					RepertoryManager.searchDataFileNameEndTag, 0);
			if (this.searchIndexFile == null) {
				System.out
						.println("!!! ERROR Reperotry search index file name is null");
			}
			this.objSymFile = TextCodec.extractBetween(fileContent,
					RepertoryManager.objectSymptomsStartTag,
					RepertoryManager.objectSymptomsEndTag, 0);
			if (this.objSymFile == null) {
				System.out
						.println("!!! ERROR Reperotry objsym file name is null");
			}

			// Maximum grade in this repertory
			String buffer = TextCodec.extractBetween(fileContent,
					RepertoryManager.maximumGradeStartTag, RepertoryManager.maximumGradeEndTag, 0);
			try {
				// The value is cast to byte, and any result of 0 or below becomes 1. For example,
				// 300 becomes 44 and is kept, while 200 becomes -56 and is reset to 1. A missing
				// or non-numeric value also gives 1.
				this.grade = (byte) Integer.parseInt(buffer);
				if (this.grade <= 0) {
					this.grade = 1;
					System.out
							.println("!!! ERROR Reperotry grade <= 0 is null");
				}
			} catch (Exception ex) {
				this.grade = 1;
				ex.printStackTrace();
			}
			String intl = TextCodec.extractBetween(fileContent,
					RepertoryManager.remedyRelationsStartTag,
					RepertoryManager.remedyRelationsEndTag, 0);
			if (intl != null) {
				intl = intl.trim();
			}
			// "1" sets modeOne and "2" sets modeTwo, after trimming. Any other value leaves both
			// false, so at most one of them is ever true.
			if (intl != null && intl.equals("1")) {
				this.modeOne = true;
			} else {
				this.modeOne = false;
			}
			if (intl != null && intl.equals("2")) {
				this.modeTwo = true;
			} else {
				this.modeTwo = false;
			}
			us = TextCodec.extractAllBetween(fileContent,
					RepertoryManager.repFiltersStartTag, RepertoryManager.repFiltersEndTag);
			if (us == null || us.size() == 0) {
				return;
			}
			// A filter needs a text, a replacement and an integer type. A filter missing any of
			// these is skipped, and "X" in the case tag sets flagged.
			for (int idx = 0; idx < us.size(); idx++) {
				Header h = new Header();
				buff = TextCodec.extractBetween((String) us.get(idx),
						RepertoryManager.repFiltersTextStartTag,
						RepertoryManager.repFiltersTextEndTag, 0);
				if (buff == null) {
					continue;
				}
				h.name = buff;
				buff = TextCodec.extractBetween((String) us.get(idx),
						RepertoryManager.repFiltersReplaceStartTag,
						RepertoryManager.repFiltersReplaceEndTag, 0);
				if (buff == null) {
					continue;
				}
				h.value = buff;
				buff = TextCodec.extractBetween((String) us.get(idx),
						RepertoryManager.repFiltersTypeStartTag,
						RepertoryManager.repFiltersTypeEndTag, 0);
				try {
					h.length = Integer.parseInt(buff);
				} catch (Exception e) {
					continue;
				}
				buff = TextCodec.extractBetween((String) us.get(idx),
						RepertoryManager.repFiltersCaseStartTag,
						RepertoryManager.repFiltersCaseEndTag, 0);
				if (buff != null && buff.trim().equals("X")) {
					h.flagged = true;
				}
				this.entries.add(h);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the code of the remedy with given index.
	 * 
	 * @param index
	 *            The remedy index in the repertory list.
	 * @return The code of the remedy with given index.
	 */
	public final String getRemedyCode(int index) {
		return this.remedies.getKeyAt(index);
	}

	/**
	 * Sorts the groups of symptoms.
	 * 
	 * @param candts
	 *            Symptoms found as candidates.
	 * @return The list of them sorted by their group.
	 */
	public static ArrayList sortGroups(ArrayList candts) {
		// The list is sorted in place. Runs of strings that share the text before ") " are then
		// collected from the end. Each run is output in ascending order, with runs in descending
		// order. Every string must contain ") ". For example, ["1) a", "1) b", "2) c"] gives ["2)
		// c", "1) a", "1) b"].
		Collections.sort(candts);
		if (candts.size() == 0) {
			return candts;
		}
		int end = candts.size() - 1;
		ArrayList result = new ArrayList();
		do {
			String item = (String) candts.get(end);
			String part = item.substring(0, item.indexOf(") "));
			int start = end;
			for (int i = end; i >= 0; i--) {
				item = (String) candts.get(i);
				if (item.startsWith(part)) {
					start = i;
					continue;
				}
				break;
			}
			for (int i = start; i <= end; i++) {
				result.add(candts.get(i));
			}
			end = start - 1;
		} while (end >= 0);
		return result;
	}

	/**
	 * Updates the remedy on given index with given values.
	 * 
	 * @param index
	 *            The remedy index.
	 * @param name
	 *            New name of the remedy.
	 * @param sname
	 *            New short name of the remedy.
	 * @return True on success; false otherwise.
	 */
	public final boolean updateRemedyField(int index, String name, String sname) {
		this.modified = true;
		return this.remedies.setEntry(index, name, sname);
	}

	public final ArrayList getNames() {
		return this.remedies.getNames();
	}

	/**
	 * Gets whether the repertory is right to left aligned.
	 * 
	 * @return True if right to left aligned.
	 */
	public final boolean getRightToLeft() {
		return this.rightToLeft;
	}

	/**
	 * Saves the sources to file.
	 * 
	 * @param filePath
	 *            File to save the sources to.
	 * @return True on success; false otherwise.
	 */
	private boolean saveSources(String filePath) {
		ArrayList lines = new ArrayList();
		for (int i = 0; i < this.sources.size(); i++) {
			if (this.sources.get(i) == null) {
				continue; // a gap loadSources padded
			}
			// Each source is written as priority:"name"#"description"#"label". parseRecord reads
			// that form back into the same count and three fields.
			lines.add(((Option) this.sources.get(i)).getPriority()
					+ String.valueOf(':') + '"'
					+ ((Option) this.sources.get(i)).getName() + '"'
					+ String.valueOf('#') + '"'
					+ ((Option) this.sources.get(i)).getDescription() + '"'
					+ String.valueOf('#') + '"'
					+ ((Option) this.sources.get(i)).getLabel() + '"' + "\n");
		}
		boolean status = true;
		try {
			FileUtils.writeLines(filePath, lines, true);
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Searches symptoms in which given remedy has at least the given grade.
	 * 
	 * @param remedyID
	 *            ID of the remedy in this repertory.
	 * @param minGrade
	 *            Minimum grade of the remedy the found symptoms must have.
	 * @param maxSymptoms
	 *            Maximum number of remedies per symptom, -1 for all.
	 * @param remedies
	 *            List of IDs of other remedies in this repertory, or null.
	 * @param sameCategory
	 *            True if all given remedies must be present in the symptom;
	 *            false if some but not all of them must be present.
	 * @return List of symptoms as search results.
	 */
	public final Position[] searchSymptoms(int remedyID, byte minGrade,
			int maxSymptoms, ArrayList remedies, boolean sameCategory) {
		try {
			ArrayList symptoms = new ArrayList();
			ArrayList keys = this.symptoms.snapshot();

			// One Position is returned per symptom where remedyID has at least minGrade. kind
			// holds that grade and offset holds the symptom index. When maxSymptoms is not -1,
			// symptoms listing more remedies than maxSymptoms are skipped.
			if (remedies == null) {
				for (int i = 0; i < keys.size(); i++) {
					if (keys.get(i) == null) {
						continue;
					}

					Chapter list = this.remedySymptoms.findSlot(i, true, false);

					for (int ix = 0; ix < list.entries.size(); ix++) {
						if (((DataBlock) list.entries.get(ix)).id == remedyID
								&& ((DataBlock) list.entries.get(ix)).flags >= minGrade
								&& ((list.entries.size() <= maxSymptoms && maxSymptoms != -1) || maxSymptoms == -1)) {
							Position s = new Position();
							s.kind = ((DataBlock) list.entries.get(ix)).flags;
							s.offset = i;
							symptoms.add(s);
							break;
						}
					}

				}
			} else {
				for (int i = 0; i < keys.size(); i++) {
					Chapter list = remedySymptoms.findSlot(i, true, false);
					if (list == null || list.entries == null) {
						continue;
					}
					boolean allremedies = true;

					int mixes = 0;
					for (int j = 0; j < remedies.size(); j++) {
						boolean found = false;
						for (int ix = 0; ix < list.entries.size(); ix++) {
							if (((DataBlock) list.entries.get(ix)).id == (Integer) remedies.get(j)
									&& ((DataBlock) list.entries.get(ix)).flags >= minGrade
									&& ((list.entries.size() <= maxSymptoms && maxSymptoms != -1) || maxSymptoms == -1)) {
								found = true;
								mixes++;
								break;
							}
						}

						if (!found && sameCategory) {
							allremedies = false;
						}
					}

					// With remedies given and sameCategory true, every listed remedy must qualify
					// in the symptom. With sameCategory false, at least one but not all must
					// qualify. For example, for [5, 8], a symptom with only 5 passes and one with
					// both is skipped.
					if ((allremedies && sameCategory)
							|| (!sameCategory && mixes != 0 && mixes != remedies
									.size())) {
						for (int j = 0; j < list.entries.size(); j++) {
							if (((DataBlock) list.entries.get(j)).id == remedyID
									&& ((DataBlock) list.entries.get(j)).flags >= minGrade
									&& ((list.entries.size() <= maxSymptoms && maxSymptoms != -1) || maxSymptoms == -1)) {
								Position s = new Position();
								s.kind = ((DataBlock) list.entries.get(j)).flags;
								s.offset = i;
								symptoms.add(s);
								break;
							}
						}
					}
				}
			}
			Position[] syms = new Position[symptoms.size()];
			symptoms.toArray(syms);
			return syms;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Saves the repertory data to given file.
	 * 
	 * @param filePath
	 *            File to save the data to.
	 */
	public final void saveRepertory(String filePath) {
		StringBuilder buffer = new StringBuilder();
		StringBuilder section = new StringBuilder();
		section.append(TextCodec.wrapElement("\t", "name", "",
				this.repertoryName, "", "\n"));
		section.append(TextCodec.wrapElement("\t", "author",
				"", this.author, "", "\n"));
		section.append(TextCodec.wrapElement("\t", "shortcut",
				"", this.shortcut, "", "\n"));
		buffer.append(TextCodec.wrapElement("", "repertory",
				"\n", section.toString(), "", "\n"));
		section = new StringBuilder();
		// A null remedy or symptom writes nothing, so list positions are not kept in the output.
		// The written id is what identifies each entry.
		for (int i = 0; i < this.remedies.getEntries().size(); i++) {
			LanguageEntry remedy = (LanguageEntry) this.remedies.getEntries()
					.get(i);

			String data = null;
			if (remedy == null) {
				data = "";
			} else {
				StringBuilder remedyData = new StringBuilder();
				remedyData.append(TextCodec.wrapElement("\t\t",
						"id", "", String.valueOf(remedy.index), "", "\n"));
				remedyData
						.append(TextCodec.wrapElement("\t\t",
								"remName", "",
								remedy.name == null ? "" : remedy.name, "",
								"\n"));
				remedyData
						.append(TextCodec.wrapElement("\t\t",
								"remSC", "",
								remedy.fullName == null ? "" : remedy.fullName,
								"", "\n"));
				remedyData.append(TextCodec.wrapElement("\t\t",
						"sortName", "", remedy.sortKey == null ? ""
								: remedy.sortKey, "", "\n"));
				remedyData.append(TextCodec.wrapElement("\t\t",
						"polychrest", "", String.valueOf(remedy.enabled), "",
						"\n"));
				data = TextCodec.wrapElement("\t", "remedy",
						"\n", remedyData.toString(), "\t", "\n");
			}
			section.append(data);
		}
		buffer.append(TextCodec.wrapElement("", "remedies",
				"\n", section.toString(), "", "\n"));
		section = new StringBuilder();
		ArrayList symbols = this.symptoms.snapshot();
		for (int i = 0; i < symbols.size(); i++) {
			Item symbol = (Item) symbols.get(i);

			String data = null;
			if (symbol == null) {
				data = "";
			} else {
				StringBuilder symptomData = new StringBuilder();
				symptomData
						.append(TextCodec.wrapElement(
								"\t\t",
								"id",
								"",
								String.valueOf(symbol
										.getPosition()),
								"",
								"\n"));
				symptomData.append(TextCodec
								.wrapElement(
										"\t\t",
										"symName",
										"",
										symbol.name == null ? ""
												: symbol.name,
										"", "\n"));
				symptomData.append(TextCodec.wrapElement("\t\t",
						"symComment", "",
						symbol.tag == null ? "" : symbol.tag, "", "\n"));
				symptomData.append(TextCodec.wrapElement("\t\t",
						"hidden", "", String.valueOf(symbol.hidden), "", "\n"));
				symptomData.append(TextCodec.wrapElement("\t\t",
						"addType", "", String.valueOf(symbol.mode), "", "\n"));

				symptomData.append(TextCodec.wrapElement("\t\t",
						"sortName", "", symbol.sortName, "", "\n"));

				data = TextCodec.wrapElement("\t", "symptom",
						"\n", symptomData.toString(), "\t", "\n");
			}
			section.append(data);
		}
		buffer.append(TextCodec.wrapElement("", "symptoms",
				"\n", section.toString(), "", "\n"));
		section = new StringBuilder();
		ArrayList refs = this.references.getReferences();
		for (int i = 0; i < refs.size(); i++) {
			if (refs.get(i) != null) {
				Reference reference = (Reference) refs.get(i);
				section.append(ReferenceStore.formatReference(reference));
			}
		}
		buffer.append(TextCodec.wrapElement("", "references",
				"\n", section.toString(), "", "\n"));
		section = new StringBuilder();
		for (int i = 0; i < symbols.size(); i++) {
			if (symbols.get(i) != null) {
				// Remedy symptoms are written per symptom index, and only for non-null symptoms.
				Chapter data = this.remedySymptoms.findSlot(i, false, true);
				String symptomData = formatRemedySymptom(data);
				section.append(symptomData);
			}
		}
		buffer.append(TextCodec.wrapElement("",
				"remedySymptoms", "\n", section.toString(), "", "\n"));
		section = new StringBuilder();
		for (int i = 0; i < this.sources.size(); i++) {
			if (this.sources.get(i) != null) {
				Option info = (Option) this.sources.get(i);

				String data = null;
				if (info == null) {
					data = "";
				} else {
					StringBuilder sourceData = new StringBuilder();
					sourceData
							.append(TextCodec.wrapElement("\t\t", "id",
									"",
									String.valueOf(info.getPriority()),
									"", "\n"));
					sourceData
							.append(TextCodec.wrapElement(
									"\t\t",
									"author",
									"",
									String.valueOf(info
											.getName()),
									"",
									"\n"));
					sourceData
							.append(TextCodec.wrapElement("\t\t",
									"work",
									"",
									String.valueOf(info
											.getDescription()),
									"",
									"\n"));
					sourceData
							.append(TextCodec.wrapElement("\t\t",
									"shortcut",
									"",
									String.valueOf(info.getLabel()),
									"",
									"\n"));

					data = TextCodec.wrapElement("\t", "source",
							"\n", sourceData.toString(), "\t", "\n");
				}
				section.append(data);
			}
		}
		buffer.append(TextCodec.wrapElement("", "sources", "\n",
				section.toString(), "", "\n"));
		section = new StringBuilder();
		for (int i = 0; i < this.symptomSources.getAll().size(); i++) {
			if (this.symptomSources.getAll().get(i) != null) {
				SymptomSource s = (SymptomSource) this.symptomSources.getAll()
						.get(i);
				String sdata = formatSymptomSource(s);
				section.append(sdata);
			}
		}
		buffer.append(TextCodec.wrapElement("", "symptomSources",
				"\n", section.toString(), "", "\n"));
		try {
			FileUtils.writeFile(filePath, buffer.toString(), true);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Formats the symptom source as a string.
	 * 
	 * @param s1
	 *            The symptom source.
	 * @return String built upon given symptom source.
	 */
	private static String formatSymptomSource(SymptomSource s1) {
		if (s1 == null) {
			return "";
		}
		StringBuilder elements = new StringBuilder();
		elements.append(TextCodec.wrapElement("\t\t", "id", "",
				String.valueOf(s1.getId()), "", "\n"));
		elements.append(TextCodec.wrapElement("\t\t", "remId",
				"", String.valueOf(s1.getRemedy().index), "", "\n"));
		elements.append(TextCodec.wrapElement("\t\t", "sourceId",
				"", String.valueOf(s1.getSource().getPriority()), "", "\n"));
		elements.append(TextCodec.wrapElement("\t\t", "text",
				"", String.valueOf(s1.getText()), "", "\n"));
		StringBuilder ids = new StringBuilder();
		// IDs are joined with ';' and no trailing separator. For example, symptoms 3 and 9 give
		// "3;9".
		for (int i = 0; i < s1.getSymptoms().length; i++) {
			ids.append(s1.getSymptoms()[i].getPosition());
			if (i != s1.getSymptoms().length - 1) {
				ids.append(";");
			}
		}
		elements.append(TextCodec.wrapElement("\t\t", "symID",
				"", String.valueOf(ids.toString()), "", "\n"));
		StringBuilder negativeIds = new StringBuilder();
		for (int i = 0; i < s1.getNegativeSymptoms().length; i++) {
			negativeIds.append(s1.getNegativeSymptoms()[i].getPosition());
			if (i != s1.getNegativeSymptoms().length - 1) {
				negativeIds.append(";");
			}
		}
		elements.append(TextCodec.wrapElement("\t\t",
				"negativeSymID", "",
				String.valueOf(negativeIds.toString()), "", "\n"));
		String data = TextCodec.wrapElement("\t", "symptomSource",
				"\n", elements.toString(), "\t", "\n");
		return data;
	}

	/**
	 * Formats the remedy symptom as a string.
	 * 
	 * @param s1
	 *            The remedy symptom.
	 * @return The string built upon the remedy symptom.
	 */
	private static String formatRemedySymptom(Chapter s1) {
		// A missing or empty slot writes nothing.
		if (s1 == null || s1.entries == null || s1.entries.size() == 0) {
			return "";
		}
		StringBuilder elements = new StringBuilder();
		elements.append(TextCodec.wrapElement("\t\t", "id", "",
				String.valueOf(s1.number), "", "\n"));
		StringBuilder ids = new StringBuilder();
		// Each entry is written as id,grade, then ,d1.d2 when it has data, then ';'. For example,
		// id 12, grade 3 and data [4, 7] give "12,3,4.7;".
		for (int i = 0; i < s1.entries.size(); i++) {
			DataBlock s = (DataBlock) s1.entries.get(i);
			if (s != null) {
				ids.append(s.id + "," + s.flags);
				if (s.data != null && s.data.length != 0) {
					ids.append(",");
					for (int j = 0; j < s.data.length; j++) {
						ids.append(s.data[j]);
						if (j != s.data.length - 1) {
							ids.append(".");
						}
					}
				}
				ids.append(";");
			}
		}
		elements.append(TextCodec.wrapElement("\t",
				"remID/grade/source", "", ids.toString(), "", "\n"));
		String data = TextCodec.wrapElement("\t", "remedySymptom",
				"\n", elements.toString(), "\t", "\n");
		return data;
	}

	/**
	 * Writes the files of the repertory and collects the problems met.
	 * 
	 * @param filePath
	 *            File path of the repertory to write, null for its own path.
	 * @param progress
	 *            Not used.
	 * @return The list of problems found, one per string.
	 */
	public final ArrayList verifyFiles(String filePath, ProgressThread progress) {
		this.busy = true;
		if (filePath == null) {
			filePath = this.filePath;
		}

		ArrayList problems = new ArrayList();

		try {
			try {
				String baseName = FileUtils.stripExtension(filePath);
				// Each file is written in turn. A failed write only adds a message with the file
				// name, and the next files are still written.
				if (!this.writeRepertoryFile(filePath)) {
					problems.add(this.messages.strings[498] + ": "
							+ filePath);
				}
				if (!this.references.checkFile(baseName
						+ IconLibrary.decodeText("#$$7#$08#79#$@0"))) {
					problems.add(this.messages.strings[500] + ": "
							+ baseName + "_ref");
				}
				if (!this.remedySymptoms.saveToFile(baseName
						+ IconLibrary
								.decodeText("#$$7#$08#79#$$5#89#83#$$5"))) {
					problems.add(this.messages.strings[502] + ": "
							+ baseName + "_remsymc");
				}
				if (!this.remedies
						.save(baseName + IconLibrary.decodeText("#$$7#$08#79#$$5"))) {
					problems.add(this.messages.strings[506] + ": "
							+ baseName + "_rem");
				}
				this.symptomSources.load(this.searchFile);
				// A new repertory has no main symptom file yet: it gets the name the .rd file lists.
				if (this.mainSymptomFile == null) {
					this.mainSymptomFile = FileUtils.getBaseName(filePath) + "_mainsym";
				}
				if (!this.saveSources(baseName
						+ IconLibrary.decodeText("#$$7#$09#88#$@5"))) {
					problems.add(this.messages.strings[508] + ": "
							+ baseName + "_src");
				}
				if (!this.symptoms
						.writeBinary(baseName
								+ IconLibrary
										.decodeText("#$$7#$09#83#$$5"))) {
					problems.add(this.messages.strings[510] + ": "
							+ baseName + "_sym");
				}
				// Parents are linked before the tree and main symptom files are written.
				this.symptoms.linkParents();
				if (this.treeFile == null) {
					this.treeFile = FileUtils.getBaseName(filePath)
							+ IconLibrary
									.decodeText("#$$7#$06#88#$@3#79");
				}
				// Written under the target's name, as writeRepertoryFile lists them.
				this.symptoms.writeTree(baseName
						+ IconLibrary.decodeText("#$$7#$06#88#$@3#79"));
				this.symptoms.writeRoots(baseName + "_mainsym");
				this.symptoms.buildWordIndex(baseName);
				// The modified flag is cleared only when every write succeeded. The remedy
				// symptoms are then reloaded from the saved file.
				if (problems.size() == 0) {
					this.modified = false;
				}
				this.remedySymptoms.loadFromFile();
			} catch (Exception e) {
				problems.add(e.getMessage());
			}
		} catch (Throwable t) {
			// errors other than exceptions are reported as problems too
			problems.add(String.valueOf(t));
		}
		// busy is cleared even after an exception, since every Throwable is caught above.
		this.busy = false;
		return problems;
	}

	/**
	 * Sets the author of the repertory.
	 * 
	 * @param author
	 *            Author of the repertory.
	 */
	public final void setAuthor(String author) {
		this.author = author;
		this.modified = true;
	}

	/**
	 * Gets the author of the repertory.
	 * 
	 * @return The author of the repertory.
	 */
	public final String getAuthor() {
		return this.author;
	}

	/**
	 * Sets the name of the repertory.
	 * 
	 * @param repName
	 *            Name of the repertory.
	 */
	public final void setRepertoryName(String repName) {
		this.repertoryName = repName;
		this.modified = true;
	}

	/**
	 * Sets the short name of the repertory.
	 * 
	 * @param shortName
	 *            Short name of the repertory.
	 */
	public final void setShortcut(String shortName) {
		shortcut = shortName;
		this.modified = true;
	}

	/**
	 * Writes the repertory to given file.
	 * 
	 * @param repositivoryFile
	 *            File to write the data to.
	 * @return True on success; false otherwise.
	 */
	private boolean writeRepertoryFile(String repositivoryFile) {
		// ".rd" is added unless the name already has that extension, in any case.
		if (!FileUtils.getExtension(repositivoryFile).equalsIgnoreCase("rd")) {
			repositivoryFile += ".rd";
		}
		ArrayList data = new ArrayList();
		String baseName = FileUtils.getBaseName(repositivoryFile);
		// Every file name is written from this base name, whatever names were loaded, so a saved
		// repertory points to B_ref, B_rem, B_sym and so on.
		data.add(RepertoryManager.authorStartTag + this.author + RepertoryManager.authorEndTag
				+ "\n");
		data.add(RepertoryManager.combinationsStartTag + baseName + "_comb"
				+ RepertoryManager.combinationsEndTag + "\n");
		// Flags are written only when set, which matches loadFile treating a missing tag as the
		// default.
		if (this.rightToLeft) {
			data.add(RepertoryManager.rightToLeftAlignStartTag + "X"
					+ RepertoryManager.rightToLeftAlignEndTag + "\n");
		}
		data.add(RepertoryManager.historyStartTag + baseName + "_hist"
				+ RepertoryManager.historyEndTag + "\n");
		data.add(RepertoryManager.nameStartTag + this.repertoryName + RepertoryManager.nameEndTag
				+ "\n");
		data.add(RepertoryManager.referencesFileStartTag + baseName + "_ref"
				+ RepertoryManager.referencesFileEndTag + "\n");
		data.add(RepertoryManager.remedyFileStartTag + baseName + "_rem"
				+ RepertoryManager.remedyFileEndTag + "\n");
		data.add(RepertoryManager.remSymptomFileStartTag + baseName + "_remsym"
				+ RepertoryManager.remSymptomFileEndTag + "\n");
		data.add(RepertoryManager.sourcesFileStartTag + baseName + "_src"
				+ RepertoryManager.sourcesFileEndTag + "\n");
		data.add(RepertoryManager.symptomFileStartTag + baseName + "_sym"
				+ RepertoryManager.symptomFileEndTag + "\n");
		data.add(RepertoryManager.objectsStartTag + baseName + "_obj"
				+ RepertoryManager.objectsEndTag + "\n");
		data.add(RepertoryManager.objectSymptomsStartTag + baseName + "_objsym"
				+ RepertoryManager.objectSymptomsEndTag + "\n");
		data.add(RepertoryManager.searchDataFileNameStartTag + baseName + "_idx"
				+ RepertoryManager.searchDataFileNameEndTag + "\n");
		if (this.reverseAlpha) {
			data.add(RepertoryManager.useExpandBranchesStartTag + "X"
					+ RepertoryManager.useExpandBranchesEndTag + "\n");
		}
		data.add(RepertoryManager.maximumGradeStartTag + this.grade
				+ RepertoryManager.maximumGradeEndTag + "\n");
		data.add(RepertoryManager.nameShortCutStartTag + this.shortcut
				+ RepertoryManager.nameShortCutEndTag + "\n");
		data.add(RepertoryManager.mainSymptomsFileStartTag + baseName + "_mainsym"
				+ RepertoryManager.mainSymptomsFileEndTag + "\n");
		data.add(RepertoryManager.reversedmmFileStartTag + baseName + "_rmm"
				+ RepertoryManager.reversedmmFileEndTag + "\n");
		data.add(RepertoryManager.symptomTreeFileStartTag + baseName + "_tree"
				+ RepertoryManager.symptomTreeFileEndTag + "\n");
		data.add(RepertoryManager.symptomCommentsStartTag + baseName + "_symcom"
				+ RepertoryManager.symptomCommentsEndTag + "\n");
		if (this.categories != null && this.categories.size() > 0) {
			String buff = "";
			for (int i = 0; i < this.categories.size(); i++) {
				// Each category gets a trailing comma. loadFile drops the empty last part after
				// trimming.
				buff += this.categories.get(i) + ",";
			}
			data.add(RepertoryManager.synsStartTag + buff + RepertoryManager.synsStartTag + "\n");
		}
		if (!this.partialMatch) {
			data.add(RepertoryManager.editableStartTag + "X" + RepertoryManager.editableEndTag
					+ "\n");
		}
		// modeOne wins when both modes are set.
		if (this.modeOne) {
			data.add(RepertoryManager.remedyRelationsStartTag + "1"
					+ RepertoryManager.remedyRelationsEndTag + "\n");
		} else if (this.modeTwo) {
			data.add(RepertoryManager.remedyRelationsStartTag + "2"
					+ RepertoryManager.remedyRelationsEndTag + "\n");
		}
		if (this.entries == null || this.entries.size() == 0) {
			boolean status = true;
			try {
				FileUtils.writeLines(repositivoryFile, data, true);
			} catch (Exception e) {
				status = false;
			}
			return status;
		}
		for (int i = 0; i < this.entries.size(); i++) {
			data.add(RepertoryManager.repFiltersStartTag + "\n");
			data.add(RepertoryManager.repFiltersTextStartTag);
			data.add(((Header) this.entries.get(i)).name);
			data.add(RepertoryManager.repFiltersTextEndTag + "\n");
			data.add(RepertoryManager.repFiltersReplaceStartTag);
			data.add(((Header) this.entries.get(i)).value);
			data.add(RepertoryManager.repFiltersReplaceEndTag + "\n");
			data.add(RepertoryManager.repFiltersTypeStartTag);
			data.add(((Header) this.entries.get(i)).length + "");
			data.add(RepertoryManager.repFiltersTypeEndTag + "\n");
			if (((Header) this.entries.get(i)).flagged) {
				data.add(RepertoryManager.repFiltersCaseStartTag);
				data.add("X");
				data.add(RepertoryManager.repFiltersCaseEndTag + "\n");
			}
			data.add(RepertoryManager.repFiltersEndTag + "\n");
		}
		boolean status = true;
		try {
			FileUtils.writeLines(repositivoryFile, data, true);
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Applies orientation of this repertory on given component.
	 * 
	 * @param comp
	 *            Component to set orientation to.
	 */
	public final void applyOrientation(Component comp) {
		if (this.rightToLeft) {
			comp.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			return;
		}
		comp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	}

	/**
	 * Finds a source with given priority.
	 * 
	 * @param priority
	 *            The source priority.
	 * @return The found source or null if none found.
	 */
	public final Option findSource(int priority) {
		// Sources are matched by getPriority in a linear scan, and null is returned when none
		// matches.
		if (this.sources == null) {
			return null;
		}
		for (int i = 0; i < this.sources.size(); i++) {
			if (this.sources.get(i) != null && ((Option) this.sources.get(i)).getPriority() == priority) {
				return (Option) this.sources.get(i);
			}
		}
		return null;
	}

	/**
	 * Gets the list of remedies in this repertory.
	 * 
	 * @return List of remedies in this repertory.
	 */
	public final ArrayList getRemedyList() {
		return this.remedies.getEntries();
	}

	/**
	 * Gets the sorted list of remedies of the repertory.
	 * 
	 * @return List of sorted remedies.
	 */
	public final ArrayList getSortedRemedies() {
		return this.remedies.getSortedEntries();
	}
}
