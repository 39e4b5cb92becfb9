/*
 * Previews a find-and-replace over symptom names on a background thread and reports it in a
 * ReplaceResultsDialog. Candidates are the text of the tree's selected paths when selectedOnly is
 * set, otherwise the name of each active symptom entry; each is passed through the view's
 * replaceText and then normalized. Changed names are counted and collected in old and new lists,
 * and a new name already present among the symptoms is counted as an association. This thread
 * writes nothing back to the repertory itself; it passes the counts and lists to the dialog.
 */
package prescriber;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.tree.TreePath;

import app.symbols.Item;
import app.symbols.SymbolTable;

//================================================================================
final class ReplaceResultsThread extends Thread
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  private boolean selectedOnly;
  private String findText;
  private String replaceText;
  private boolean caseSensitive;
  private boolean wholeWord;
  //--------------------------------------------------------------------------------
  public ReplaceResultsThread(PrescriberView view, boolean selectedOnly, String findText, String replaceText, boolean caseSensitive, boolean wholeWord)
  {
    this.view=view;
    this.selectedOnly=selectedOnly;
    this.findText=findText;
    this.replaceText=replaceText;
    this.caseSensitive=caseSensitive;
    this.wholeWord=wholeWord;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    super.run();

    ReplaceResultsDialog dialog=new ReplaceResultsDialog(view.controller.getCurrentRepertory(), view.self);

    dialog.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
    dialog.setAlwaysOnTop(true);
    dialog.setVisible(true);

    // association counts new names that match an existing symptom; found counts names the
    // replacement changes.
    int association=0;
    int found=0;
    ArrayList oldNames=new ArrayList();
    ArrayList newNames=new ArrayList();
    // Holds note lines of two kinds, changes and matches, which is why it is sorted before the
    // last report.
    ArrayList associations=new ArrayList();

    String oldName;
    String newName;

    if (selectedOnly==true)
    {
      for (int loop=0; loop<view.resultTree.getSelectionCount(); loop++)
      {
        TreePath path=view.resultTree.getSelectionPaths()[loop];

        oldName=PrescriberView.getPathText(path);
        // The old name is compared raw against the normalized result, so a difference that
        // normalization alone introduces also counts as a change.
        newName=SymbolTable.normalizeName(PrescriberView.replaceText(view, oldName, findText, replaceText, caseSensitive, wholeWord));

        if (!oldName.equals(newName))
        {
          found++;
          oldNames.add(oldName);
          newNames.add(newName);
          associations.add(view.resources.strings[382]+" "+newName);
          // Progress report, skipped while the dialog is busy; the current index is measured
          // against the loaded symptom count minus one.
          if (!dialog.busy) dialog.showReport(association, found, oldNames, loop, view.controller.getCurrentRepertory().getSymptoms().getLoadedCount()-1, false, oldNames, newNames);
        }

        // Check association?
        if (view.controller.getCurrentRepertory().getSymptoms().indexOf(newName)!=-1)
        {
          // A name that maps to itself is not counted even when it exists.
          if (!newName.equals(oldName))
          {
            associations.add(view.resources.strings[383]+" "+newName);
            association++;
          }
        }
      }
    }
    else
    {
      ArrayList list=view.controller.getCurrentRepertory().getSymptoms().activeEntries();

      for (int loop=0; loop<list.size(); loop++)
      {
        // Null entries and nameless items are skipped.
        if (list.get(loop)!=null && ((Item)list.get(loop)).name!=null)
        {
          oldName=((Item)list.get(loop)).name;
          newName=SymbolTable.normalizeName(PrescriberView.replaceText(view, oldName, findText, replaceText, caseSensitive, wholeWord));

          if (!oldName.equals(newName))
          {
            found++;
            oldNames.add(oldName);
            newNames.add(newName);
            associations.add(view.resources.strings[382]+" "+newName);
            if (!dialog.busy) dialog.showReport(association, found, oldNames, loop, list.size()-1, false, oldNames, newNames);
          }

          // Check association?
          if (view.controller.getCurrentRepertory().getSymptoms().indexOf(newName)!=-1)
          {
            if (!newName.equals(oldName))
            {
              associations.add(view.resources.strings[383]+" "+newName);
              association++;
            }
          }
        }
      }
    }

    // Sort notes
    Collections.sort(associations);

    // The final report, flagged by true, passes the sorted notes and uses the last index for both
    // position and end.
    if (!dialog.busy) dialog.showReport(association, found, associations, view.controller.getCurrentRepertory().getSymptoms().getLoadedCount()-1, view.controller.getCurrentRepertory().getSymptoms().getLoadedCount()-1, true, oldNames, newNames);
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
