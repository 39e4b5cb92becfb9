/*
 * Handles mouse motion over the page view for the ReaderPanel. Dragging pans the scroll pane by
 * three times the on-screen movement; while the bookmark dialog is open it only records the
 * pointer and repaints. Moving updates the pointer, toggles the top overlay and picks a tooltip.
 * The tooltip check walks a row of boxes 50 to 55 pixels wide along the top 52 pixels of the
 * visible area. Each box is offset by both scroll values, so it stays fixed on screen. The first
 * match wins; otherwise the tooltip falls back to the pending bookmark's title or is cleared.
 */
package app.reader;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class MouseMotionHandler implements MouseMotionListener {
    private ReaderPanel viewer;


    MouseMotionHandler(ReaderPanel viewer) {
        this.viewer = viewer;
    }

    public final void mouseDragged(MouseEvent event)
    {
        // selectedIndex and hoverIndex hold the last screen x and y of the drag. -1 means unset,
        // so the first event seeds them and its deltas are zero.
        if (viewer.selectedIndex == -1)
        {
            viewer.selectedIndex = event.getXOnScreen();
        }
        if (viewer.hoverIndex == -1) {
            viewer.hoverIndex = event.getYOnScreen();
        }
        // With the bookmark dialog open, dragging does not pan; lastPage and counter take the
        // component-relative position before the repaint.
        if (viewer.bookmarkDialog != null) {
            viewer.lastPage = event.getX();
            viewer.counter = event.getY();
            viewer.pageCanvas.repaint();
        } else {
            int y = 0;
            int x = 0;
            // Screen coordinates keep the delta independent of the scroll it causes. Example:
            // dragging from screen y 400 to 390 gives y = 10, so the vertical value rises by 30
            // and the content follows the pointer upward.
            y = viewer.hoverIndex - event.getYOnScreen();
            x = viewer.selectedIndex - event.getXOnScreen();
            // No panning happens while the canvas reports sliderDragging.
            if (Math.abs(viewer.hoverIndex - event.getYOnScreen()) != 0 && !viewer.pageCanvas.sliderDragging) {
                viewer.scrollPane.getVerticalScrollBar().setValue(viewer.scrollPane.getVerticalScrollBar().getValue() + 3 * y);
            }
            if (Math.abs(viewer.selectedIndex - event.getXOnScreen()) != 0 && !viewer.pageCanvas.sliderDragging) {
                viewer.scrollPane.getHorizontalScrollBar().setValue(viewer.scrollPane.getHorizontalScrollBar().getValue() + 3 * x);
            }
            viewer.pageCanvas.setPointer(event.getX(), event.getY());
            // Storing the new screen position makes each event scroll only by the movement since
            // the previous event.
            viewer.selectedIndex = event.getXOnScreen();
            viewer.hoverIndex = event.getYOnScreen();
        }
        
        
    }

    public final void mouseMoved(MouseEvent event)
    {
        viewer.lastPage = event.getX();
        viewer.counter = event.getY();
        if (viewer.bookmarkDialog != null) {
            viewer.pageCanvas.repaint();
        }
        viewer.pageCanvas.setPointer(event.getX(), event.getY());
        // Subtracting the scroll value gives the y within the visible area. The overlay shows
        // within 70 pixels of the top when selectedHighlights is non-empty, otherwise within 50.
        // Example: scroll value 200 and y 260 give 60, which shows the overlay only when there are
        // highlights.
        if ((event.getY() - viewer.scrollPane.getVerticalScrollBar().getValue() <= 70 && viewer.selectedHighlights.size() != 0) || (event.getY() - viewer.scrollPane.getVerticalScrollBar().getValue() <= 50 && viewer.selectedHighlights.size() == 0)) {
            viewer.pageCanvas.showOverlay = true;
        } else {
            viewer.pageCanvas.showOverlay = false;
        }
        viewer.pageCanvas.repaint();
        
        // tooltips for the toolbar buttons along the top edge of the view
        int x=event.getX();
        int y=event.getY();
        // Each test checks x against the box's left and right bounds plus the horizontal value,
        // and y against 0 to 52 plus the vertical value. Empty branches mean no match; the final
        // else sets the tooltip and returns. Example: with horizontal value 100, x from 605 to 655
        // selects this box.
        if(x<505+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>555+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[730]);
               // While autoScroller is running, the first two boxes take other label strings.
               if(viewer.autoScroller!=null && viewer.autoScroller.isRunning())
               {
                   viewer.pageCanvas.setToolTipText(viewer.labels.strings[773]);
                   return;
               }
               return;
            
        }
         if(x<560+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>610+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[729]);
               if(viewer.autoScroller!=null && viewer.autoScroller.isRunning())
               {
                   viewer.pageCanvas.setToolTipText(viewer.labels.strings[774]);
                   return;
               }
               return;
            
        } 
         if(x<615+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>665+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[728]);
               return;
        } 
         if(x<670+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>720+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[727]);
               return;
        }
        if(x<725+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>775+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[120]);
               return;
        }
        if(x<780+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>830+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[758]);
               return;
        }
        
         if(x<835+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>885+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[759]);
               return;
        }
        // This box exists only when highlights is non-null and non-empty; otherwise the test falls
        // through to the next box. Its right edge, 945, is also the next box's left edge, so x at
        // 945 plus the scroll value matches this box first.
        if(viewer.highlights==null || viewer.highlights.size()==0 || x<890+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>945+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
                viewer.pageCanvas.setToolTipText(viewer.labels.strings[749]);
               return;

        }
         if(x<945+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(x>1000+viewer.scrollPane.getHorizontalScrollBar().getValue()){}
        else if(y<0+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else if(y>52+viewer.scrollPane.getVerticalScrollBar().getValue()){}
        else
        {
               
               viewer.pageCanvas.setToolTipText(viewer.labels.strings[254]);
               return;
 
        } 
        // Past every box, a pendingPage of -1 clears the tooltip; any other value indexes the
        // searcher's bookmark list.
        if(viewer.pendingPage==-1)
        {
            viewer.pageCanvas.setToolTipText(null);
            return;
        }
        String tooltip=((Bookmark)(viewer.searcher.getBookmarks().get(viewer.pendingPage))).title;
        // Both the two-character sequence backslash-n and real newlines become <br />, so the HTML
        // tooltip shows the line breaks.
        tooltip=common.TextCodec.replaceOccurrences(tooltip, "\\n", "<br />", true);
        tooltip=common.TextCodec.replaceOccurrences(tooltip, "\n", "<br />",true);
        // The html prefix makes Swing render the tooltip as HTML, with a bold blue heading from
        // labels above the title.
        tooltip="<html><font color=\"blue\"><b>"+viewer.labels.strings[757]+"</b></font><br >"+tooltip+"</html>";
        viewer.pageCanvas.setToolTipText(tooltip);
        
        
    }
}
