/*
 * Forwards click, press and release positions on the page to the ReaderPanel's pageCanvas. Clicks
 * and presses are stored on the panel and skipped when the same event object arrives again, so one
 * event object delivered twice is handled once.
 */
package app.reader;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class MouseHandler implements MouseListener {
    private ReaderPanel viewer;


    MouseHandler(ReaderPanel viewer) {
        this.viewer = viewer;
    }

    public final void mouseClicked(MouseEvent event) {
  
        if(viewer.dragEvent==null || viewer.dragEvent!=event)
        {
              viewer.dragEvent=event;
              int button = event.getButton();
              viewer.pageCanvas.handleClick(event.getX(), event.getY());
        }    
    }

    public final void mouseEntered(MouseEvent event) {
    }

    public final void mouseExited(MouseEvent event) {
    }

    public final void mousePressed(MouseEvent event) {
        if(viewer.pressEvent==null || viewer.pressEvent!=event)
        {    
            viewer.pageCanvas.handlePress(event.getX(), event.getY());
            viewer.pressEvent=event;
        }    
    }

    /**
     * Releases have no such check, so a repeated release reaches handleRelease each time.
     */
    public final void mouseReleased(MouseEvent event) {
        viewer.pageCanvas.handleRelease(event.getX(), event.getY());
    }
}
