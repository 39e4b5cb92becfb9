package prescriber;

import app.reader.ContentPack;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class ArchiveWindowListener implements WindowListener {
   private Archive archive;

   ArchiveWindowListener(Archive archive) {
      this.archive = archive;
   }

   public final void windowOpened(WindowEvent event) {
   }

   /**
    * The same event object delivered twice is handled once. With a content pack open, closing only
    * clears it; otherwise the key filter is switched off and the window hidden.
    */
   public final void windowClosing(WindowEvent event) {
      if(this.archive.windowEvent != null && this.archive.windowEvent.equals(event)) {
         // this event was already handled
      } else {
         if(this.archive.document != null) {
            this.archive.setDocument((ContentPack)null);
         } else {
            this.archive.setActive(false);
            this.archive.setVisible(false);
         }

         this.archive.windowEvent = event;
      }
   }

   public final void windowClosed(WindowEvent event) {
   }

   public final void windowIconified(WindowEvent event) {
   }

   public final void windowDeiconified(WindowEvent event) {
   }

   public final void windowActivated(WindowEvent event) {
   }

   public final void windowDeactivated(WindowEvent event) {
   }
}
