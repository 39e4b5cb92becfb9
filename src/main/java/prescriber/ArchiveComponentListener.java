/*
 * On each resize, moves the archive's split pane divider to one edge: fully to the end while a
 * document is loaded, and fully to the start while none is. Moves, shows and hides are ignored.
 */
package prescriber;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class ArchiveComponentListener implements ComponentListener {
   private Archive archive;

   ArchiveComponentListener(Archive archive) {
      this.archive = archive;
   }

   public final void componentResized(ComponentEvent event) {
      if(this.archive.document != null) {
         this.archive.splitPane.setDividerLocation(1.0D);
      } else {
         this.archive.splitPane.setDividerLocation(0.0D);
      }

   }

   public final void componentMoved(ComponentEvent event) {
   }

   public final void componentShown(ComponentEvent event) {
   }

   public final void componentHidden(ComponentEvent event) {
   }
}
