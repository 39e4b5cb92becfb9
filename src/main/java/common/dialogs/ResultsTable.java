/*
 * Builds the data behind a remedy-by-symptom results grid and also collects static Swing helpers
 * for trees, dialogs, button sizing, fonts and images. The constructor reads scored records and
 * the current symptoms from the RepertoryManager's data model. It fills the public arrays and
 * installs a new model on the given JTable, and other code reads those fields once the constructor
 * returns. selectPath and findPath locate a node in a JTree by labels joined with ", ", while
 * expandAll walks a whole tree. Each dialog helper widens its dialog to fit the label text, shows
 * it and reads the result once setVisible returns.
 */
package common.dialogs;

import app.reader.ReaderPanel;

import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.ScoredRecord;
import app.data.block.SortedItem;
import app.data.store.LanguageEntry;
import app.symbols.DrugGroup;
import app.symbols.Item;

import common.Capabilities;
import common.ScoredItem;
import common.UiStrings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RescaleOp;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import prescriber.CommentDialog;
import prescriber.ConfirmDialog;
import prescriber.InputValueDialog;
import prescriber.PrescriberView;
import prescriber.SelectValueDialog;
import prescriber.SymptomSourceDialog;

public class ResultsTable
{
  /**
   * Set when any scored record has its modified flag on.
   */
  public boolean hasMarkedItem;
  /**
   * Holds ScoredItem entries with one entry per distinct child weight met while filling cells; it
   * is sorted before the constructor ends.
   */
  public ArrayList legendItems;
  /**
   * Holds each plain symptom row's label. Summary rows and cross-reference rows leave their slots
   * null.
   */
  public String[] rowLabels;
  public Repertory[] rowObjects;
  /**
   * Holds the symptom serial as text, filled only for the same rows as rowLabels.
   */
  public String[] rowCodes;
  /**
   * Holds record titles in sorted column order, so index i belongs to table column i + 1; unlike
   * columnNames it carries no marker prefixes.
   */
  public String[] itemNames;
  public String[] itemDescriptions;
  /**
   * Indexed [row][column], with column 0 holding the row label and columns 1.. holding one cell
   * per record.
   */
  public String[][] tableData;
  /**
   * Highest rank among the scored records, or 0 when there are none.
   */
  public int maxValue;
  /**
   * True when any record has a nonzero priority, which adds a priority row under the total row.
   */
  public boolean hasExtraRow;
  /**
   * Counts the cross-reference rows written below the summary block.
   */
  public int pendingCount;
  public String[] columnNames;

  /**
   * Leaves every field at its default (null, 0 or false); nothing here fills the arrays.
   */
  public ResultsTable() {}

  /**
   * Tries the path under a "Results" root first, then as given; a null path does nothing.
   */
  public static void selectPath(String path, JTree tree)
  {
    if (path == null) {
      return;
    }
    TreePath tp;
    // For example "Mind, Fear" is first searched as the labels ["Results", "Mind", "Fear"].
    if ((tp = findPath(tree, ("Results, " + path).split(", "))) == null) {
      tp = findPath(tree, path.split(", "));
    }
    tree.setSelectionPath(tp);
    tree.scrollPathToVisible(tp);
  }
  /**
   * Rows are written in this order: plain symptom rows, the total row, an optional priority row,
   * an optional percentage row, then cross-reference rows. Columns follow the sorted record order.
   */
  public ResultsTable(JTable table, int[] drugCodes, RepertoryManager rm, 
    int sortMode, boolean reverse, PrescriberView caller, ArrayList modifiedRecords, 
    int onlyMarked)
  {
    ArrayList arr = rm.getDataModel().scoreRecords(drugCodes, modifiedRecords, onlyMarked);
    this.legendItems = new ArrayList();
    // The sort mode and reverse flag set the column order, and every later loop over arr relies on
    // that order.
    arr = ReaderPanel.sortSegments(arr, sortMode, reverse);
    this.hasExtraRow = false;
    this.pendingCount = 0;
    this.maxValue = 0;
    this.hasMarkedItem = false;
    for (int i = 0; i < arr.size(); i++) {
      if (((ScoredRecord)arr.get(i)).priority != 0) {
        this.hasExtraRow = true;
      }
    }
    this.columnNames = new String[arr.size() + 1];
    // For example three drug codes give "<string 481> (3 <string 597>)", while a single code shows
    // its entry from the data model.
    if (drugCodes.length == 1) {
      this.columnNames[0] = (caller.resources.strings[481] + " (" + rm.getDataModel().getEntry(drugCodes[0]) + ")");
    } else {
      this.columnNames[0] = (caller.resources.strings[481] + " (" + drugCodes.length + " " + caller.resources.strings[597] + ")");
    }
    this.itemNames = new String[arr.size()];
    this.itemDescriptions = new String[arr.size()];
    for (int i = 0; i < arr.size(); i++) {
      // The marker prefixes are exclusive: hidden wins over locked, and a selected record also
      // gets a trailing "*". itemNames keeps the bare title that cell matching compares against.
      if (((ScoredRecord)arr.get(i)).hidden) {
        this.columnNames[(i + 1)] = ("!!!" + ((ScoredRecord)arr.get(i)).title);
      } else if (((ScoredRecord)arr.get(i)).locked) {
        this.columnNames[(i + 1)] = ("!?!" + ((ScoredRecord)arr.get(i)).title);
      } else {
        this.columnNames[(i + 1)] = ((ScoredRecord)arr.get(i)).title;
      }
      if (((ScoredRecord)arr.get(i)).selected) {
        this.columnNames[(i + 1)] = new StringBuilder().append(this.columnNames[(i + 1)]).append("*").toString();
      }
      this.itemNames[i] = ((ScoredRecord)arr.get(i)).title;
      this.itemDescriptions[i] = ((ScoredRecord)arr.get(i)).summary;
      if (((ScoredRecord)arr.get(i)).modified) {
        this.hasMarkedItem = true;
      }
    }
    int numRows;
    // The arrays are sized here, so the two row passes below must write no more rows than
    // countRows reports. For example 5 rows with the percentage summary and a priority row give 5
    // + 2 + 1 = 8.
    if (((numRows = rm.getDataModel().countRows(drugCodes)) != 0) && (caller.getCaseView().isDisplayValueSummary())) {
      numRows += 2;
    } else if ((numRows != 0) && (!caller.getCaseView().isDisplayValueSummary())) {
      numRows++;
    }
    if (this.hasExtraRow) {
      numRows++;
    }
    this.tableData = new String[numRows][this.columnNames.length];
    this.rowLabels = new String[numRows];
    this.rowObjects = new Repertory[numRows];
    this.rowCodes = new String[numRows];
    int currentRow = 0;this.maxValue = 0;
    for (int i = 0; i < arr.size(); i++) {
      if (((ScoredRecord)arr.get(i)).rank > this.maxValue) {
        this.maxValue = ((ScoredRecord)arr.get(i)).rank;
      }
    }
    // Collects symptom labels in output order: first those without a reference, then those with
    // one. Checking for a label already present keeps each label once.
    ArrayList added = new ArrayList();
    for (int c = 0; c < rm.getDataModel().getCurrentSymptoms().size(); c++) {
      boolean isDrugRes = false;
      for (int d = 0; d < drugCodes.length; d++) {
        if ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).index == drugCodes[d]) 
          && (!added.contains(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).toString()))) {
          if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).reference == null) {
            isDrugRes = false;
          } else {
            isDrugRes = true;
          }
          // This condition holds exactly when reference is null, so the cross-reference setting
          // does not change this pass.
          if (((!isDrugRes) || (caller.getCaseView().getDisplayCrossReferences())) && (!isDrugRes)) {
            added.add(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).toString());
            break;
          }
        }
      }
    }
    for (int c = 0; c < rm.getDataModel().getCurrentSymptoms().size(); c++) {
      boolean isDrugRes = false;
      for (int d = 0; d < drugCodes.length; d++) {
        if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).index == drugCodes[d]) {
          if (added.contains(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).toString())) {
            isDrugRes = false;
          } else {
            isDrugRes = true;
          }
          // This reduces to a reference being present, the cross-reference display being on and
          // the label not yet collected.
          if (((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).reference == null) || (caller.getCaseView().getDisplayCrossReferences())) && (isDrugRes) && (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).reference != null)) {
            added.add(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(c)).toString());
            break;
          }
        }
      }
    }
    // Every symptom whose label equals the collected entry is tested, not only the first one, so
    // symptoms sharing a label can each produce a row.
    for (int i = 0; i < added.size(); i++) {
      for (int g = 0; g < rm.getDataModel().getCurrentSymptoms().size(); g++) {
        if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString().equals(added.get(i)))
        {
          // Stays true unless the symptom's index is one of the requested drug codes.
          boolean notAllowed = true;
          for (int d = 0; d < drugCodes.length; d++) {
            if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).index == drugCodes[d]) {
              notAllowed = false;
              break;
            }
          }
          // This block takes only symptoms with no reference and a null or empty marker;
          // referenced ones are written after the summary block.
          if ((!notAllowed) && (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).reference == null) && ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker == null) || (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker.equals("")))) {
            // Prefix choice: negative and unflagged gives "(-)", positive and unflagged gives
            // "(+)", flagged gives "(!)", an empty marker gives "(M)", and anything else gets
            // none. For example a positive unflagged "Headache" with flags 2 becomes "(+) Headache
            // [#2#]".
            if ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).negative) && (!((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flagged)) {
              this.tableData[currentRow][0] = 
                new StringBuilder().append("(-) ").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString()).append(" [#").append(((DrugGroup)rm.
                getDataModel().getCurrentSymptoms().get(g)).flags).append("#]").toString();
            } else if ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).positive) && (!((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flagged)) {
              this.tableData[currentRow][0] = 
                new StringBuilder().append("(+) ").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).
                toString()).append(" [#").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flags).
                append("#]").toString();
            } else if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flagged) {
              this.tableData[currentRow][0] = 
                new StringBuilder().append("(!) ").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString()).append(" [#").append(((DrugGroup)rm.
                getDataModel().getCurrentSymptoms().get(g)).flags).append("#]").toString();
            } else if ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker != null) && (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker.equals(""))) {
              this.tableData[currentRow][0] = 
                new StringBuilder().append("(M) ").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString()).append(" [#").append(((DrugGroup)rm.
                getDataModel().getCurrentSymptoms().get(g)).flags).append("#]").toString();
            } else {
              this.tableData[currentRow][0] = 
                new StringBuilder().append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString()).append(" [#").append(((DrugGroup)rm.getDataModel().
                getCurrentSymptoms().get(g)).flags).append("#]").toString();
            }
            this.rowLabels[currentRow] = ((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString();
            this.rowObjects[currentRow] = ((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).getOwner();
            this.rowCodes[currentRow] = String.valueOf(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).serial);
            // For each record column, the first child whose info name equals the record title
            // fills the cell; the break stops at that match, and columns with no match stay null.
            for (int j = 0; j < arr.size(); j++) {
              for (int r = 0; r < ((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.size(); r++)
              {
                byte appendGrade = ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).kind;
                if (((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).info.name
                  .equals(((ScoredRecord)arr.get(j)).title)) {
                  this.tableData[currentRow][(j + 1)] = 
                    ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).name;
                  // A positive kind is appended, so for example name "3" with kind 2 shows "3:2".
                  if (appendGrade > 0) {
                    this.tableData[currentRow][(j + 1)] = (this.tableData[currentRow][(j + 1)] + ":" + appendGrade);
                  }
                  // The legend keeps the first child name seen for each weight; later children
                  // with an equal weight are skipped.
                  boolean added2 = false;
                  for (int hi = 0; hi < this.legendItems.size(); hi++) {
                    if (((ScoredItem)this.legendItems.get(hi)).getScore() == 
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).weight)
                    {
                      added2 = true;
                      break;
                    }
                  }
                  if (!added2) {
                    this.legendItems.add(new ScoredItem(
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).weight, 
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).name));
                  }
                  break;
                }
              }
            }
            currentRow++;
          }
        }
      }
    }
    // Summary labels are written only when at least one symptom row exists. For example 4 rows
    // give "<string 482> [4]", the priority label comes next, then the percentage label.
    if (currentRow != 0) {
      int plus = 0;
      if (this.hasExtraRow) {
        plus = 1;
      }
      this.tableData[currentRow][0] = 
        new StringBuilder().append(caller.resources.strings[482]).append(" [").append(currentRow).append("]").toString();
      if (this.hasExtraRow) {
        this.tableData[(currentRow + 1)][0] = caller.resources.strings[674];
      }
      if (caller.getCaseView().isDisplayValueSummary()) {
        this.tableData[(currentRow + 1 + plus)][0] = caller.resources.strings[483];
      }
    }
    // Offsets the percentage row by one when the priority row sits between it and the total row.
    int addPentsIfAny = 0;
    if (this.hasExtraRow) {
      addPentsIfAny = 1;
    }
    // Used as the divisor for percentages. If every score is 0, then 0.0/0.0 is NaN, which casts
    // to 0, so every cell reads "0".
    double maxscore = 0.0D;
    for (int i = 0; i < arr.size(); i++) {
      if (((ScoredRecord)arr.get(i)).score > maxscore) {
        maxscore = ((ScoredRecord)arr.get(i)).score;
      }
    }
    for (int i = 0; i < arr.size(); i++) {
      int matchByte = -1;
      // The match count is stored back into the record's index field, and -1 means no count was
      // taken.
      if (Capabilities.isEnabled()) {
        matchByte = rm.collectMatches(((ScoredRecord)arr.get(i)).summary, 
          null, drugCodes, null);
      }
      ((ScoredRecord)arr.get(i)).index = matchByte;
      if (matchByte != -1) {
        this.tableData[currentRow][(i + 1)] = new StringBuilder().
          append(((ScoredRecord)arr.get(i)).rank).append(":").
          append(matchByte).toString();
      } else {
        this.tableData[currentRow][(i + 1)] = String.valueOf(((ScoredRecord)arr.get(i)).rank);
      }
      if (this.hasExtraRow) {
        if (((ScoredRecord)arr.get(i)).priority != 0) {
          this.tableData[(currentRow + 1)][(i + 1)] = String.valueOf(((ScoredRecord)arr.get(i)).priority);
        } else {
          this.tableData[(currentRow + 1)][(i + 1)] = "";
        }
      }
      // For example score 7.5 with top score 10 gives 75, truncated toward zero.
      if (caller.getCaseView().isDisplayValueSummary()) {
        this.tableData[(currentRow + 1 + addPentsIfAny)][(i + 1)] = String.valueOf((short)(int)(100.0D * (((ScoredRecord)arr.get(i)).score / maxscore)));
      } else {
        // Without the percentage row the total cell is rewritten with the plain rank, so the
        // ":match" suffix only survives when the percentage row is shown.
        this.tableData[currentRow][(i + 1)] = String.valueOf(((ScoredRecord)arr.get(i)).rank);
      }
    }
    // Moves past the total row, the priority row when present, and the percentage row when
    // shown, so pending rows start below the summary block.
    currentRow += 1 + addPentsIfAny + (caller.getCaseView().isDisplayValueSummary() ? 1 : 0);
    for (int i = 0; i < added.size(); i++) {
      for (int g = 0; g < rm.getDataModel().getCurrentSymptoms().size(); g++) {
        if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString().equals(added.get(i)))
        {
          boolean notAllowed = true;
          for (int d = 0; d < drugCodes.length; d++) {
            if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).index == drugCodes[d]) {
              notAllowed = false;
              break;
            }
          }
          // Takes only referenced symptoms with a null or empty marker, and only while
          // cross-references are displayed. Unlike the first block, rowLabels, rowObjects and
          // rowCodes are not filled for these rows.
          if ((!notAllowed) && (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).reference != null) && ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker == null) || (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).marker.equals("")))
            && ((((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).reference == null) || (caller.getCaseView().getDisplayCrossReferences()))) {
            if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).reference != null) {
              this.pendingCount += 1;
            }
            if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).reference != null) {
              // Flagged referenced symptoms get "(R)" and the others get "(P)", followed by the
              // same " [#flags#]" suffix as plain rows.
              String s = "(";
              if (((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flagged) {
                s += "R";
              } else {
                s += "P";
              }
              s += ") ";
              this.tableData[currentRow][0] = (s + new StringBuilder().append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).toString()).append(" [#").append(((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).flags).append("#]").toString());
            }
            for (int j = 0; j < arr.size(); j++) {
              for (int r = 0; r < ((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.size(); r++) {
                if (((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).info.name
                  .equals(((ScoredRecord)arr.get(j)).title))
                {
                  byte appendGrade = ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).kind;
                  this.tableData[currentRow][(j + 1)] = 
                    ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).name;
                  if (appendGrade > 0) {
                    this.tableData[currentRow][(j + 1)] = (this.tableData[currentRow][(j + 1)] + ":" + appendGrade);
                  }
                  boolean added2 = false;
                  for (int hi = 0; hi < this.legendItems.size(); hi++) {
                    if (((ScoredItem)this.legendItems.get(hi)).getScore() == 
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).weight)
                    {
                      added2 = true;
                      break;
                    }
                  }
                  if (!added2) {
                    this.legendItems.add(new ScoredItem(
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).weight, 
                      ((SortedItem)((DrugGroup)rm.getDataModel().getCurrentSymptoms().get(g)).children.get(r)).name));
                  }
                  break;
                }
              }
            }
            currentRow++;
          }
        }
      }
    }
    // Orders the legend by ScoredItem's natural ordering, which Collections.sort requires it to
    // have.
    Collections.sort(this.legendItems);
    // A throwaway JTable turns the arrays into a model; only that model moves to the caller's
    // table, which keeps its own component. Auto-resize is switched off and the label column is
    // 220 pixels wide.
    JTable t = new JTable(this.tableData, this.columnNames);
    table.setModel(t.getModel());
    table.setBackground(Color.WHITE);
    table.setAutoResizeMode(0);
    table.getColumnModel().getColumn(0).setPreferredWidth(220);
  }
  /**
   * Joins the labels with ", ", so ["Results", "Mind", "Fear"] becomes "Results, Mind, Fear", then
   * searches from the root at depth 0 with suffix stripping on.
   */
  public static TreePath findPath(JTree tree, Object[] nodes)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < nodes.length; i++) {
      if (nodes.length - 1 != i) {
        sb.append(nodes[i]).append(", ");
      } else {
        sb.append(nodes[i]);
      }
    }
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    return findPathRecursive(tree, new TreePath(root), nodes, 0, true, 
      sb.toString());
  }

  /**
   * Compares the node text to nodes[depth] after cutting the last " [" suffix and then the last "
   * {" suffix. The root must match nodes[0] or the search returns null. Every node matched on the
   * way is expanded, even when no full path is found.
   */
  private static TreePath findPathRecursive(JTree tree, TreePath parent, 
    Object[] nodes, int depth, boolean ignoreSuffix, String pathString)
  {
    TreeNode treenode = (TreeNode)parent.getLastPathComponent();
    Object o = treenode;
    if (ignoreSuffix) {
      try {
        if (o.toString().lastIndexOf(" [") != -1) {
          o = o.toString().substring(0, o.toString().lastIndexOf(" ["));
        }
        if (o.toString().lastIndexOf(" {") != -1) {
          o = o.toString().substring(0, o.toString().lastIndexOf(" {"));
        }
      } catch (Exception e) {
        o = o.toString();
      }
    }
    // A match on the last label returns this path; otherwise each child is tried in order and the
    // first non-null result wins.
    if (o.toString().equals(nodes[depth])) {
      tree.expandPath(parent);
      if (depth == nodes.length - 1) {
        return parent;
      }
      if (treenode.getChildCount() >= 0) {
        Enumeration e = treenode.children();
        while (e.hasMoreElements()) {
          TreeNode node = (TreeNode)e.nextElement();
          TreePath path = parent.pathByAddingChild(node);
          try {
            // TreePath.toString gives for example "[Results, Mind, Fear [3]]". Dropping the
            // opening bracket and everything from the last " [" leaves "Results, Mind, Fear",
            // which can match the whole joined path at once. Without " [" the substring throws,
            // and the search falls through to recursion.
            String sub = path.toString().substring(1, 
              path.toString().lastIndexOf(" ["));
            if (sub.equals(pathString)) {
              System.out.println("FND");
              return path;
            }
          } catch (Exception e2) {}
          TreePath result = findPathRecursive(tree, path, nodes, depth + 1, 
            ignoreSuffix, pathString);
          if (result != null) {
            return result;
          }
        }
      }
    }
    return null;
  }
  /**
   * The dialog is built and positioned before the count check, so with no remedies it is never
   * shown.
   */
  public static void showSymptomSourceDialog(UiStrings ui, Repertory caller, 
    Item symptom, LanguageEntry le)
  {
    SymptomSourceDialog ssd = new SymptomSourceDialog(caller, ui, symptom, le);
    ssd.setLocationRelativeTo(null);
    if (ssd.getRemedyCount() == 0) {
      return;
    }
    ssd.setVisible(true);
  }
  public static void appendLine(JTextArea ta, String s)
  {
    // Always adds a newline before the text, so an empty area ends up starting with a blank line.
    ta.setText(ta.getText() + "\n" + s);
  }
  /**
   * Climbs parent links to the root, then reverses, so the path runs root first and ends at the
   * node.
   */
  public static TreePath pathTo(DefaultMutableTreeNode node)
  {
    ArrayList nodes = new ArrayList();
    while (node != null) {
      nodes.add(node);
      node = (DefaultMutableTreeNode)node.getParent();
    }
    Collections.reverse(nodes);
    return new TreePath(nodes.toArray());
  }

  // Only the first three buttons take part in the width equalization
  public static void equalizeButtonWidths(JButton a, JButton b, JButton c, JButton d)
  {
    // The target width is the widest of a, b and c. For example widths 80, 95 and 60 stretch a and
    // c to 95. A button with width 0 that has not been laid out is stretched too, and each keeps
    // its own height.
    int d_width = 0;
    if ((a != null) && (a.getWidth() > 0)) {
      d_width = a.getWidth();
    }
    if ((b != null) && (b.getWidth() > d_width)) {
      d_width = b.getWidth();
    }
    if ((c != null) && (c.getWidth() > d_width)) {
      d_width = c.getWidth();
    }
    if ((a != null) && (a.getWidth() < d_width)) {
      Dimension d1 = new Dimension(d_width, a.getHeight());
      a.setMaximumSize(d1);
      a.setMinimumSize(d1);
      a.setPreferredSize(d1);
      a.setSize(d1);
    }
    if ((b != null) && (b.getWidth() < d_width)) {
      Dimension d1 = new Dimension(d_width, b.getHeight());
      b.setMaximumSize(d1);
      b.setMinimumSize(d1);
      b.setPreferredSize(d1);
      b.setSize(d1);
    }
    if ((c != null) && (c.getWidth() < d_width)) {
      Dimension d1 = new Dimension(d_width, c.getHeight());
      c.setMaximumSize(d1);
      c.setMinimumSize(d1);
      c.setPreferredSize(d1);
      c.setSize(d1);
    }
  }

  /**
   * The width changes by the text-width difference but never shrinks. For example a 100-pixel
   * button whose text grows from 40 to 55 pixels becomes 115, while a shorter new text leaves it
   * at 100.
   */
  public static void setButtonTextResized(JButton la, String new_text)
  {
    int labelWidth_prev = la.getFontMetrics(la.getFont()).stringWidth(
      la.getText());
    la.setText(new_text);
    int labelWidth_new = la.getFontMetrics(la.getFont()).stringWidth(
      new_text);
    if (labelWidth_new < labelWidth_prev) {
      labelWidth_new = labelWidth_prev;
    }
    Dimension d1 = new Dimension(la.getWidth() + (labelWidth_new - labelWidth_prev), 
      la.getHeight());
    la.setPreferredSize(d1);
    la.setSize(d1);
    la.setMaximumSize(d1);
    la.setMinimumSize(d1);
  }

  /**
   * The items are added before the selection is set, so selectedValue can match one of them. The
   * dialog width is the label text extent plus 30, and never less than its current width.
   */
  public static Object showSelectValueDialog(JFrame parent, String text, Object[] values, Object selectedValue, UiStrings ui)
  {
    SelectValueDialog addItd = new SelectValueDialog(parent, true, ui);
    addItd.setAlwaysOnTop(true);
    addItd.mainLabel.setText(text);
    addItd.setTitle("Input...");
    for (int i = 0; i < values.length; i++) {
      addItd.valueCombo.addItem(values[i]);
    }
    int c_width = (int)addItd.mainLabel.getFontMetrics(addItd.mainLabel.getFont()).getStringBounds(text, addItd.mainLabel.getGraphics()).getMaxX();
    int minimumWidth = 30 + c_width;
    if (minimumWidth < addItd.getWidth()) {
      minimumWidth = addItd.getWidth();
    }
    addItd.setPreferredSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.setSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.valueCombo.setSelectedItem(selectedValue);
    addItd.setLocationRelativeTo(parent);
    addItd.requestFocus();
    addItd.toFront();
    addItd.setVisible(true);
    // Reading the combo right after setVisible needs the dialog to block until it closes.
    return addItd.valueCombo.getSelectedItem();
  }

  public static String showInputValueDialog(JFrame parent, String text, String initialValue, UiStrings ui)
  {
    InputValueDialog addItd = new InputValueDialog(parent, true, ui);
    addItd.setAlwaysOnTop(true);
    addItd.mainLabel.setText(text);
    addItd.setTitle("Input...");
    addItd.inputField.setText(initialValue);
    int c_width = (int)addItd.mainLabel.getFontMetrics(addItd.mainLabel.getFont()).getStringBounds(text, addItd.mainLabel.getGraphics()).getMaxX();
    int minimumWidth = 30 + c_width;
    if (minimumWidth < addItd.getWidth()) {
      minimumWidth = addItd.getWidth();
    }
    addItd.setPreferredSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.setSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.setLocationRelativeTo(parent);
    addItd.toFront();
    addItd.setVisible(true);
    String e = addItd.inputField.getText();
    // Blank or whitespace-only input comes back as null; other input comes back untrimmed.
    if (e.trim().equals("")) {
      e = null;
    }
    return e;
  }

  public static void setToggleTextResized(JToggleButton la, String new_text)
  {
    // Same as the button variant: it only ever widens.
    int labelWidth_prev = la.getFontMetrics(la.getFont()).stringWidth(
      la.getText());
    la.setText(new_text);
    int labelWidth_new = la.getFontMetrics(la.getFont()).stringWidth(
      new_text);
    if (labelWidth_new < labelWidth_prev) {
      labelWidth_new = labelWidth_prev;
    }
    Dimension d1 = new Dimension(la.getWidth() + (labelWidth_new - labelWidth_prev), 
      la.getHeight());
    la.setPreferredSize(d1);
    la.setSize(d1);
    la.setMaximumSize(d1);
    la.setMinimumSize(d1);
  }
  /**
   * Uses the same width rule as the other helpers and returns the dialog's result field once
   * setVisible returns.
   */
  public static int showConfirmDialog(JFrame parent, String text, UiStrings ui)
  {
    ConfirmDialog addItd = new ConfirmDialog(parent, true, ui);
    addItd.setAlwaysOnTop(true);
    addItd.setTitle("Confirm...");
    addItd.mainLabel.setText(text);
    int c_width = (int)addItd.mainLabel.getFontMetrics(addItd.mainLabel.getFont()).getStringBounds(text, addItd.mainLabel.getGraphics()).getMaxX();
    int minimumWidth = 30 + c_width;
    if (minimumWidth < addItd.getWidth()) {
      minimumWidth = addItd.getWidth();
    }
    addItd.setPreferredSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.setSize(new Dimension(
      minimumWidth, addItd.getHeight()));
    addItd.setLocationRelativeTo(parent);
    addItd.toFront();
    addItd.setVisible(true);
    return addItd.result;
  }

  public static void showCommentDialog(JFrame parent, String text)
  {
    // Only the parent and the modal flag are given; the remaining constructor arguments are null.
    CommentDialog addItd = new CommentDialog(parent, true, null, null, null);
    addItd.setComment(text);
    addItd.setAlwaysOnTop(true);
    addItd.toFront();
    addItd.setVisible(true);
  }

  public static JDialog showMessageDialog(JFrame parent, String text)
  {
    // Message type 1 is JOptionPane.INFORMATION_MESSAGE.
    JOptionPane pane = new JOptionPane(text, 
      1);
    JDialog dialog = pane.createDialog(parent, "Message...");
    dialog.setAlwaysOnTop(true);
    dialog.setModal(true);
    // Close operation 2 is DISPOSE_ON_CLOSE. Because the dialog is modal, the returned dialog has
    // already been closed.
    dialog.setDefaultCloseOperation(2);
    dialog.toFront();
    dialog.setVisible(true);
    return dialog;
  }

  public static void expandAll(JTree tree, boolean expand)
  {
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    expandRecursive(tree, new TreePath(root), expand);
  }

  /**
   * Visits children before their parent, so a collapse folds the deepest paths first and an expand
   * opens each parent after its subtree.
   */
  private static void expandRecursive(JTree tree, TreePath parent, boolean expand)
  {
    TreeNode treenode = (TreeNode)parent.getLastPathComponent();
    if (treenode.getChildCount() >= 0) {
      Enumeration e = treenode.children();
      while (e.hasMoreElements()) {
        TreeNode node = (TreeNode)e.nextElement();
        TreePath path = parent.pathByAddingChild(node);
        expandRecursive(tree, path, expand);
      }
    }
    if (expand) {
      tree.expandPath(parent);
    } else {
      tree.collapsePath(parent);
    }
  }
  public static void changeFontSize(JComponent cs, int multiplier)
  {
    // Only the sign of multiplier counts, so for example 5 and 1 both add one point and 0 changes
    // nothing.
    int change = 0;
    if (multiplier > 0) {
      change++;
    } else if (multiplier < 0) {
      change--;
    }
    if (change != 0) {
      Font f1 = new Font(cs.getFont().getName(), 
        cs.getFont().getStyle(), 
        cs.getFont().getSize() + change);
      // Row height 0 lets a JTree size its rows from the renderer for the new font; for other
      // components the cast throws and is ignored.
      try {
        ((JTree)cs).setRowHeight(0);
      }
      catch (Exception e) {}
      cs.setFont(f1);
      cs.repaint();
    }
  }
  public static BufferedImage brighten(BufferedImage license)
  {
    // The RescaleOp keeps scale 1 and adds an offset of 30 to the samples it rescales, with
    // results clamped to the sample range.
    float factor = 30.0F;
    RescaleOp rop = new RescaleOp(1.0F, factor, null);
    ColorModel cm = license.getColorModel();
    boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
    // The destination is a copy with the source's colour model and alpha setting, so the input
    // image itself is left unchanged and the filled copy is returned.
    WritableRaster raster = license.copyData(null);
    BufferedImage image = new BufferedImage(cm, raster, 
      isAlphaPremultiplied, null);
    return rop.filter(license, image);
  }
}
