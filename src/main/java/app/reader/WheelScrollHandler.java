package app.reader;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelScrollHandler implements MouseWheelListener 
{
    private ReaderPanel viewer;
    WheelScrollHandler(ReaderPanel viewer) {
       this.viewer = viewer;
    }
 
    public final void mouseWheelMoved(MouseWheelEvent event) {
        // one wheel notch scrolls a hundredth of the scrollable range
        int step=Math.max(1,(viewer.scrollPane.getVerticalScrollBar().getModel().getMaximum()-viewer.scrollPane.getVerticalScrollBar().getModel().getExtent())/100); 
       // getWheelRotation is negative for upward turns, so the view scrolls either way. Integer
       // division would give 0 for a range under 100 pixels, so the step is kept at least 1
       // pixel.
       viewer.scrollPane.getVerticalScrollBar().setValue(viewer.scrollPane.getVerticalScrollBar().getValue()+(step*event.getWheelRotation()));
    }
    
    
}
