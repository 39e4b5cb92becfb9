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
    * A press is handled as a click on the shelf panel; the repaint shows the result.
    */
   public final void mousePressed(MouseEvent event) {
      this.archive.content.handleClick(event.getX(), event.getY());
      this.archive.repaint();
   }

   public final void mouseReleased(MouseEvent event) {
   }

   public final void mouseEntered(MouseEvent event) {
   }

   public final void mouseExited(MouseEvent event) {
   }
}
