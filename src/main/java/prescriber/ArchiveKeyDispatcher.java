/*
 * While the archive is active, claims every key event by returning true, acts only on key
 * releases, and skips an event equal to the last one seen; while inactive, returns false so normal
 * dispatch continues.
 */
package prescriber;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

final class ArchiveKeyDispatcher implements KeyEventDispatcher {
   private Archive archive;

   ArchiveKeyDispatcher(Archive archive) {
      this.archive = archive;
   }

   public final boolean dispatchKeyEvent(KeyEvent event) {
      if(this.archive.active) {
         if(event != null && event.equals(this.archive.lastKeyEvent)) {
            return true;
         }

         // 402 is KeyEvent.KEY_RELEASED
         if(event.getID() == 402) {
            this.archive.handleKey(event);
         }

         this.archive.lastKeyEvent = event;
         return true;
      } else {
         return false;
      }
   }
}
