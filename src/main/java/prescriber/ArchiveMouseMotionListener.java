package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class ArchiveMouseMotionListener implements MouseMotionListener {
   private Archive archive;

   ArchiveMouseMotionListener(Archive archive) {
      this.archive = archive;
   }

   public final void mouseDragged(MouseEvent event) {
   }

   public final void mouseMoved(MouseEvent event) {
      // Pointer moves, not drags, are forwarded, and skipped while no panel exists.
      if(this.archive.content != null) {
         this.archive.content.updateTooltip(event.getX(), event.getY());
         this.archive.repaint();
      }

   }
}
