package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ArchiveMouseListener implements MouseListener {
   private Archive archive;

   ArchiveMouseListener(Archive archive) {
      this.archive = archive;
   }

   public final void mouseClicked(MouseEvent event) {
   }

   /**
    * Coordinates are relative to the component; the repaint makes the new pointer show.
    */
   public final void mousePressed(MouseEvent event) {
      this.archive.viewer.setPointer(event.getX(), event.getY());
      this.archive.repaint();
   }

   public final void mouseReleased(MouseEvent event) {
   }

   public final void mouseEntered(MouseEvent event) {
   }

   public final void mouseExited(MouseEvent event) {
   }
}
