/*
 * Reacts to window opening and closing for the ReaderPanel. Opening calls setActive(false) on the
 * archive, and closing calls setActive(true) and settles the bookmark dialog. On close, a dialog
 * that is neither deleted nor holding a bookmark is discarded. One holding a bookmark passes it to
 * the searcher's addBookmark and is then cleared. A deleted dialog with no bookmark stays
 * referenced on the panel.
 */
package app.reader;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class WindowHandler implements WindowListener {
    private ReaderPanel viewer;

    WindowHandler(ReaderPanel viewer) {
       this.viewer = viewer;
    }

    public final void windowActivated(WindowEvent event) {
    }

    public final void windowClosed(WindowEvent event) {
        
    }

    public final void windowClosing(WindowEvent event) {
      if(viewer.bookmarkDialog==null)
          return;  
      if(!(viewer.bookmarkDialog.deleted) && viewer.bookmarkDialog.bookmark==null)
          viewer.bookmarkDialog=null;
      if(viewer.getArchive()!=null)
          viewer.getArchive().setActive(true);
       if(viewer.bookmarkDialog!=null && viewer.bookmarkDialog.bookmark!=null)
       {
           viewer.getSearcher().addBookmark(viewer.bookmarkDialog.bookmark);
           viewer.bookmarkDialog=null;
       } 
    }

    public final void windowDeactivated(WindowEvent event) 
    {
       
    }

    public final void windowDeiconified(WindowEvent event)
    {
    }

    public final void windowIconified(WindowEvent event) {
    }
   
    public final void windowOpened(WindowEvent event) {
        if(viewer.getArchive()!=null)
          viewer.getArchive().setActive(false);
    }
}
