/*
 * Runs the main prescriber window: it owns the repertory manager in controller, builds the
 * diagnosis tree from the current repertory's symptoms and shows which case document is current.
 * reloadDocument creates the manager, moves repertory folders from "default_rep" into basePath,
 * merging them with existing ones when asked, and then rebuilds the manager and the tree.
 * rebuildResultTree refills documentCombo and the tree, and updateToolbar shows or hides the
 * commands that only make sense when more than one repertory is listed. Most methods read
 * controller, so it must be set by reloadDocument before they run. Remedy entries are sorted by
 * building "(weight) tooltip" keys, sorting them with Repertory.sortGroups and matching each
 * sorted key back to its entry.
 */
package prescriber;

import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jdesktop.application.FrameView;
import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.ItemRef;
import app.data.block.Chapter;
import app.data.block.SortedItem;
import app.symbols.DrugGroup;
import app.symbols.Item;
import app.reader.ReaderPanel;
import common.Refreshable;
import common.Settings;
import common.UiStrings;
import common.TextCodec;
import common.LabeledText;
import common.Capabilities;
import common.dialogs.ResultsTable;
import common.dialogs.FileUtils;

public final class PrescriberView extends FrameView implements Refreshable {
  /**
   * True only while rebuildResultTree clears, refills and reselects documentCombo; a finally block
   * resets it, so an exception there cannot leave it set.
   */
  public boolean busy3 = false;
  private static int defaultWidth = 150;
  String sectionName = "SYNOPSIS";
  /**
   * Set by reloadDocument from the sign of showResults after a reload: positive sets it, negative
   * clears it, zero leaves it unchanged.
   */
  boolean busy = false;

  public ArrayList items = new ArrayList();
  Settings settings;

  private TextCodec buffer = new TextCodec(2 + UiStrings.formatCode(2, false) + 2);

  public UiStrings resources = null;
  public ImageIcon icon = null;

  public ArrayList history2 = new ArrayList();
  private String currentFile = null;
  public PatientSingleDiagnosisDialog diagnosisDialog = null;

  public JTree resultTree = new JTree();
  public JEditorPane editorPane = new JEditorPane();
  public int selectedIndex = -1;

  /**
   * Shown with thousands grouping by updateCounts, as is charCount.
   */
  private int pageCount = 0;
  private int charCount = 0;

  public int viewMode = 1;

  /**
   * File names such as "rep.rdx" and "default_rep" are appended to this directly, so any trailing
   * separator must already be part of it.
   */
  String basePath = null;

  /**
   * Handed unchanged to every RepertoryManager built in reloadDocument.
   */
  private String appMode = "pms";

  /**
   * Passed to RepertoryManager and used for its resources when reloadDocument builds Repertory
   * objects.
   */
  PrescriberView self = this;

  public int viewMode2 = 2;

  /**
   * Replaced by reloadDocument, once at start and again after any repertory folder has been
   * installed.
   */
  RepertoryManager controller;
  /**
   * Built by startAutoSave with fileMenuListener as its action listener.
   */
  Timer autoSaveTimer;

  /**
   * When non-null, reloadDocument calls toggleFindPanel after rebuilding the manager.
   */
  BackgroundTask exportHelper;

  FileFilter caseFileFilter;

  private ActionListener fileMenuListener;

  private JToggleButton boldToggle;

  private JToggleButton collapseButton;

  JLabel closeLabel;
  JToggleButton familiesToggle;

  private JButton nextButton;

  private JMenuItem previewMenuItem;

  public JLabel titleLabel;

  JTree repertoryTree;

  JComboBox documentCombo;

  JTree diagnosisTree;

  JToggleButton compareToggle;

  private JMenuItem renameMenuItem;

  private JMenuItem closeMenuItem2;

  public JTextField searchField;

  private JButton closeButton;

  private JMenuItem removeMenuItem;

  public JToggleButton mergeToggle;

  public JLabel countLabel;

  private JSeparator firstSeparator;

  private JSeparator noteSeparator;


  /**
   * Copies the entries of a group and puts them back in sorted order
   *
   * @param item The group to sort
   * @return A list holding only the group
   */
  private static ArrayList regroupItems(DrugGroup item) {
    // Each child is copied into a new SortedItem; info and options are object references, so the
    // copies share them with the originals, while name is set to the weight as text.
    ArrayList children = new ArrayList();
    SortedItem sortedItem;
    for (int i = 0; i < item.children.size(); i++) {
      sortedItem = new SortedItem();
      sortedItem.weight = ((SortedItem) item.children.get(i)).weight;
      sortedItem.name = String.valueOf(((SortedItem) item.children.
                                        get(i)).weight);
      sortedItem.info = ( (SortedItem) item.children.get(i)).info;
      sortedItem.options = ( (SortedItem) item.children.get(i)).options;
      sortedItem.kind = ( (SortedItem) item.children.get(i)).kind;
      children.add(sortedItem);
    }
    // Sort keys join weight and tooltip, so an entry of weight 3 with tooltip "Head" gets the key
    // "(3) Head".
    ArrayList unsortedChildren = new ArrayList();
    for (int i = 0; i < children.size(); i++) {
      unsortedChildren.add("(" +
                           ( (SortedItem) children.get(i)).weight + ") " +
                           ( (SortedItem) children.get(i)).info.tooltip);
    }
    ArrayList sortedChildren = Repertory.sortGroups(unsortedChildren);
    // The group is emptied before refilling, so afterwards it holds only the copies and never the
    // original entries.
    item.children.clear();
    for (int i = 0; i < sortedChildren.size(); i++) {
      // Each sorted key takes the first copy with the same key and removes it from the working
      // list; two entries sharing weight and tooltip are therefore both kept, one per matching
      // key, and a copy whose key is absent from the sorted list is dropped.
      for (int j = 0; j < children.size(); j++) {
        if ( ("(" +
             ( (SortedItem) children.get(j)).weight + ") " +
             ( (SortedItem) children.get(j)).info.tooltip).equals(sortedChildren.
            get(i))) {
          item.children.add( (SortedItem) children.get(j));
          children.remove(j);
          break;
        }
      }
    }
    // Wrapped in a one-element list, the same shape buildSection returns.
    ArrayList result = new ArrayList();
    result.add(item);
    return result;
  }

  /**
   * Builds a group holding the remedy entries of a symptom in sorted order
   * 
   * @param appRef Reference to the parent frame
   * @param selectedRepertory The selected symptom
   * @param manager The repertory manager with the selected repertory
   * @return A list holding only the new group
   */
  public static ArrayList buildSection(JFrame appRef, Item selectedRepertory,
                                       RepertoryManager manager) {
    // The remedy entries are taken from the currently selected repertory, looked up by the
    // symptom's name, and grouped under that symptom's owner, title and mode.
    DrugGroup result = new DrugGroup(selectedRepertory.owner);
    ArrayList chapters = manager.getSelectedRepertory(appRef).getRemedySymptoms().getEntries(
        selectedRepertory.name);
    // The depth is the selected repertory's grade narrowed to a byte.
    result.depth = (byte) manager.getSelectedRepertory(appRef).getGrade();
    result.setOwner(selectedRepertory.owner);
    result.title = selectedRepertory.name;
    result.mode = selectedRepertory.mode;
    ArrayList tooltipStrings = new ArrayList();
    // Builds the same "(weight) tooltip" keys as regroupItems, so both methods order entries the
    // same way.
    for (int i = 0; i < chapters.size(); i++) {
      tooltipStrings.add("(" + ( (SortedItem) chapters.get(i)).weight + ") " +
                         ( (SortedItem) chapters.get(i)).info.tooltip);
    }
    ArrayList sortedTooltipStrings = Repertory.sortGroups(tooltipStrings);
    // Matched entries are removed from the list returned by getEntries as they are placed, so each
    // entry is added once even when several share a key.
    for (int i = 0; i < sortedTooltipStrings.size(); i++) {
      for (int j = 0; j < chapters.size(); j++) {
        if (("(" + ( (SortedItem) chapters.get(j)).weight + ") " + ( (SortedItem) chapters.get(j)).info.tooltip).equals(sortedTooltipStrings.get(i))) {
          result.children.add( (SortedItem) chapters.get(j));
          chapters.remove(j);
          break;
        }
      }
    }
    ArrayList resultArray = new ArrayList();
    resultArray.add(result);
    return resultArray;
  }

  /**
   * @return 0
   */
  public static int defaultIndex() {
    return 0;
  }

  /**
   * Callback for the tree
   * 
   * @param resultTree Reference to the current tree
   */
  public final void openSelectedNode(JTree resultTree) {
    // The wait cursor is set before anything else; the finally block restores the default cursor
    // on every path, including the early return when nothing is selected.
    try {
      PrescriberApp.getApplication().getMainFrame().setCursor(
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (resultTree.getSelectionCount() == 0) {
        return;
      }
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) resultTree.
          getSelectionPath().getLastPathComponent();
      // The selected node's user object must be an Item, or the cast throws.
      Item selectedItem = (Item) currentNode.getUserObject();
      // Only the first element of the list returned by collectSelection is shown.
      Object item = collectSelection(getFrame(),
                                     selectedItem,
                                     controller).get(0);
      showSymptomHint(item, true, false);
    } finally {
      PrescriberApp.getApplication().getMainFrame().setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Copies the selected groups, and the group linked to each, to desktops. The target desktops
   * are chosen through a dialog unless a section is given. The originals may be kept or removed
   * 
   * @param remove Remove the original
   * @param selection Reference to the current selection, maybe <CODE>null</CODE>
   * @param selectedSection The target desktop, or -1 to ask
   */
  public final void editSelection(boolean remove, ArrayList selection,
                                  int selectedSection) {
    // With no explicit list the repertory tree's selection is used; an empty selection in either
    // case returns before any dialog is built.
    if (selection == null) {
      if (repertoryTree.getSelectionCount() == 0) { // Nothing is selected
        return;
      }
    } else if (selection != null) {
      if (selection.size() == 0) {
        return;
      }
    }
    // The dialog is built from the first selected category even when it will not be shown.
    DesktopsDialog dialog = new DesktopsDialog(getFrame(), true,
                                               getSelectedCategories()[0],
                                               resources, icon);
    dialog.setLocationRelativeTo(getFrame());
    // With -1 the user picks the desktops, and the prompt text differs between moving (string 439)
    // and copying (string 440); cancelling returns with nothing changed. Any other value
    // preselects that single desktop and the dialog stays hidden.
    if (selectedSection == -1) {
      if (remove) {
        dialog.promptLabel.setText(resources.strings[439] +
                          ":");
      } else {
        dialog.promptLabel.setText(resources.strings[440] +
                          ":");
      }
      dialog.setVisible(true);
      if (!dialog.confirmed) {
        return;
      }
    } else {
      dialog.selectedDesktops = new int[1];
      dialog.selectedDesktops[0] = selectedSection;
    }
    int cnt = repertoryTree.getSelectionCount();
    if (selection != null) {
      cnt = selection.size();
    }
    DrugGroup selectedRepertory;
    // Walks the selection from its last element to its first.
    for (int i = cnt - 1; i >= 0; i--) {
      DrugGroup selectedFolder = null;
      if (selection == null) {
        selectedFolder = (DrugGroup) ( (DefaultMutableTreeNode)
                                      repertoryTree.
                                      getSelectionPaths()
                                      [i].getLastPathComponent()).
            getUserObject();
      } else {
        selectedFolder = (DrugGroup) selection.
            get(i);
      }
      // The linked group is looked up before anything is copied or removed, and copied to the same
      // desktops.
      selectedRepertory = controller.getDataModel().
          findLinked(selectedFolder);
      controller.getDataModel().copyToDesktops(getFrame(), selectedFolder,
                                               dialog.selectedDesktops,
                                               true, false);
      if (selectedRepertory != null) {
        controller.getDataModel().copyToDesktops(getFrame(),
                                                 selectedRepertory, dialog.selectedDesktops,
                                                 true, false);
      }
      // Removal happens only after both copies are made, so the data is still in place while it is
      // copied.
      if (remove) { /* Remove the group and its linked group from the current desktop */
        controller.getDataModel().remove(selectedFolder);
        if (selectedRepertory != null) {
          controller.getDataModel().remove(selectedRepertory);
        }
      }
    }
    // The manager is refreshed once, after every group has been handled.
    controller.refresh();
  }


  /**
   * Sets the flags of every group in the list
   * 
   * @param selected The groups
   * @param maxWeight The value stored in each group
   */
  public static void applyType(ArrayList selected, byte maxWeight) {
    // Every element must be a DrugGroup; each gets the same flags value.
    for (int i = 0; i < selected.size(); i++) {
      ( (DrugGroup) selected.get(i)).flags = maxWeight;
    }
  }

  /**
   * Creates the timer that fires every 15 minutes
   */
  public final void startAutoSave() {
    // 900000 ms is 15 × 60 × 1000, that is 15 minutes between ticks.
    autoSaveTimer = new Timer(900000, fileMenuListener);
  }

  /**
   * Refreshes the title and shows the preview buttons
   * @param start Unused
   */
  public final void showButtons(boolean start) {
    // updateTitle hides these controls while diagnosisDialog is visible; the two lines after it
    // make them visible whatever it decided.
    updateTitle();
    previewMenuItem.setVisible(true);
    nextButton.setVisible(true);
  }

  /**
   * Shows the name of the current diagnosis, marked with * when modified, in the label
   * and in the tooltip of the next button
   */
  public final void updateTitle() {
    // Counts documents without a title or usable file name, so the first is labelled string 617
    // followed by 1 and the second by 2; because the loop stops at the current document, the
    // number counts only unnamed documents up to and including the current one.
    int untitled = 0;
    String title = null;

    for (int i = 0; i < controller.getDataModel().getFileNames().size(); i++) {
      title = null;

      if (controller.getDataModel().getTitle(i) != null) {
        title = controller.getDataModel().getTitle(i);
      } else {
        // A failure while reading the base name is ignored; the title stays null and is treated as
        // untitled.
        try {
          title = FileUtils.
              getBaseName( (String) controller.getDataModel().getFileNames().get(i));
        } catch (Exception e) {
        }

        if (title == null ||
            title.trim().equals("") ) {
          untitled++;
          title = resources.strings[617] + " " +
              untitled;
        }
      }

      // A modified document gets " *" appended, whichever way its title was found.
      if (controller.getDataModel().isModified(i)) {
        title += " *";
      }

      // Stopping here leaves title holding the current document's label for the code below.
      if (i == controller.getDataModel().getCurrentIndex()) {
        break;
      }
    }

    nextButton.setToolTipText(resources.strings[251] +
                              " [" + title + "]");
    closeLabel.setText(title);

    // While the diagnosis dialog is open, the preview menu item and the next button are hidden.
    if (diagnosisDialog != null && diagnosisDialog.isVisible()) {
      previewMenuItem.setVisible(false);
      nextButton.setVisible(false);
    } else {
      previewMenuItem.setVisible(true);
      nextButton.setVisible(true);
    }
  }

  /**
   * Adds or hides individual toolbar elements
   */
  public final void updateToolbar() {

    // Only show these elements if several repertories are listed
    if (controller != null &&
        documentCombo.getItemCount() > 1) {
      documentCombo.setVisible(true);
      closeMenuItem2.setVisible(true);
      renameMenuItem.setVisible(true);
      removeMenuItem.setVisible(true);
      firstSeparator.setVisible(true);
      noteSeparator.setVisible(true);

    } else {
      // A missing controller, or a combo with one entry or none, hides the same six elements.
      documentCombo.setVisible(false);
      closeMenuItem2.setVisible(false);
      renameMenuItem.setVisible(false);
      removeMenuItem.setVisible(false);
      firstSeparator.setVisible(false);
      noteSeparator.setVisible(false);
    }
  }

  /**
   * Initialise the repertory manager, then installs the repertories found in the
   * "default_rep" folder and reopens the manager if any was installed
   */
  private void reloadDocument() {
    try {
      // The manager is built from the "rep.rdx" and "mm.rdx" files and "pms_patients.xml" under
      // basePath.
      controller = new RepertoryManager(basePath + "rep" +
                                         "." + "rdx",
                                         basePath + "mm" + "." +
                                         "rdx", basePath,
                                         resources, self,
                                         basePath + "pms_patients.xml", appMode);
      // The repertory named in the settings becomes current; if it is not found, the first
      // repertory (index 0) is used.
      int defaultRepertoryIndex = controller.indexOfRepertory(settings.
          getDefaultRepertory());

      if (defaultRepertoryIndex == -1) {
        defaultRepertoryIndex = 0;
      }
      ReaderPanel.now();
      controller.selectRepertory(getFrame(), defaultRepertoryIndex);
      ReaderPanel.now();
    } finally {
      // 0: not asked yet, 1: replace the existing repertories, 2: keep them
      int choice = 0;
      // Counts the folders moved into basePath; any non-zero count forces a reload of the manager
      // below.
      byte load = 0;
      File customFileLocation = new File(basePath + "default_rep");
      boolean reload = false;
      // The families toggle is shown only while the manager reports an active repertory.
      familiesToggle.setVisible(controller.getActiveRepertory(getFrame()) != null);
      try {
        boolean replaceAll = false;

        // For each folder in the default repertory directory
        if (customFileLocation.exists()) {
          // files stays null when "default_rep" is not a directory, and listFiles also returns
          // null on an I/O error; either way nothing is installed.
          File[] files = null;
          if (customFileLocation.isDirectory()) {
            files = customFileLocation.listFiles();
          }
          if (files != null) {
            for (int j = 0; j < files.length; j++) {
              // The last path component, so the incoming folder keeps its name once moved into
              // basePath.
              String subDirName = files[j].getAbsolutePath().substring(files[j].
                  getAbsolutePath().
                  lastIndexOf(File.separatorChar) +
                  1);

              // On the first name clash the user is asked once: answer 0 sets choice 1 (merge and
              // replace for all later clashes too), any other answer sets choice 2 (keep existing
              // folders for all later clashes).
              if (new File(basePath + subDirName).exists()) {
                if (choice == 0) {
                  int answer = ResultsTable.showConfirmDialog(getFrame(),
                                                               resources.strings[442] +
                                                               "\n" +
                                                               resources.strings[443],
                                                               resources);
                  if (answer != 0) {
                    choice = 2;
                  } else {
                    choice = 1;
                    replaceAll = true;
                  }
                }
                // The first ".rd" file in each folder is loaded; the existing repertory's symptoms
                // are merged into the incoming one, which is saved, then the existing folder is
                // deleted and the incoming folder takes its place.
                if (choice == 1) {
                  File dest = new File(basePath + subDirName);
                  File install = files[j];
                  String installFile = null;
                  String destFile = null;
                  for (int k = 0; k < dest.listFiles().length; k++) {
                    if (dest.listFiles()[k].toString().
                        toLowerCase().endsWith(".rd")) {
                      destFile = dest.listFiles()[k].toString();
                      break;
                    }
                  }
                  for (int k = 0; k < install.listFiles().length; k++) {
                    if (install.listFiles()[k].toString().
                        toLowerCase().endsWith(".rd")) {
                      installFile = install.listFiles()[k].toString();
                      break;
                    }
                  }
                  Repertory mergeRepertory, installedRepertory;
                  mergeRepertory = new Repertory(destFile, Capabilities.getInstance(),
                                                 self.resources, items);
                  installedRepertory = new Repertory(installFile, Capabilities.getInstance(),
                                                     self.resources, items);
                  mergeRepertory.getSymptoms().load(false, null);
                  installedRepertory.getSymptoms().load(false, null);
                  // Carry the existing repertory's data over into the installed one
                  installedRepertory.getSymptoms().merge(mergeRepertory);
                  installedRepertory.getSymptoms().save(null);
                  FileUtils.
                           deleteRecursively(new File(basePath + subDirName));
                  files[j].renameTo(new File(basePath + subDirName));
                  load++;
                  // Skips the deletion below, which applies only when existing folders are kept.
                  continue;
                }
                // With choice 2 the incoming folder is deleted, so the existing repertory stays
                // untouched.
                FileUtils.deleteRecursively(files[j]);
              } else {
                // No folder of that name exists yet, so the incoming folder is simply moved in.
                files[j].renameTo(new File(basePath + subDirName));
                load++;
              }
            }
          }
        }
        // The count message appears only after a merge-and-replace answer; for example, two
        // installs show string 444, then 2, then string 445. Any install triggers the reload.
        if (load != 0) {
          if (replaceAll) {
            ResultsTable.showMessageDialog(getFrame(),
                                            resources.strings[444] + " " +
                                            load + " " +
                                            resources.strings[445]);
          }
          reload = true;
        }
      } finally {
        // The manager is rebuilt so it sees the new folders, then the tree is rebuilt, the default
        // repertory is selected again and the results are shown.
        if (reload) {
          controller = new RepertoryManager(basePath + "rep" + "." + "rdx", basePath
                                            + "mm"
                                            + "." + "rdx",
                                            basePath, resources, self, basePath + "pms_patients.xml",
                                            appMode);
          rebuildResultTree();
          int defaultRepertoryIndex = controller.indexOfRepertory(settings.getDefaultRepertory()
                                                                  );
          if (defaultRepertoryIndex == -1) {
            defaultRepertoryIndex = 0;
          }
          ReaderPanel.now();
          controller.selectRepertory(getFrame(), defaultRepertoryIndex);
          if (exportHelper != null) {
            toggleFindPanel();
          }
          int shown = showResults(resultTree, editorPane, null, null, false,
                                  countLabel, titleLabel,
                                  viewMode, null, controller.getCurrentRepertory());
          if (shown > 0) {
            busy = true;
          } else if (shown < 0) {
            busy = false;
          }
          ReaderPanel.now();
        }

        // Runs after every pass, reload or not, so the toggle and toolbar match the manager that
        // is now current.
        familiesToggle.setVisible(controller.getActiveRepertory(getFrame()) != null);

        updateToolbar();
      }
    }
  }

  /**
   * Shows statistics
   * 
   * @param pages Label for the number of pages
   * @param chars Label for the number of characters
   */
  private void updateCounts(JLabel pages, JLabel chars) {
    try {
      // "###,###" groups thousands, so 1234567 is shown as 1,234,567 with the locale's grouping
      // separator.
      DecimalFormat formatter = new DecimalFormat("###,###");
      pages.setText(formatter.format(pageCount) + " " +
                     resources.strings[446]);
      chars.setText(formatter.format(charCount) + " " +
                     resources.strings[447]);
    } catch (Exception e) {
    }
  }

  /**
   * Enables and disables some view commands
   * 
   * @param enable Enable the commands
   */
  public final void setToggleEnabled(boolean enable) {
    // Toggles are deselected before being disabled, so a disabled toggle is never left selected.
    if (!enable) {
      boldToggle.setSelected(false);
      collapseButton.setSelected(false);
    }
    boldToggle.setEnabled(enable);
    collapseButton.setEnabled(enable);
  }


  /**
   * Adds the child symptoms of a symptom under the given node, recursively
   * 
   * @param remedy Position of the parent symptom
   * @param selectedRepertory Index of the repertory
   * @param recursionDepth Current nesting level
   * @param parentNode Node receiving the children
   */
  private void addChildNodes(int remedy, int selectedRepertory,
                             int recursionDepth,
                             DefaultMutableTreeNode parentNode) {
    DefaultMutableTreeNode childNode = null;
    // rebuildResultTree starts this at depth 2; with a maximum of 4, calls at depths 2, 3 and 4
    // add children and a call at depth 5 returns, giving three levels below a root symptom.
    if (recursionDepth > settings.getMaxDepth()) { // Avoid excessive nested displays
      return;
    }

    ArrayList symptoms = controller.getRepertory(selectedRepertory).
        getSymptoms().
        getChildren(remedy);
    // With hideLevelsWithChapters on, one child whose chapter has entries is enough to drop the
    // whole level.
    boolean hasChapters = false;
    if (settings.hideLevelsWithChapters()) {
      for (int i = 0; i < symptoms.size(); i++) {
        Chapter section = controller.getRepertory(selectedRepertory)
                .getRemedySymptoms().getChapter(((Item)symptoms.get(i)).getPosition());
        if (section != null && section.entries != null && section.entries.size() != 0) {
          hasChapters = true;
          break;
        }
      }
    }

    // Skip the whole level when one of its symptoms has remedy entries
    if (!hasChapters) {
      // Sorts the list returned by getChildren in place, using Item's natural order.
      Collections.sort(symptoms);
      for (int i = 0; i < symptoms.size(); i++) {

        // Skip symptoms with remedy entries if so configured
        Chapter section;
        // A symptom skipped here also loses its descendants, because the recursion below never
        // runs for it.
        if (settings.hideItemsWithChapters() && (section = (Chapter) controller.getRepertory(
            selectedRepertory).getRemedySymptoms().getChapter( ( (Item) symptoms.get(i)).getPosition())) != null
            && section.entries != null && section.entries.size() != 0) {
          continue;
        }
        ItemRef object = new ItemRef();
        object.text = ( (Item) symptoms.get(i)).text;
        object.source = controller.getRepertory(selectedRepertory);
        object.tooltip = ( (Item) symptoms.get(i)).name;
        object.icon = null;
        childNode = new DefaultMutableTreeNode(object);
        // Children are filled in before the node is attached to its parent.
        addChildNodes(( (Item) symptoms.get(i)).getPosition(), selectedRepertory,
                      recursionDepth + 1, childNode);
        parentNode.add(childNode);
      }
    }
  }

  /**
   * Adds the symptoms linked to a symptom under the given node, recursively
   * 
   * @param itemNo The reference of the current symptom
   * @param symptoms The given symptoms
   * @param resultTree Node where the entries are to be stored
   * @param repertory The repertory of the symptoms
   */
  private void addLinkedNodes(int itemNo, ArrayList symptoms,
                              DefaultMutableTreeNode resultTree,
                              Repertory repertory) {
    DefaultMutableTreeNode childNode = null;
    for (int i = 0; i < symptoms.size(); i++) {
      // A symptom whose weight equals the parent's position is treated as that parent's child;
      // there is no depth limit, so the links must form a tree.
      if ( ( (Item) symptoms.get(i)).weight == itemNo) {
        ItemRef object = new ItemRef();
        object.text = ( (Item) symptoms.get(i)).text;
        object.tooltip = ( (Item) symptoms.get(i)).name;
        object.source = repertory;
        object.icon = null;
        childNode = new DefaultMutableTreeNode(object);
        addLinkedNodes(( (Item) symptoms.get(i)).getPosition(), symptoms, childNode,
                       repertory);
        resultTree.add(childNode);
      }
    }
  }

  /**
   * Refills the repertory combo box and rebuilds the tree of the current repertory
   */
  public final void rebuildResultTree() {
    DefaultMutableTreeNode top = null;
    DefaultMutableTreeNode currentNode = null;
    boolean weighted = false;
    try {
      busy3 = true;
      // After removeAllItems the count is 0, so the combo is refilled whenever the manager holds
      // at least one repertory.
      documentCombo.removeAllItems();
      if (controller.getRepertoryCount() != documentCombo.
          getItemCount()) {
        for (int j = 0; j < controller.getRepertoryCount(); j++) {
          documentCombo.addItem(controller.getRepertory(j).
                                getRepertoryName());
        }
      }
      try {
        // An exception while reselecting is ignored, for example when the combo ended up empty.
        if (documentCombo.getSelectedIndex() != controller.getCurrentIndex()) {
          documentCombo.setSelectedIndex(controller.getCurrentIndex());
        }
      } catch (Exception e) {
      }
    } finally {
      busy3 = false;
    }
    updateToolbar();
    // Compare, merge and close are offered only when there are at least two repertories.
    compareToggle.setVisible(controller.getRepertoryCount() >= 2);
    mergeToggle.setVisible(controller.getRepertoryCount() >= 2);
    closeButton.setVisible(controller.getRepertoryCount() >= 2);
    top = new DefaultMutableTreeNode("Results");
    ArrayList repertoryNames = new ArrayList();
    // Only the current repertory's name is collected, so only repertories with that name get a
    // subtree; if the lookup throws, the tree holds just its root.
    try {
      repertoryNames.add(controller.getCurrentRepertory().getRepertoryName());
    } catch (Exception e) {
    }
    Collections.sort(repertoryNames);
    ItemRef object = null;
    for (int i = 0; i < repertoryNames.size(); i++) {
      for (int j = 0; j < controller.getRepertoryCount(); j++) {
        if (controller.getRepertory(j) == null) {
          continue;
        }
        if (controller.getRepertory(j).getRepertoryName().equals(repertoryNames.get(i))) {
          // Indicators are updated only on repertories that are ready; one that is not ready gets
          // a placeholder child labelled with string 713.
          if (controller.getRepertory(j).isReady()) {
            controller.getRepertory(j).getSymptoms().updateIndicators();
          }
          object = new ItemRef();
          object.text = null;
          object.source = controller.getRepertory(j);
          object.icon = null;
          DefaultMutableTreeNode subTop = new DefaultMutableTreeNode(object);
          if (!controller.getRepertory(j).isReady()) {
            object = new ItemRef();
            object.text = resources.strings[713];
            object.source = controller.getRepertory(j);
            object.icon = new LabeledText();
            object.icon.selected = true;
            object.icon.description = null;
            object.icon.title = resources.strings[713];
            subTop.add(new DefaultMutableTreeNode(object));
          }
          ArrayList symptoms = controller.getRepertory(j).getSymptoms().getRootNames();
          // Stays true while no root symptom is linked to another one
          weighted = true;
          ArrayList sortableItems = new ArrayList();
          try {
            // Each root name is resolved to its Item; a weight other than -1 marks a symptom
            // linked to a parent and switches to the linked layout.
            for (int k = 0; k < symptoms.size(); k++) {
              Item selectedFolder = controller.getRepertory(j).getSymptoms().getItem(
                  controller.getRepertory(j).getSymptoms().findPosition((String) symptoms.get(k)));
              if (selectedFolder != null) {
                sortableItems.add(selectedFolder);
                if (selectedFolder.weight != -1) {
                  weighted = false;
                }
              }
            }
            // symptoms is rewritten in the sorted Item order, so symptoms.get(k) names
            // sortableItems.get(k) in the linked branch below.
            Collections.sort(sortableItems);
            symptoms.clear();
            for (int k = 0; k < sortableItems.size(); k++) {
              symptoms.add( ( (Item) sortableItems.get(k)).name);
            }
          } catch (Exception e) {
          }
          // Selected info entries are placed before the symptoms; unselected ones are appended
          // after them further down.
          for (int k = 0; k < controller.getRepertory(j).getInfoEntries().
               size(); k++) {
            if ( ( (LabeledText) controller.getRepertory(j).
                  getInfoEntries().get(k)).selected) {
              object = new ItemRef();
              object.text = ( (LabeledText) controller.getRepertory(j).
                              getInfoEntries().get(k)).title;
              object.tooltip = ( (LabeledText) controller.getRepertory(j).
                                 getInfoEntries().get(k)).description;
              object.source = controller.getRepertory(j);
              object.icon = (LabeledText) controller.getRepertory(j).getInfoEntries().get(k);
              subTop.add(new DefaultMutableTreeNode(object));
            }
          }
          // With no links the root names are listed flat, and children are added only when the
          // current repertory's getReverseAlpha is true.
          if (weighted) {
            if (symptoms != null && symptoms.size() != 0) {
              for (int k = 0; k < symptoms.size(); k++) {
                object = new ItemRef();
                object.text = (String) symptoms.get(k);
                object.tooltip = (String) symptoms.get(k);
                object.source = controller.getRepertory(j);
                object.icon = null;
                currentNode = new DefaultMutableTreeNode(object);
                if (controller.getCurrentRepertory().getReverseAlpha()) {
                  addChildNodes(controller.getRepertory(j).getSymptoms().
                                findPosition( (String) symptoms.
                                  get(k)),
                                j, 2, currentNode);
                }
                subTop.add(currentNode);
              }
            }
          } else {
            // With links, only symptoms of weight -1 become top nodes, and their descendants are
            // attached by addLinkedNodes.
            for (int k = 0; k < sortableItems.size(); k++) {
              if ( ( (Item) sortableItems.get(k)).weight == -1) {
                object = new ItemRef();
                object.text = (String) symptoms.get(k);
                object.tooltip = (String) symptoms.get(k);
                object.source = controller.getRepertory(j);
                object.icon = null;
                DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(object);
                addLinkedNodes(((Item)sortableItems.get(k)).getPosition(), sortableItems, rootNode,
                               controller.getRepertory(j));
                subTop.add(rootNode);
              }
            }
          }
          top.add(subTop);
          for (int k = 0; k < controller.getRepertory(j).getInfoEntries().
               size(); k++) {
            if ( ! ( (LabeledText) controller.getRepertory(j).
                  getInfoEntries().get(k)).selected) {
              object = new ItemRef();
              object.text = ( (LabeledText) controller.getRepertory(j).
                              getInfoEntries().get(k)).title;
              object.tooltip = ( (LabeledText) controller.getRepertory(j).
                                 getInfoEntries().get(k)).description;
              object.source = controller.getRepertory(j);
              object.icon = (LabeledText) controller.getRepertory(j).getInfoEntries().get(k);
              subTop.add(new DefaultMutableTreeNode(object));
            }
          }
        }
      }
    }
    // A temporary JTree supplies a model for the root node, and diagnosisTree shows it.
    JTree resultTree = new JTree(top);
    diagnosisTree.setModel(resultTree.getModel());
    // The model is set before this check, so the tree is replaced even when there is no current
    // repertory; only orientation and expansion are skipped.
    if (controller == null ||
        controller.getCurrentRepertory() == null) {
      return;
    }
    // Text direction follows the current repertory's right-to-left flag.
    if (controller.getCurrentRepertory().getRightToLeft()) {
      diagnosisTree.setComponentOrientation(ComponentOrientation.
                                            RIGHT_TO_LEFT);
    } else {
      diagnosisTree.setComponentOrientation(ComponentOrientation.
                                            LEFT_TO_RIGHT);
    }
    ResultsTable.expandAll(diagnosisTree, true);
  }

}
