/*
 * Lets the user pick a folder on a separate thread and imports from it through the view's
 * controller while a progress window runs. The merge flag given at construction picks the import:
 * XML files when false, repertories when true, the latter followed by a rebuild of the result
 * tree. In both branches the progress window is cancelled and the returned text, or the exception
 * text on failure, is shown in a message dialog.
 */
package prescriber;

import java.io.File;

import javax.swing.JFileChooser;

import common.DebugLog;
import common.ProgressThread;

//================================================================================
final class OpenFileChooserThread extends Thread
{
  //--------------------------------------------------------------------------------
  private boolean merge=false;
  private PrescriberView view;
  //--------------------------------------------------------------------------------
  public OpenFileChooserThread(PrescriberView view, boolean merge)
  {
    this.view=view;
    // Read only in run, to choose the import branch.
    this.merge=merge;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    JFileChooser file=new JFileChooser();
    // Browsing starts in the process working directory.
    file.setCurrentDirectory(new File("."));
    file.setDialogTitle(view.resources.strings[448]);
    // Only folders can be chosen, so getSelectedFile below yields the folder path handed to the
    // import.
    file.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    file.setAcceptAllFileFilterUsed(false);

    if (file.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
    {
      String result="";

      if (!merge)
      {
        // Created with -1 as its count; the finally block cancels it whether or not the import
        // throws.
        ProgressThread progress=new ProgressThread(-1, PrescriberApp.getApplication().getMainFrame());
        progress.message=view.resources.strings[449];
        progress.start();

        try
        {
          result=view.controller.importXmlFiles(file.getSelectedFile().getAbsolutePath());
        }
        catch (Exception ex)
        {
          DebugLog.logException(ex);
          result=ex.toString();
        }
        finally
        {
          progress.cancel();
          common.dialogs.ResultsTable.showMessageDialog(view.getFrame(), result);
        }
      }
      else
      {
        ProgressThread progress=new ProgressThread(-1, PrescriberApp.getApplication().getMainFrame());
        progress.message=view.resources.strings[449];
        progress.start();

        try
        {
          result=view.controller.importRepertories(file.getSelectedFile().getAbsolutePath());
          // Runs only when the import returns normally.
          view.rebuildResultTree();
        }
        catch (Exception ex)
        {
          DebugLog.logException(ex);
          result=ex.toString();
        }
        finally
        {
          progress.cancel();
          common.dialogs.ResultsTable.showMessageDialog(view.getFrame(), result);
        }
      }
    }
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
