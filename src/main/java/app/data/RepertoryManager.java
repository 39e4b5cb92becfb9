/*
 * Keeps the program's repertories and materia medica packs in two lists, loads both from tagged
 * list files in the constructor, and rewrites a list file when an entry is added or removed. The
 * constructor runs the loaders in a fixed order, after the view and data directory are set,
 * because each loaded Repertory and ContentPack is built from the view's resources and items. Most
 * lookups share the repertories list and currentIndex. selectedRepertory and activeRepertory cache
 * opened repertories, and the closing methods never reset them. Each list file holds one
 * <repertory> or <materia_medica> block per entry, each wrapping a <file_name> path.
 */
package app.data;

import app.archive.PatientStore;
import app.data.block.SortedItem;
import app.reader.Annotation;
import app.reader.ContentPack;
import app.symbols.DrugGroup;
import common.Capabilities;
import common.DebugLog;
import common.LabeledValues;
import common.ProgressThread;
import common.StringPair;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.FileUtils;
import common.dialogs.RepertorizationManager;
import common.dialogs.ResultsTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JFrame;

import prescriber.PrescriberView;

public final class RepertoryManager {
	
  /**
   * Returns the PatientStore that the constructor builds from the patients file name; the same
   * instance is returned on every call.
   */
  public final PatientStore getWindow() {
    return window;
  }
	
  /**
   * Depth-first search that appends every matching file to items in listing order. The match is
   * case-insensitive on "." plus the extension, so "rd" accepts "Kent.RD" but not "kentrd". A null
   * array, which listFiles gives for an unreadable or non-directory path, adds nothing.
   */
  private void findFilesByExtension(File files[], ArrayList items, String extension) {
  	if (files == null) return;
  	for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && files[i].getPath().toLowerCase().endsWith("."+extension.toLowerCase())) //$NON-NLS-1$ //$NON-NLS-2$
  			items.add(files[i]);
  		else if (files[i].isDirectory())
  			findFilesByExtension(files[i].listFiles(), items, extension);
  	}
  }
  
  public final PrescriberView getView() {
    return view;
  }
  
  /**
   * Selections 1 to 3 map to the three stored name slots. Any other value gives null, and so does
   * a slot that setSelectedNames has never filled.
   */
  public final ArrayList getSelectedNames(byte selection) {
    if (selection == 1) return selectedNames1;
    else if (selection == 2) return selectedNames2;
    else if (selection == 3) return selectedNames3;
    return null;
  }
  
  /**
   * Clears the indexed flag on every repertory, then sets it again on each one whose name is in
   * the chosen slot. An unknown or empty slot returns before the clear, so the current flags stay.
   * Names with no matching repertory are ignored.
   */
  public final void applySelectedNames(byte selection) {
  	ArrayList selectedNames = null;
  	if ( (selectedNames=getSelectedNames(selection)) == null ) return;
  	clearSelections();
  	for (int i=0;i<selectedNames.size();i++) {
  	  for (int p=0;p<repertories.size();p++)
  		  if (((Repertory) repertories.get(p)).getRepertoryName().equals(selectedNames.get(i)))
  			  ((Repertory) repertories.get(p)).setIndexed(true);
  	}  	  
  }
  
  /**
   * Each call gives the slot a fresh list and copies the names into it, so later changes to the
   * caller's list do not reach the stored one. A selection outside 1 to 3 leaves all three slots
   * unchanged.
   */
  public final void setSelectedNames(ArrayList names, byte selection) {

    ArrayList list = null;
    
    if (selection == 1) {
      selectedNames1 = new ArrayList(); 
      list = selectedNames1;
    }
    if (selection == 2) {
      selectedNames2 = new ArrayList(); 
      list = selectedNames2;
    }    
    if (selection == 3) {
      selectedNames3 = new ArrayList(); 
      list = selectedNames3;
    }    
    
    if (list == null) return;
    list.clear(); 
    for (int i = 0; i < names.size(); i++)
      list.add(names.get(i));
    
  }
  
  /**
   * Sets the indexed flag on every repertory with this exact name. Unlike applySelectedNames, the
   * flags of other repertories are left as they were.
   */
  public final void selectByName(String name, boolean listActions) {
    for (int i = 0; i < repertories.size(); i++) {
      if (repertories.get(i) != null && ((Repertory) repertories.get(i)).getRepertoryName().equals(name))
        ((Repertory) repertories.get(i)).setIndexed(true);
    }
  }
  
  /**
   * The cached repertory is reused while its name equals the case view's default repertory.
   * Otherwise the first repertory with that name is opened and cached. If no name matches, the
   * previously cached repertory is returned unchanged, or null when nothing is cached.
   */
  public final Repertory getSelectedRepertory(JFrame frame) {
  	String selectedName = view.getCaseView().getDefaultRepertory();
  	if (selectedRepertory==null || !selectedRepertory.getRepertoryName().equals(selectedName)) {
			for (int i = 0; i < repertories.size(); i++) {
  			if (repertories.get(i) != null && ((Repertory) repertories.get(i)).getRepertoryName().equals(selectedName)) {
  				((Repertory) repertories.get(i)).openRepertory(frame);
  				selectedRepertory = (Repertory) repertories.get(i);
  				break;
  			}
  		}  		
  	}
  	return selectedRepertory;
  }

  /**
   * While the cached repertory reports that it is loading, it is returned without a scan. In every
   * other case the first repertory with mode two is opened again and cached. If no repertory has
   * mode two, the old cache is returned unchanged, which may be null.
   */
  public final Repertory getActiveRepertory(JFrame frame) {
  	if (activeRepertory == null || !activeRepertory.isLoading()) {
			for (int i = 0; i < repertories.size(); i++) {
  			if (repertories.get(i) != null && ((Repertory) repertories.get(i)).getModeTwo()) {
  				((Repertory) repertories.get(i)).openRepertory(frame);
  				activeRepertory = (Repertory) repertories.get(i);
  				break;
  			}
  		}  		
  	}
  	return activeRepertory;
  }
  
  /**
   * Works in two phases. First, for each current symptom whose index appears in remedyIds and
   * whose owner has a non-empty symptom source list, any matching child records that symptom's
   * serial under its owner. Second, each owner's source list is queried with the remedy index and
   * its serials. Returns the largest item count of a first retrieved entry across owners, or -1
   * when nothing is retrieved. Every retrieved entry is appended to hits when hits is not null.
   */
  public final int collectMatches(String search, String remcode, int remedyIds[], ArrayList hits) {

  	int maxDegree = -1;
  	
  	// This local list shadows the field. It holds only the owners of matched symptoms, in
  	// first-seen order, and indexes.get(n) holds the serial list for repertories.get(n).
  	ArrayList repertories = new ArrayList();
  	ArrayList indexes = new ArrayList();
  	
  	for (int i = 0; i < dataModel.getCurrentSymptoms().size(); i++) {
      for (int j = 0; j < remedyIds.length; j++) {
        // A symptom whose index is listed twice in remedyIds is visited twice. The contains check
        // further down keeps its serial from being stored twice.
        if ( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).index == remedyIds[j] ) {        
        	if ( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).getOwner() == null ) continue;
        	if ( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).getOwner().getSymptomSourceList().count() <= 0 ) continue;
      		for (int g = 0; g < ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).children.size(); g++) {

            // an item matches by text first, otherwise by tooltip
            if (search == null || ((SortedItem) ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).children.get(g)).info.name.equals(search) == false) {
              // When the name check fails, a null remcode skips the child. A non-null remcode lets
              // the child match through its fullName instead.
              if (remcode == null) continue;
              if ( ((SortedItem) ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).children.get(g)).info.fullName.equals(remcode) == false ) continue;
            }  
        
          	// Linear search by equals for the owner's slot. A new owner gets a new slot with an
          	// empty serial list, so both parallel lists grow together.
          	int repertoryIndex = -1;
          	for (int n = 0; n < repertories.size(); n++) {
            	if ( ((Repertory) repertories.get(n)).equals( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).getOwner() ) ) {
            	  repertoryIndex = n;
            	  break;
            	}
          	}	
          	if (repertoryIndex == -1) {
          	  repertories.add( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).getOwner() );
          	  repertoryIndex = repertories.size() - 1;
            	indexes.add(new ArrayList());	
          	}
        
        	  // contains compares by equals, so the boxed serial is added only once per repertory.
        	  if ( ((ArrayList) indexes.get(repertoryIndex)).contains( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).serial ) == false )
        	  	((ArrayList) indexes.get(repertoryIndex)).add( new Integer( ((DrugGroup) dataModel.getCurrentSymptoms().get(i)).serial ) );
        
      		}
        }	       
      }
  	}  	
  	
	ArrayList retrieved = null;

    for (int p = 0; p < repertories.size(); p++) {

      // A non-null search always selects the remedy through findRemedyIndex, even when the symptom
      // matched only through remcode. remcode is used only when search is null.
      if (search != null) {
        retrieved = ((Repertory) repertories.get(p)).getSymptomSourceList().findEntries(
                         (short) ((Repertory) repertories.get(p)).findRemedyIndex(search),
                         (ArrayList) indexes.get(p));
      } else {
        retrieved = ((Repertory) repertories.get(p)).getSymptomSourceList().findEntries(
                         (short) ((Repertory) repertories.get(p)).lookupRemedy(remcode),
                         (ArrayList) indexes.get(p));
      }

        if (retrieved != null && retrieved.size() != 0) {

          // The degree is read from the first retrieved entry of each repertory only. For example,
          // first entries with 3 items in one repertory and 5 in another give 5.
          if ( ((RepertorizationEntry) retrieved.get(0)).getItems().size() > maxDegree ) {
            maxDegree = ((RepertorizationEntry) retrieved.get(0)).getItems().size();
          }

          if (hits != null) {
            for (int k = 0; k < retrieved.size(); k++) {
              hits.add(retrieved.get(k));
            }
          }  
        }
    
    }
  
  	return maxDegree;

  }
  
  /**
   * Delegates to the repertory at index, passing this manager along. An index outside the list
   * throws from ArrayList.get.
   */
  public final ArrayList searchRepertoryInList(String search, ArrayList selectedList, int index, boolean partial) {
    return ((Repertory) repertories.get(index)).filterCandidates(search, selectedList, this, partial);
  }

  public final ArrayList searchRepertory(String search, int index, boolean partial) {
  	return ((Repertory) repertories.get(index)).searchWords(search, this, partial);
  }
  
  /**
   * Counts only non-null repertories whose indexed flag is set.
   */
  public final int countActiveRepertories() {
    int activeCount = 0;
    for (int i=0;i<repertories.size();i++) {
      if (repertories.get(i)!=null && ((Repertory) repertories.get(i)).getIndexed())
        ++activeCount;  		
  	}
  	return activeCount;
  }
  
  /**
   * Scans indexDir recursively for .rd files. A path already in the list is skipped and counted in
   * neither total. Every other file is built once to check isReady and then passed to
   * addRepertory, which returns null on success. The summary puts the two counts between messages
   * 12, 13 and 14; for example, three new files with one not ready give 2 imported and 1 not
   * imported.
   */
  public final String importRepertories(String indexDir) {
  	File indexBranch = new File(indexDir);
  	ArrayList files = new ArrayList();
  	findFilesByExtension(indexBranch.listFiles(), files, "rd"); //$NON-NLS-1$
  	int repertoriesImportedCount = 0;
  	int repertoriesNotImportedCount = 0;
  	for (int n = 0; n < files.size(); n++) {
  	  boolean found = false;
  	  for (int p = 0; p < repertories.size(); p++) {
        if ( ((Repertory) repertories.get(p)).getFilePath().equals( ((File) files.get(n)).getAbsolutePath() ) ) {
          found = true;
          break;
        }
  	  }
  	  if (found == true) continue;
      // This instance only probes readiness and is not stored. addRepertory builds the instance
      // that enters the list.
      Repertory repertory = new Repertory(((File) files.get(n)).getAbsolutePath(), Capabilities.isEnabled(), view.resources, view.items);
      if (repertory.isReady()) {
        if (addRepertory( ((File) files.get(n)).getAbsolutePath(), dataDir ) == null ) 
          ++repertoriesImportedCount;
        else
          ++repertoriesNotImportedCount;
      } else 
          ++repertoriesNotImportedCount;
  	}
  	return messages.strings[12]+" "+repertoriesImportedCount + " "+messages.strings[13]+" "+repertoriesNotImportedCount+" "+messages.strings[14]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }  	
  
  /**
   * Case-insensitive linear search in which the first matching key wins. Returns null when no key
   * matches, or when the matching entry's value is null.
   */
  public final String getRemedyData(String shortCut) {
    for (int i = 0; i < remedyInfos.size(); i++) {
      if (remedyInfos.get(i) != null && ((KeyValue) remedyInfos.get(i)).key.equalsIgnoreCase(shortCut)) {
        return ((KeyValue) remedyInfos.get(i)).value;
      }
    }
  	return null;
  }  

  /**
   * Reads rems.xml from the data directory. A read exception or null content returns quietly and
   * leaves remedyInfos empty. Each <rem_info> block becomes one KeyValue: the key is its remname
   * text and the value is its remdata text trimmed, or null when remdata is absent.
   */
  private void loadRemedyData() {
    String data = null;
    try {
      data = FileUtils.readFile(dataDir+"rems.xml","\n"); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      return;
    }
    if (data == null) return;
      
    ArrayList items = TextCodec.extractAllBetween(data, "<rem_info>", "</rem_info>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    for (int i = 0; i < items.size(); i++) {
      KeyValue keyValue = new KeyValue(this);
      keyValue.key = TextCodec.extractBetween( (String) items.get(i), "<remname>", "</remname>", 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      String remData = TextCodec.extractBetween( (String) items.get(i), "<remdata>", "</remdata>", 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      keyValue.value = remData == null ? null : remData.trim();
  	  remedyInfos.add(keyValue);
    }
  }
 
  /**
   * Each .xml file found under dir is parsed once here to test validity and then handed to
   * importMateriaMedica, which parses it again and stores it. The summary uses messages 15, 16 and
   * 17 around the two counts.
   */
  public final String importXmlFiles(String dir) {
  	File startFile = new File(dir);
  	ArrayList files = new ArrayList();
  	findFilesByExtension(startFile.listFiles(), files, "xml"); //$NON-NLS-1$
  	int materiaMedicaImportedCount = 0;
  	int materiaMedicaNotImportedCount = 0;
  	for (int n = 0; n < files.size(); n++) {
      ContentPack newMateriaMedica = null;

      try {
        newMateriaMedica = new ContentPack(((File) files.get(n)).getAbsolutePath(), view);
      } catch (Exception e) {
        DebugLog.logException(e);
      }

      // A constructor exception has already been logged and leaves newMateriaMedica null, so that
      // file counts as not imported.
      if (newMateriaMedica == null || newMateriaMedica.isValid() == false) {
        materiaMedicaNotImportedCount++;
        DebugLog.logEntryWithId("#002", "Could not import "+((File) files.get(n)).getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$	
        continue;
      }
  		
  	// An exception thrown by importMateriaMedica is logged, and that file is counted in neither
  	// total.
  	try {
  		if (importMateriaMedica(((File) files.get(n)).getAbsolutePath()) == null)
  			materiaMedicaImportedCount++;
  		else {
  			materiaMedicaNotImportedCount++;
  			DebugLog.logEntryWithId("#002", "Could not import "+((File) files.get(n)).getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
  		}
  	  } catch (Exception e) {
        DebugLog.logException(e);
      }
  		
  	}
  	return messages.strings[15]+" "+materiaMedicaImportedCount + " "+messages.strings[16]+" "+materiaMedicaNotImportedCount+" "+messages.strings[17]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
  
  public final int getCurrentIndex() {
    return currentIndex;
  }
     
  public final ArrayList getMateriaMedica() {
  	return materiaMedicaList;
  }
  
  /**
   * Exact, case-sensitive match on the repertory name. The first match wins, and -1 means no
   * repertory has that name.
   */
  public final int indexOfRepertory(String name) {
    for (int i=0;i<repertories.size();i++) {
      if (((Repertory) repertories.get(i)).getRepertoryName().equals(name))
        return i;
    }
    return -1;
  }
  
  /**
   * Compares against every record label of every loaded pack, not against the sourceNames list.
   */
  public final boolean containsSourceName(String source) {
    for (int i=0;i<materiaMedicaList.size();i++) {
      for (int j=0;j<((ContentPack) materiaMedicaList.get(i)).getRecords().size();j++) {
        if (((Annotation) ((ContentPack) materiaMedicaList.get(i)).getRecords().get(j)).label.equals(source))
          return true;
      }
    }
    return false;
  }

  /**
   * With modeOne false every name is returned. With modeOne true only repertories reporting mode
   * one are included. List order is kept in both cases.
   */
  public final ArrayList getRepertoryNames(boolean modeOne) {
    ArrayList names = new ArrayList();
    for (int i=0;i<repertories.size();i++) {
      if (modeOne == false || (modeOne && ((Repertory) repertories.get(i)).getModeOne()) ) {
        names.add(((Repertory) repertories.get(i)).getRepertoryName());
      }  
    }  
    return names;      
  }  
 
  public final ArrayList getMateriaMedicaNames() {
    ArrayList names = new ArrayList();
    for (int i=0;i<materiaMedicaList.size();i++) {
      names.add(((ContentPack) materiaMedicaList.get(i)).getName());
    }  
    return names;  	
  }
 
  /**
   * Returns null on success, otherwise a message to show. An invalid pack, or an exception while
   * building it, gives message 21. A pack whose name equals a loaded pack's name, ignoring case,
   * has its records cleared and gives message 22. On success the pack is appended and the whole
   * materia medica list file is rewritten.
   */
  public final String importMateriaMedica(String fileName) {
  ContentPack newMateriaMedica = null;

  try {
    newMateriaMedica = new ContentPack(fileName, view);
    if (!newMateriaMedica.isValid()) return messages.strings[21];

    try {
      String contentType = newMateriaMedica.getContentType();
      // For example, a content type of "a;b" registers "a" and "b" as source names. A failure in
      // this step, such as a null content type, is logged and the import carries on.
      String[] tokens = contentType.split(";");
      for (String type: tokens) addSourceName(type);
    } catch (Exception e) {
        DebugLog.logException(e);
    }
  } catch (Exception e) {
    DebugLog.logException(e);
    return messages.strings[21];
  }

  // Source names registered above stay registered even when the pack is rejected here as a
  // duplicate.
  for (int p = 0; p < materiaMedicaList.size(); p++) {
    if ( ((ContentPack) materiaMedicaList.get(p)).getName().equalsIgnoreCase(newMateriaMedica.getName())) {
      newMateriaMedica.clearRecords();
      return messages.strings[22];
    }
  }	

  materiaMedicaList.add(newMateriaMedica);
 
  saveMateriaMedica(materiaMedicaFile);
  return null;
}
	  
  /**
   * Saves the name of the repertory at currentIndex, then moves currentIndex to the position of
   * the active repertory. currentIndex must be in range on entry. If the active repertory is not
   * found in the list, currentIndex stays as it was.
   */
  public final void saveSelection(JFrame frame) {
  	savedRepertoryName = ((Repertory) repertories.get(currentIndex)).getRepertoryName();
  	Repertory repertory = getActiveRepertory(frame);
  	for (int i = 0; i < repertories.size(); i++) {
  		if (repertories.get(i) == getActiveRepertory(frame)) {
  			currentIndex = i;
  			break;
			}
  	}  
  }
  
  /**
   * Does nothing until saveSelection has stored a name. Otherwise it selects the first repertory
   * with that name through selectRepertory. The saved name is kept, so a second call selects the
   * same repertory again.
   */
  public final void restoreSelection(JFrame frame) {
  	if (savedRepertoryName == null) return;
		Repertory repertory = getActiveRepertory(frame);
  	for (int i = 0; i < repertories.size(); i++) {
  		if (repertories.get(i) != null && ((Repertory) repertories.get(i)).getRepertoryName().equals(savedRepertoryName)) {
  			currentIndex = i;
  			selectRepertory(frame, i);
  			break;
			}
  	}  
  }
 
  /**
   * Returns null on success or a message otherwise. A missing file gives message 18. A path
   * already listed, or a built repertory whose name is already present, gives message 19, and the
   * rejected instance is reset. The repertory joins the in-memory list before the list file is
   * read and rewritten, and the toolbar refreshes only after a successful write.
   */
  public final String addRepertory(String fileName, String baseDir) {
    //Save Repertory...
    if (new File(fileName).exists() == false) return messages.strings[18];

    boolean found = false;
    for (int i=0;i<repertories.size();i++) {
      if ( ((Repertory) repertories.get(i)).getFilePath().equals(fileName) ) {
        found = true;
        break;
      }  
    }
    if (found) return messages.strings[19];	
  
    Repertory repertory = new Repertory(fileName, Capabilities.isEnabled(), view.resources, view.items);

    if (indexOfRepertory(repertory.getRepertoryName()) != -1) {
      repertory.reset();
      return messages.strings[19];
    }	
 
    repertories.add(repertory);
 
    ArrayList lines = null;
    try {
      lines = FileUtils.readLines(repertoryFile);
      // readLines output gets a newline back on each line, so the old lines and the
      // "\n"-terminated lines added below stay on separate lines when written.
      for (int i=0;i<lines.size();i++) 
      	lines.set(i,(String) lines.get(i) + "\n"); //$NON-NLS-1$
    } catch (Exception e) {
      return messages.strings[20]+e.getMessage();
    }
    
    lines.add("<repertory>\n"); //$NON-NLS-1$
 
	// A path inside baseDir is stored relative to the install marker. For example, baseDir
	// "/opt/app/data/" and "/opt/app/data/kent.rd" give "$INSTALL_DIR$/kent.rd", which
	// loadRepertories expands back against its own baseDir.
	if (fileName.startsWith(baseDir)) {
		fileName = "$INSTALL_DIR$/"+fileName.substring(baseDir.length()); //$NON-NLS-1$
		char separatorChar = File.separatorChar;
	}		

    lines.add("\t" + fileNameStartTag + fileName + fileNameEndTag + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    lines.add(repertoryEndTag + "\n"); //$NON-NLS-1$
 
    try {
      FileUtils.writeLines(repertoryFile, lines, true);
    } catch (Exception e) {
      return e.getMessage();
    }
    
    view.updateToolbar();
  
    return null;
  }

  /**
   * Only the first group whose label is a prefix of search is used, so group order matters. Groups
   * "head" then "headache" with search "headache x" give the values of "head". No match gives an
   * empty list, and search must not be null.
   */
  public final ArrayList getSynonyms(String search) {
    ArrayList items = new ArrayList();
    for (int i=0;i<synonymGroups.size();i++) {
      if (search.startsWith( ((LabeledValues) synonymGroups.get(i)).label ) ) {
        items.addAll(Arrays.asList(((LabeledValues) synonymGroups.get(i)).values));
        break;  
      }
    }  
  	return items;
  }  
  
  public final Repertory getRepertory(int index) {
    return (Repertory) repertories.get(index);
  }  
  
  public final Repertory findRepertory(String name) {
  	int index = indexOfRepertory(name);
  	if (index == -1) return null;
    return (Repertory) repertories.get(index);
  }
   
  /**
   * Returns null when currentIndex is outside the list. With an empty list and currentIndex 0,
   * size-1 is -1, which is less than 0, so the result is null.
   */
  public final Repertory getCurrentRepertory( ) {
    if (repertories.size()-1 < currentIndex || currentIndex < 0) return null;	
    return (Repertory) repertories.get(currentIndex);
  }
  
  /**
   * A missing list file is logged and gives an empty list. Each <repertory> block's file_name is
   * expanded against baseDir, and the repertory is kept only if it reports ready. Any exception
   * clears the partial result, so a single failure returns an empty list.
   */
  private ArrayList loadRepertories(String fileName, String baseDir) {
  	if (FileUtils.fileExists(fileName) == false) {
  		DebugLog.logKeyValue("#001", fileName); //$NON-NLS-1$
  		return new ArrayList();
  	}	
  	ArrayList newRepertories = new ArrayList();
  	try {
      String data = FileUtils.readFile( fileName, "\n"); //$NON-NLS-1$
      String repertoryData = ""; //$NON-NLS-1$
      int offset = -1;
      // offset starts at -1. Each pass extracts the block found from offset+1 and then moves
      // offset to the next "<repertory>" at or after that point, so blocks at 0 and 60 are read
      // from positions 0 and 1. The loop ends once extraction returns null.
      while (repertoryData != null) {
      	repertoryData = TextCodec.extractBetween(data, "<repertory>", repertoryEndTag, offset+1); //$NON-NLS-1$
     	  offset = data.indexOf("<repertory>", offset+1); //$NON-NLS-1$
      	if (repertoryData == null) continue;	
      	String dataFilePath = TextCodec.extractBetween(repertoryData, fileNameStartTag, fileNameEndTag, 0);
        dataFilePath = FileUtils.expandInstallDir(dataFilePath, baseDir);
        Repertory repertory = new Repertory(dataFilePath, Capabilities.isEnabled(), view.resources, view.items);
        if (repertory.isReady()) {
          newRepertories.add(repertory);
          // The default is set only while it is null or empty, so the first ready mode-one
          // repertory in file order becomes the default.
          if ( (view.getCaseView().getDefaultRepertory() == null || view.getCaseView().getDefaultRepertory().equals("")) && //$NON-NLS-1$
          	  repertory.getModeOne())
        	  view.getCaseView().setDefaultRepertory(repertory.getRepertoryName());
		}
      } 
    
    } catch (Exception e) {
      newRepertories.clear();
      e.printStackTrace();
    }  
    return newRepertories;  
  }
 
  
  /**
   * Pushes the current symptom list onto the undo history.
   */
  public final void loadSymptomTree() {
  	symptomTree.pushState(dataModel.getCurrentSymptoms());
  }
  /**
   * Applies an undo step of the history to the current symptom list.
   */
  public final void refreshSymptomTree() {
  	symptomTree.undo(dataModel.getCurrentSymptoms());
  }
  public final void clearSymptomTree() {
  	symptomTree.clear();
  }
  public final RepertorizationManager getDataModel() {
  	return dataModel;
  }
  /**
   * Applies a redo step of the history to the current symptom list.
   */
  public final void updateSymptomTree() {
  	symptomTree.redo(dataModel.getCurrentSymptoms());
  }  
  
  /**
   * Keeps names unique and in the order they were first registered.
   */
  private void addSourceName(String name) {
    if (!sourceNames.contains(name)) sourceNames.add(name);
  }

  /**
   * Returns a new list holding copies of the stored references, so callers cannot add to or remove
   * from the stored names.
   */
  public final ArrayList getSourceNames() {
    ArrayList fields = new ArrayList();
    for (String value: (ArrayList<String>) sourceNames) {
      fields.add(value);
    }
    return fields;
  }

  /**
   * Appends straight to materiaMedicaList. The per-block loop walks offsets the same way as
   * loadRepertories. The content types of each pack are registered, and content-type errors are
   * swallowed. A non-PDF pack is kept only when a language text file can be chosen for it. An
   * exception while building one pack skips that pack and does not stop the loop.
   */
  private void loadMateriaMedica(String fileName, String baseDir) {
  	if (FileUtils.fileExists(fileName) == false) {
  		DebugLog.logKeyValue("#001", fileName); //$NON-NLS-1$
  		return;
  	}	
  	ArrayList newMateriaMedica = new ArrayList();
  	try {
  		String data=null;
  		if ( (data=FileUtils.readFile(fileName,"\n"))==null) return; //$NON-NLS-1$
      String materiaMedicaData = ""; //$NON-NLS-1$
      int offset = -1;
      while (materiaMedicaData != null) {
      	materiaMedicaData = TextCodec.extractBetween(data, "<materia_medica>", materiaMedicaEndTag, offset+1); //$NON-NLS-1$
    	  offset = data.indexOf("<materia_medica>", offset+1); //$NON-NLS-1$
      	if (materiaMedicaData == null) continue;	
      	String dataFilePath = TextCodec.extractBetween(materiaMedicaData, materiaMedicaFileStartTag, materiaMedicaFileEndTag, 0);
        try {
      	  dataFilePath = FileUtils.expandInstallDir(dataFilePath,baseDir);
          ContentPack newContentPack = new ContentPack(dataFilePath, view);

          try {
            String contentType = newContentPack.getContentType();
            if (contentType != null) {
              String[] tokens = contentType.split(";");
              for (String type: tokens) addSourceName(type);
            }
          } catch (Exception e) { }

          // For example, if the first record's file starts with 'X', the first entry of view.items
          // beginning with 'X' becomes the pack's text file.
          if (newContentPack.isPdfPack() == false) {
            // pick the text file whose first character matches the first record's contents; skip the pack if none does
            try {
              String contents = FileUtils.readFile( ((Annotation) newContentPack.getRecords().get(0)).name, "/n"); //$NON-NLS-1$
              // Empty contents make charAt throw, and the catch below then skips the pack.
              char ch = contents.charAt(0);
              boolean hasLanguageMapping = false;
              for (int k=0;k<view.items.size();k++) {
                if (ch == ((String) view.items.get(k)).charAt(0) ) {
                  hasLanguageMapping = true;
                  newContentPack.setTextFile((String) view.items.get(k));
                  break;
                }
              }
              // This continue restarts the outer while loop, so the pack never reaches
              // materiaMedicaList.
              if (hasLanguageMapping == false) continue;
            } catch (Exception e) { 
              continue;
            }
          }

          materiaMedicaList.add(newContentPack);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } 
    
    } catch (Exception e) {
      newMateriaMedica.clear();
      e.printStackTrace();
    }  
  }  
  
  /**
   * Writes one line per repertory holding each stored file path as it is. On failure, message 23
   * is shown with the file name.
   */
  private ArrayList saveRepertories(JFrame frame, String fileName) {
  	ArrayList newRepertories = new ArrayList();
  	try {
      String data = ""; //$NON-NLS-1$
      for (int i = 0; i < repertories.size(); i++) {
    	  data += "<repertory>" + fileNameStartTag + ((Repertory) repertories.get(i)).getFilePath() + fileNameEndTag + repertoryEndTag + "\n"; //$NON-NLS-1$	
      }
      FileUtils.writeFile(fileName, data, true);
  	} catch (Exception e) {
  		newRepertories.clear();
      e.printStackTrace();
      ResultsTable.showMessageDialog(frame, messages.strings[23]+" "+fileName); //$NON-NLS-1$
  	}  
    return newRepertories;  
  }
 
  /**
   * Returns null after a successful write, or message 24 with the file name when writing throws.
   */
  private String saveMateriaMedica(String fileName) {
    try {
        String data = ""; //$NON-NLS-1$
        for (int i = 0; i < materiaMedicaList.size(); i++)
    	    data += "<materia_medica>" + materiaMedicaFileStartTag + ((ContentPack) materiaMedicaList.get(i)).getFilePath() + materiaMedicaFileEndTag + materiaMedicaEndTag + "\n"; //$NON-NLS-1$	
    	
      FileUtils.writeFile(fileName, data, true);
    } catch (Exception e) {
      e.printStackTrace();
      return messages.strings[24]+" "+fileName; //$NON-NLS-1$
    }
    return null;
  }
  
  /**
   * The pack's records are cleared before the pack leaves the list, and the rewritten list file's
   * result is passed back to the caller.
   */
  public final String removeMateriaMedica(int index) {
    ((ContentPack) materiaMedicaList.get(index)).clearRecords();
    materiaMedicaList.remove(index);
  	return saveMateriaMedica(materiaMedicaFile);
  }  
  
  /**
   * closeRepertory resets the entry only when it is uncached and hidden. currentIndex is then
   * adjusted so it still refers to the same entry after removal. With currentIndex 3, removing 1
   * gives 2, removing 3 gives 0, and removing 5 leaves 3. After the list file is rewritten,
   * repertory 0 is shown.
   */
  public final void removeRepertory(JFrame frame, int index) {
  	closeRepertory(index);
  	if (currentIndex == index) currentIndex = 0;
  	else if (index < currentIndex) currentIndex--;
    repertories.remove(index);
  	view.updateToolbar();		
   	saveRepertories(frame,repertoryFile);
  	showRepertory(frame, 0);
  	view.updateToolbar();
  }
  
  /**
   * An index past the end does nothing. Otherwise the repertory is opened and the view refreshed,
   * and the toggle is disabled only for a right-to-left repertory.
   */
  private void showRepertory(JFrame frame, int index) {
    if (index > repertories.size()-1) return;
    ((Repertory) repertories.get(index)).openRepertory(frame);
    view.clearHistory();
    view.rebuildResultTree();
    view.updateMenuVisibility();
    if (repertories.get(index) != null && ((Repertory) repertories.get(index)).getRightToLeft()) 
      view.setToggleEnabled(false);
    else 
      view.setToggleEnabled(true);
  }
  public final int getRepertoryCount() {
  	return repertories.size();
  }
  
  public final void clearSelections() {
    for (int i = 0; i < repertories.size(); i++)
      ((Repertory) repertories.get(i)).setIndexed(false);
  }
  
  /**
   * The repertory is reset only if neither cache holds it and all of its components are hidden.
   */
  public final void closeRepertory(int index) {
  	if (repertories.get(index) != selectedRepertory && repertories.get(index) != activeRepertory && ((Repertory) repertories.get(index)).allComponentsHidden()) 
  		((Repertory) repertories.get(index)).reset();
  }	
  
  /**
   * Resets only list entries equal to rep, and only when rep is not cached and all of its
   * components are hidden.
   */
  public final void closeOtherRepertories(Repertory rep) {
    for (int i = 0; i < repertories.size(); i++)
  	  if (((Repertory) repertories.get(i)).equals(rep) && !rep.equals(selectedRepertory) && !rep.equals(activeRepertory) && rep.allComponentsHidden()) 
  		  ((Repertory) repertories.get(i)).reset();
  } 
  
  /**
   * Waits for the outgoing repertory, marks it indexed, switches currentIndex, closes inactive
   * repertories, then shows the new one and clears its indexed flag. Exceptions from an
   * out-of-range old index are swallowed in both guarded steps.
   */
  public final void selectRepertory(JFrame frame, int index) {
  	try {
      // wait until the current repertory is no longer busy
      while (((Repertory) repertories.get(currentIndex)).getBusy() == true);
    
  	} catch (Exception e) { }
   
  	try {
      ((Repertory) repertories.get(currentIndex)).setIndexed(true);
  	} catch (Exception e) { }

    // currentIndex is assigned before the range check, so an out-of-range index makes
    // getCurrentRepertory return null afterwards.
    currentIndex = index;

    closeInactiveRepertories();
    
    if (index > repertories.size() - 1) return;
    showRepertory(frame, index);
    
    ((Repertory) repertories.get(index)).setIndexed(false);
  }
 
  /**
   * Maps each line of the file to its zero-based line number. With repeated lines the later
   * position wins, because put replaces the value; lines "a", "b", "a" give a=2 and b=1. A read
   * failure leaves wordIndex null.
   */
  private void loadWordIndex(String fileName) {
    try {
      ArrayList indexedWords = FileUtils.readLines(fileName);
      wordIndex = new Hashtable();
      for (int i=0;i<indexedWords.size();i++) {
      	wordIndex.put(indexedWords.get(i),Integer.valueOf(i));
      }	
    } catch (Exception e) { }
  }
 
  /**
   * Resets every repertory except the current one and the two cached ones, and only those whose
   * components are all hidden.
   */
  public final void closeInactiveRepertories() {
    for (int i = 0; i < repertories.size(); i++)
  	  if (i != currentIndex && repertories.get(i) != selectedRepertory && repertories.get(i) != activeRepertory && ((Repertory) repertories.get(i)).allComponentsHidden()) 
  		  ((Repertory) repertories.get(i)).reset();
  }  
  
  public final SearchHelper getSearchHelper() {
    return searchHelper;
  }

  public final Hashtable getWordIndex() {
    return wordIndex;
  }
  
  /**
   * Each <note> block becomes a StringPair holding its description as key and its text as value. A
   * missing notes file is logged, and a parse exception keeps the notes added before it.
   */
  private void loadNotes() {
	  if (!new File(dataDir+notesFileName).exists()) {
		  DebugLog.logKeyValue("#001", dataDir+notesFileName); //$NON-NLS-1$
		  return;
	  }
	  try {
		  String data = FileUtils.readFile(dataDir+notesFileName,"\n"); //$NON-NLS-1$
		  ArrayList noteFragments = TextCodec.extractAllBetween(data, noteStartTag, noteEndTag);
		  for (int i = 0; i < noteFragments.size(); i++) {
			  StringPair note = new StringPair();
			  note.key = TextCodec.extractBetween( (String) noteFragments.get(i), descriptionStartTag, descriptionEndTag, 0);
			  note.value = TextCodec.extractBetween( (String) noteFragments.get(i), textStartTag, textEndTag, 0);
			  notes.add(note);
		  }
	  }	catch (Exception e) {
	    e.printStackTrace();
	  }
  }
  
  /**
   * Writes the tag layout that loadNotes reads back. A null key or value is appended as the text
   * "null".
   */
  public final void saveNotes() {
	  StringBuilder notesData = new StringBuilder();
	  for (int i = 0; i < notes.size(); i++) {
          notesData.append( noteStartTag );
          notesData.append("\n"); //$NON-NLS-1$
          notesData.append( descriptionStartTag );
          notesData.append( ( (StringPair) notes.get(i)).key );
          notesData.append( descriptionEndTag );
          notesData.append("\n"); //$NON-NLS-1$
          notesData.append( textStartTag );
          notesData.append( ( (StringPair) notes.get(i)).value );
          notesData.append( textEndTag );
          notesData.append("\n"); //$NON-NLS-1$
          notesData.append( noteEndTag );
          notesData.append("\n"); //$NON-NLS-1$
	  }	
	  try {
      FileUtils.writeFile(dataDir+notesFileName, notesData.toString(), true);  
	  } catch (Exception e) {
	    e.printStackTrace();
	  } 
  }  
  
  public final ArrayList getLanguages() {
	  return languages;
  }  
 
  /**
   * Checks the top-level entries of every filesystem root. Each path ending in a separator plus
   * "books" is copied into the data directory's books folder, and that folder is then imported in
   * full. Packs already loaded are rejected as duplicates by name, and any exception ends the scan
   * quietly.
   */
  public final void importBooksFromDrives() {
    try {
      File roots[] = File.listRoots();
      for (int i=0;i<roots.length;i++) {
        File files[] = roots[i].listFiles();
        if (files == null) continue;
        for (int j=0;j<files.length;j++) {
          if (files[j].getAbsolutePath().endsWith(FileUtils.getSeparatorChar()+"books")) { //$NON-NLS-1$
          FileUtils.copyDirectory(files[j].getAbsolutePath(), dataDir+"books"); //$NON-NLS-1$
          importXmlFiles(dataDir+"books"); //$NON-NLS-1$
          }
        }	
      }	
    } catch (Exception e) { }
  }
  
  /**
   * A progress thread runs for the duration of verifyFiles and is cancelled in finally, even when
   * verifyFiles throws. A null fileName verifies the repertory's own file path.
   */
  public static ArrayList searchSingleRepertory(Repertory rep, String fileName) {
	    ProgressThread progress=null;
	    try {
	    	progress=new ProgressThread(100,null);
	    	progress.start();
	    	return rep.verifyFiles(fileName==null?rep.getFilePath():fileName,(ProgressThread) null);
	    } finally {
	    	if (progress!=null) progress.cancel();
	    }
  }

  public final ArrayList searchCurrentRepertory(String fileName) {
	    return searchSingleRepertory( (Repertory) repertories.get(currentIndex), fileName);
  }

  private PatientStore window;
  
  /**
   * dataDir must end with a separator because file names are appended to it directly. A missing
   * languages folder makes listFiles return null, and the exception is swallowed, leaving
   * languages empty. The loaders run last, after view and dataDir are set, because the Repertory
   * and ContentPack constructors and the path expansion use them.
   */
  public RepertoryManager(String repertoryFileName, String materiaMedicaFileName, String dataDir, UiStrings messages, PrescriberView view, String patientsFileName, String dataDirectory) {
	    
	    try {
		  File languageDir=new File(dataDir+"languages"); //$NON-NLS-1$
		  File languages[]=languageDir.listFiles();
		  for (int i=0;i<languages.length;i++) {
		    this.languages.add(languages[i].getName());
		  }  
	    } catch (Exception e) { }
  
	    this.messages = messages;
  
	    dataModel = new RepertorizationManager(view);

	    window = new PatientStore(view.getFrame(), view, patientsFileName);

	    this.view = view;
    
	    repertoryFile = repertoryFileName;
	    materiaMedicaFile = materiaMedicaFileName;

	    this.dataDir = dataDir;
	    synonymGroups = FileUtils.readRecords(dataDir+synonymsFileName);
  
	    repertories = loadRepertories(repertoryFile, dataDir);
	    loadMateriaMedica(materiaMedicaFile, dataDir);
	    loadWordIndex(dataDir+"words.txt"); //$NON-NLS-1$
	    loadNotes();
	    loadRemedyData();
  }

  //instance properties follow
  private UiStrings messages;
  
  private String dataDir;

  /**
   * Three saved name selections, each null until setSelectedNames fills it.
   */
  private ArrayList selectedNames1;
  private ArrayList selectedNames2;
  private ArrayList selectedNames3;

  //main list of loaded repertories.
  private ArrayList repertories = new ArrayList();
  
  //index of the current repertory.
  private int currentIndex = 0;
  
  //loaded materia medica packs.
  private ArrayList materiaMedicaList = new ArrayList();

  //undo history of the current symptoms
  private UndoHistory symptomTree = new UndoHistory();
  
  //maps each line of words.txt to its position;
  //null when it could not be loaded.
  private Hashtable wordIndex = null;
  /**
   * Field initializers run before the constructor body, so SearchHelper receives this manager
   * before view, dataDir and the lists loaded in the constructor are assigned.
   */
  private final SearchHelper searchHelper = new SearchHelper(this);
  
  /**
   * File names found in the languages folder of the data directory.
   */
  private ArrayList languages = new ArrayList();
  
  /**
   * KeyValue entries read from rems.xml and looked up by getRemedyData.
   */
  private ArrayList remedyInfos = new ArrayList();
  
  /**
   * Unique content-type tokens collected from the loaded and imported packs.
   */
  private ArrayList sourceNames = new ArrayList();
  
  private RepertorizationManager dataModel;
  
  /**
   * StringPair notes loaded by loadNotes and written back by saveNotes.
   */
  public ArrayList notes = new ArrayList();
  
  //path of the repertory list file.
  private String repertoryFile = ""; //$NON-NLS-1$
  
  //path of the materia medica list file
  private String materiaMedicaFile = ""; //$NON-NLS-1$
  
  //file name of the synonym groups
  private String synonymsFileName = "synonyms"; //$NON-NLS-1$
  
  //file name of the notes manager data
  private String notesFileName = "notes"; //$NON-NLS-1$

  //synonym groups read from the synonyms file
  private ArrayList synonymGroups = new ArrayList();
  
  //access to the main window user interface implementation.
  private PrescriberView view;
  
  //repertory matching the name selected in the case view
  private Repertory selectedRepertory = null;
  
  //repertory opened in mode two
  private Repertory activeRepertory = null;
  
  /**
   * Name stored by saveSelection for restoreSelection; it is null until the first save.
   */
  private String savedRepertoryName = null;
  
  /**
   * Tags of the repertory list file, shared by loadRepertories, addRepertory and saveRepertories.
   */
  public static String repertoryEndTag = "</repertory>"; //$NON-NLS-1$
  public static String fileNameStartTag = "<file_name>"; //$NON-NLS-1$
  public static String fileNameEndTag = "</file_name>"; //$NON-NLS-1$
	
  /**
   * The materia medica list file uses the same file_name tag text as the repertory list.
   */
  private static String materiaMedicaEndTag = "</materia_medica>"; //$NON-NLS-1$
  private static String materiaMedicaFileStartTag = "<file_name>"; //$NON-NLS-1$
  private static String materiaMedicaFileEndTag = "</file_name>"; //$NON-NLS-1$

  public static String 
    nameStartTag = "<name>", //$NON-NLS-1$
    nameEndTag = "</name>", //$NON-NLS-1$
    synsStartTag = "<syns>", //$NON-NLS-1$
    repFiltersStartTag = "<rep_filters>", //$NON-NLS-1$
    repFiltersEndTag = "</rep_filters>", //$NON-NLS-1$
    useExpandBranchesStartTag = "<use_expand_branches>", //$NON-NLS-1$
    useExpandBranchesEndTag = "</use_expand_branches>", //$NON-NLS-1$
    repFiltersTextStartTag = "<rep_filters_text>", //$NON-NLS-1$
    repFiltersTextEndTag = "</rep_filters_text>", //$NON-NLS-1$
    repFiltersTypeStartTag = "<rep_filters_type>", //$NON-NLS-1$
    repFiltersTypeEndTag = "</rep_filters_type>", //$NON-NLS-1$
    repFiltersCaseStartTag = "<rep_filters_case>", //$NON-NLS-1$
    repFiltersCaseEndTag = "</rep_filters_case>", //$NON-NLS-1$
    repFiltersReplaceStartTag = "<rep_filters_replace>", //$NON-NLS-1$
    repFiltersReplaceEndTag = "</rep_filters_replace>", //$NON-NLS-1$
    editableStartTag = "<editable>", //$NON-NLS-1$
    editableEndTag = "</editable>", //$NON-NLS-1$
    rightToLeftAlignStartTag = "<right_to_left_align>", //$NON-NLS-1$
    rightToLeftAlignEndTag = "</right_to_left_align>", //$NON-NLS-1$
    nameShortCutStartTag = "<name_short_cut>", //$NON-NLS-1$
    nameShortCutEndTag = "</name_short_cut>", //$NON-NLS-1$
    authorStartTag = "<author>", //$NON-NLS-1$
    authorEndTag = "</author>", //$NON-NLS-1$
    reversedmmFileStartTag = "<reversedmm_file>", //$NON-NLS-1$
    reversedmmFileEndTag = "</reversedmm_file>", //$NON-NLS-1$
    remedyFileStartTag = "<remedy_file>", //$NON-NLS-1$
    remedyFileEndTag = "</remedy_file>", //$NON-NLS-1$
    symptomFileStartTag = "<symptom_file>", //$NON-NLS-1$
    symptomFileEndTag = "</symptom_file>", //$NON-NLS-1$
    remSymptomFileStartTag = "<remsymptom_file>", //$NON-NLS-1$
    remSymptomFileEndTag = "</remsymptom_file>", //$NON-NLS-1$
    symptomTreeFileStartTag = "<symptomtree_file>", //$NON-NLS-1$
    symptomTreeFileEndTag = "</symptomtree_file>", //$NON-NLS-1$
    mainSymptomsFileStartTag = "<mainsymptoms_file>", //$NON-NLS-1$
    mainSymptomsFileEndTag = "</mainsymptoms_file>", //$NON-NLS-1$
    referencesFileStartTag = "<references_file>", //$NON-NLS-1$
    referencesFileEndTag = "</references_file>", //$NON-NLS-1$
    combinationsStartTag = "<combinations>", //$NON-NLS-1$
    combinationsEndTag = "</combinations>", //$NON-NLS-1$
    sourcesFileStartTag = "<sources_file>", //$NON-NLS-1$
    sourcesFileEndTag = "</sources_file>", //$NON-NLS-1$
    historyStartTag = "<history>", //$NON-NLS-1$
    historyEndTag = "</history>", //$NON-NLS-1$
    objectsStartTag = "<objects>", //$NON-NLS-1$
    objectsEndTag = "</objects>", //$NON-NLS-1$
    objectSymptomsStartTag = "<object_symptoms>", //$NON-NLS-1$
    objectSymptomsEndTag = "</object_symptoms>", //$NON-NLS-1$
    maximumGradeStartTag = "<maximum_grade>", //$NON-NLS-1$
    maximumGradeEndTag = "</maximum_grade>", //$NON-NLS-1$
    searchDataFileNameStartTag = "<search_data_file_name>", //$NON-NLS-1$  
    searchDataFileNameEndTag = "</search_data_file_name>", //$NON-NLS-1$
    remedyRelationsStartTag = "<remedy_relations>", //$NON-NLS-1$
    remedyRelationsEndTag = "</remedy_relations>", //$NON-NLS-1$
    symptomCommentsStartTag = "<symptom_comments>", //$NON-NLS-1$
    symptomSourceStartTag = "<symptom_source>", //$NON-NLS-1$
    symptomSourceEndTag = "</symptom_source>", //$NON-NLS-1$
    symptomCommentsEndTag = "</symptom_comments>", //$NON-NLS-1$
    repertoryObjectStartTag = "<repertory_object>", //$NON-NLS-1$
    repertoryObjectEndTag = "</repertory_object>", //$NON-NLS-1$
    repertoryObjectNameStartTag = "<repertory_object_name>", //$NON-NLS-1$
    repertoryObjectNameEndTag = "</repertory_object_name>", //$NON-NLS-1$
    repertoryObjectFileStartTag = "<repertory_object_file>", //$NON-NLS-1$
    repertoryObjectFileEndTag = "</repertory_object_file>", //$NON-NLS-1$
    repertoryObjectPositionStartTag = "<repertory_object_position_before_rep>", //$NON-NLS-1$
    repertoryObjectPositionEndTag = "</repertory_object_position_before_rep>"; //$NON-NLS-1$ 
  
  /**
   * Tags of the notes file, used by both loadNotes and saveNotes.
   */
  private static String noteStartTag = "<note>"; //$NON-NLS-1$
  private static String noteEndTag = "</note>"; //$NON-NLS-1$
  private static String descriptionStartTag = "<description>"; //$NON-NLS-1$
  private static String descriptionEndTag = "</description>"; //$NON-NLS-1$
  private static String textStartTag = "<text>"; //$NON-NLS-1$
  private static String textEndTag = "</text>"; //$NON-NLS-1$

}
