/*
 * Dispatches toolbar commands by their action command string: zoom and fit modes, closing the
 * document, search, auto scroll, adding a bookmark for the current page, choosing one from a list,
 * and clearing pendingPage. Every command first hides the context menu. Each zoom or mode change
 * sets viewMode, calls setZoom with the current zoom and then calls showView. The bookmark
 * commands share panel state: bookmarkDialog stays set while a dialog is in use, and pendingPage
 * holds the list index of the bookmark being shown, or -1.
 */
package app.reader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import prescriber.AddBookmarkDialog;
import prescriber.BookmarkList;

final class ToolbarActionHandler implements ActionListener {

    private ReaderPanel viewer;

   ToolbarActionHandler(ReaderPanel viewer) 
   {
       this.viewer = viewer;
   }

    public final void actionPerformed(ActionEvent event) 
    {
        viewer.contextMenu.setVisible(false);
        if(event.getActionCommand().equals("+")|| event.getActionCommand().equals("-"))
        {
            // while auto scrolling, +/- change the scroll speed instead of the zoom
            if(viewer.autoScroller!=null && viewer.autoScroller.isRunning())
            {
                if(event.getActionCommand().equals("+"))
                {
                    viewer.autoScroller.speedUp();
              
                }    
                else
                {
                    viewer.autoScroller.slowDown();
                
                }
                return;
            }
            // + and - switch to mode 2 and change zoom by 0.1, so a zoom of 1.0 becomes 1.1. The
            // sum is computed in double and cast back to float.
            viewer.viewMode=2;
            if(event.getActionCommand().equals("+"))
               viewer.zoom = (float) (viewer.zoom + 0.1);
            else 
               viewer.zoom = (float) (viewer.zoom - 0.1);
            viewer.setZoom(viewer.zoom);
            viewer.showView();
        }    
        else if(event.getActionCommand().equals("H"))
        {
            // H and W set viewMode 1 and 0 without changing the zoom value.
            viewer.viewMode=1; 
            viewer.setZoom(viewer.zoom);
            viewer.showView();
            
        } 
        else if(event.getActionCommand().equals("W"))
        {
            viewer.viewMode=0;
            viewer.setZoom(viewer.zoom);
            viewer.showView();
            
        }  
        else if(event.getActionCommand().equals("*"))
        {
            // A null document closes the book and shows the shelf again.
            if(viewer.archive!=null)
              viewer.archive.setDocument((ContentPack) null);
            
        }  
        else if(event.getActionCommand().equals("?"))
        {
           viewer.runSearch();
          
        } 
        else if(event.getActionCommand().equals("AR"))
        {
            viewer.toggleScroll(true);
        } 
        else if(event.getActionCommand().equals("ADD"))
        {
             // A second ADD while a dialog exists only shows that dialog again, keeping its state.
             if(viewer.bookmarkDialog==null)
             {    
                 
                 // The archive drops always-on-top so the dialog, which is set always on top
                 // below, stays in front.
                 if(viewer.archive!=null)
                    viewer.archive.setAlwaysOnTop(false);
               
                 // existing bookmark for the current page, if any
                 Bookmark match=null;
                 if(viewer.searcher.getBookmarks()!=null && viewer.searcher.getBookmarks().size()!=0)
                 {
                    Iterator<Bookmark> iterator=viewer.searcher.getBookmarks().iterator();
                    // The loop stops with match on the first bookmark whose pageId equals
                    // pageIndex; each miss resets it to null, so it ends null when none matches.
                    while(iterator.hasNext())
                       if((match=(Bookmark)(iterator.next())).pageId==viewer.pageIndex)
                           break;
                        else match=null;
                 }    
                 viewer.bookmarkDialog=new AddBookmarkDialog(viewer.archive,true,viewer.labels,viewer.pageIndex,viewer.self);
                 if(match!=null)
                 {
                    viewer.bookmarkDialog.bookmarkText.setText(common.TextCodec.unescape(match.title));
                    // The dialog gets the stored bookmark, which OK replaces and Delete removes.
                    viewer.bookmarkDialog.bookmark=match;
                    if(match.children!=null)
                    {
                        // regions receives its own copies, separate from the stored children list.
                        Iterator<common.Rect> regions=match.children.iterator();
                        while(regions.hasNext())
                           viewer.bookmarkDialog.bookmarks.add(regions.next().copy());
                    } 
                    viewer.scrollPane.repaint();
                    viewer.pageCanvas.repaint();
                 }   
                 viewer.bookmarkDialog.addWindowListener(viewer.windowListener);
                 viewer.bookmarkDialog.setTitle(viewer.labels.strings[744]);
                 viewer.bookmarkDialog.setAlwaysOnTop(true);
                 
                 viewer.bookmarkDialog.setVisible(true);
             }    
             else
             {
                 viewer.bookmarkDialog.setVisible(true);
             }
        }    
        else if(event.getActionCommand().equals("LST"))
        {
            // The list's selectedIndex is later compared against bookmark page ids, with -1
            // meaning none was chosen.
            BookmarkList list=new BookmarkList(viewer.archive,true,viewer.searcher.getBookmarks(),viewer.labels);
            list.setLocationRelativeTo(viewer.archive);
            list.setVisible(true);
            viewer.pendingPage=-1;
            if(list.selectedIndex==-1)
                return;
            int index=-1;
            // The chosen page id maps back to the first bookmark with that pageId, so pendingPage
            // holds a list index; MouseMotionHandler reads the tooltip title through that index.
            for(int i=0;i<viewer.searcher.getBookmarks().size();i++)
            {
                if(((Bookmark)viewer.searcher.getBookmarks().get(i)).pageId==list.selectedIndex)
                {
                   index=i;
                   break;
                }
            }
            if(index!=-1)
            {
               viewer.pageCanvas.goToPage(((Bookmark)(viewer.searcher.getBookmarks().get(index))).pageId,false,false);
               viewer.pendingPage=index;
               viewer.pageCanvas.repaint();
            }    
        } 
        else if(event.getActionCommand().equals("HIDE"))
        {
                // Clearing pendingPage makes the pointer tooltip fall back to none.
                viewer.pendingPage=-1;
                viewer.pageCanvas.repaint();
        }   
        
    }
}
