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
        int step=(viewer.scrollPane.getVerticalScrollBar().getModel().getMaximum()-viewer.scrollPane.getVerticalScrollBar().getModel().getExtent())/100; 
       // getWheelRotation is negative for upward turns, so the view scrolls either way. Integer
       // division means a range under 100 pixels gives a step of 0, and the wheel then does
       // nothing.
       viewer.scrollPane.getVerticalScrollBar().setValue(viewer.scrollPane.getVerticalScrollBar().getValue()+(step*event.getWheelRotation()));
    }
    
    
}
