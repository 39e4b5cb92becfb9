/*
 * Lets the user choose from the view's cached list of available updates, downloads the chosen
 * files and then refreshes the update state. Entries not chosen are removed from cachedList, each
 * remaining file is fetched into the base folder or its updates subfolder, MMI files are imported
 * afterwards, and cachedList is rebuilt from the download history. The history, kept in
 * view.history2 as title:unit:category records, drives the rebuilt list, the update button's icon
 * and updates.log.
 */
package prescriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import common.ProgressThread;
import common.TextCodec;
import common.dialogs.FileUtils;

//================================================================================
final class UpdateDownloadThread extends Thread
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  //--------------------------------------------------------------------------------
  public UpdateDownloadThread(PrescriberView view)
  {
    this.view=view;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final void run()
  {
    super.run();

    ArrayList comments=new ArrayList();
    ProgressThread progress;

    // With no cached entries nothing is shown or downloaded.
    if (view.cachedList!=null && view.cachedList.size()!=0)
    {
      CheckBoxList list=new CheckBoxList(null, true, view.self, view.cachedList);
      list.setLocationRelativeTo(view.self.getRootPane());
      list.setVisible(true);

      ArrayList selected=list.selectedList;

      // Don't do anything if nothing was selected
      if (selected==null || selected.size()==0) return;

      // Remove entries from cached list if they don't appear in selected list
      for (int outer=0; outer<view.cachedList.size(); outer++)
      {
        boolean found=false;

        for (int inner=0; inner<selected.size(); inner++)
        {
          if (((RemedyEntry)selected.get(inner)).getTitle().equals(((RemedyEntry)view.cachedList.get(outer)).getTitle()))
          {
            found=true;
            break;
          }
        }

        if (found==false)
        {
          view.cachedList.remove(outer);
          // Stepping back keeps the entry that shifts into this slot from being skipped, e.g.
          // removing index 2 of 5 moves index 3 to 2, which is checked next.
          outer--;
        }
      }

      // Empty here only when none of the selected titles matched a cached one.
      if (view.cachedList==null || view.cachedList.size()==0)
      {
        if (view.cachedList!=null && view.cachedList.size()==0)
        {
          common.dialogs.ResultsTable.showMessageDialog(view.getFrame(), view.resources.strings[725]);
        }
      }
      else
      {
        // Start download of files
        progress=new ProgressThread(view.cachedList.size(), PrescriberApp.getApplication().getMainFrame());
        progress.start();

        ArrayList errors=new ArrayList();
        ArrayList materiaMedica=new ArrayList();
        boolean success=false;

        try
        {
          // Create updates folder if it does not yet exist
          File folder=new File(view.basePath+"updates");
          // mkdir just returns false when the folder already exists; the result is not checked.
          folder.mkdir();

          // Download each file we selected
          for (int loop=0; loop<view.cachedList.size(); loop++)
          {
            if (view.showingHint) return;

            // Returning here still runs the finally block, so the window is cancelled and files
            // fetched so far are imported and reported.
            if (progress.dialogReady) return;

            String location=FileUtils.updatesUrl+((RemedyEntry)view.cachedList.get(loop)).getCategory();
            String localPath="";

            // Categories starting with @ land under the updates folder, others under the base
            // path; slashes in the form become the platform separator.
            if (((RemedyEntry)view.cachedList.get(loop)).getCategory().startsWith("@"))
            {
              localPath=view.basePath+"updates"+FileUtils.getSeparatorChar()+TextCodec.replaceOccurrences(((RemedyEntry)view.cachedList.get(loop)).getForm(),"/",FileUtils.getSeparatorChar()+"",false);
            }
            else
            {
              localPath=view.basePath+TextCodec.replaceOccurrences(((RemedyEntry)view.cachedList.get(loop)).getForm(),"/",FileUtils.getSeparatorChar()+"",false);
            }

            // Only write files below the base folder
            if (!isInsideFolder(view.basePath, localPath))
            {
              // Targets that resolve outside the base folder are skipped and recorded among the
              // failures.
              errors.add(((RemedyEntry)view.cachedList.get(loop)).getTitle());
              continue;
            }

            // Store if it is a MMI file we're downloading
            if (((RemedyEntry)view.cachedList.get(loop)).getUnit().equals("MMI"))
            {
              // MMI files are imported only after the loop, in the finally block.
              materiaMedica.add(localPath);
            }

            progress.setTitle(view.resources.strings[705]+" "+(loop+1)+"/"+(view.cachedList.size())+" ...");
            progress.message=location.substring(location.lastIndexOf("/")+1);

            try
            {
              FileUtils.downloadFile(location, localPath, progress, view.self);
              // Records title:unit:category only after a download completes; the failure cleanup
              // below matches these by title plus colon.
              view.history2.add(((RemedyEntry)view.cachedList.get(loop)).getTitle()+":"+((RemedyEntry)view.cachedList.get(loop)).getUnit()+":"+((RemedyEntry)view.cachedList.get(loop)).getCategory());
              // A single successful file makes the whole run count as a success.
              success=true;
            }
            catch (Exception ex)
            {
              System.out.println("ERROR "+((RemedyEntry)view.cachedList.get(loop)).getCategory());
              errors.add(((RemedyEntry)view.cachedList.get(loop)).getTitle());
              File temp=new File(localPath);
              temp.delete();
            }
          }
        }
        finally
        {
          progress.cancel();

          // Import any downloaded MMI files
          for (int loop=0; loop<materiaMedica.size(); loop++)
          {
            view.controller.importMateriaMedica((String)materiaMedica.get(loop));
          }

          // Pending upgrades are recomputed from the history that now includes this run's
          // downloads.
          view.cachedList=FileUtils.findUpgrades("1.0.6.4", view.history2, view.items, view.sectionName);

          if (view.cachedList==null || view.cachedList.size()==0) ;
          else
          {
            // Shows the update button green, switched to red when any remaining entry is flagged;
            // icon load errors leave the previous icon.
            view.selectButton.setVisible(true);

            try
            {
              view.selectButton.setIcon(new ImageIcon(view.getProcessor().copyImage(view.imageLoader.getUpdateGreenIcon())));
            }
            catch (Exception ex) { }

            for (int loop=0; loop<view.cachedList.size(); loop++)
            {
              if (((RemedyEntry)view.cachedList.get(loop)).isFlagged())
              {
                try
                {
                  view.selectButton.setIcon(new ImageIcon(view.getProcessor().copyImage(view.imageLoader.getUpdateRedIcon())));
                  break;
                }
                catch (Exception ex) { break; }
              }
            }
          }

          // Drops every history record starting with a failed title and a colon, including older
          // ones, before the history is saved; stepping inner back keeps the shifted record from
          // being skipped.
          for (int loop=0; loop<errors.size(); loop++)
          {
            for (int inner=0; inner<view.history2.size(); inner++)
            {
              if (((String)view.history2.get(inner)).startsWith((String)errors.get(loop)+":"))
              {
                view.history2.remove(inner);
                inner--;
              }
            }
          }

          if (success==true)
          {
            // Show any recent comments
            if (comments.size()!=0)
            {
              common.dialogs.ResultsTable.showCommentDialog(view.getFrame(), comments.toString());
            }

            common.dialogs.ResultsTable.showMessageDialog(view.getFrame(), view.resources.strings[704]);

            try
            {
              FileUtils.writeLines(view.basePath+"updates.log", view.history2, true, "\n");
            }
            catch (Exception ex) { }
          }
          else
          {
            // Reached when no file downloaded, including when the loop returned early before any
            // success.
            common.dialogs.ResultsTable.showMessageDialog(view.getFrame(), view.resources.strings[706]);
          }
        }
      }
    }

    interrupt();
  }
  //--------------------------------------------------------------------------------
  private static boolean isInsideFolder(String basePath, String path)
  {
    try
    {
      // Canonical paths resolve .. and links, so a form such as ../x.dat cannot pass by text
      // alone; a null or empty base means the working directory.
      File base=new File(basePath==null || basePath.length()==0 ? "." : basePath).getCanonicalFile();
      File target=new File(path).getCanonicalFile();

      // Walks the target's ancestors: /app/updates/a.dat under base /app matches on its second
      // parent, while /etc/a.dat never does; a target equal to the base fails too.
      for (File parent=target.getParentFile(); parent!=null; parent=parent.getParentFile())
      {
        if (parent.equals(base)) return true;
      }

      return false;
    }
    catch (IOException ex)
    {
      // Paths that cannot be resolved count as outside.
      return false;
    }
  }
  //--------------------------------------------------------------------------------
}
//================================================================================
