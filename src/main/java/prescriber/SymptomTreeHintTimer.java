/*
 * Thread that hides a hint form after a delay by polling every 50 ms. Once the deadline passes and
 * no owner popup is shown, it hides the form, notifies the owner if there is one, and ends.
 */
package prescriber;

import java.util.Calendar;

final class SymptomTreeHintTimer extends Thread {
   long startTime;
   private int delay;
   private SymptomTreeHintForm form;

   private SymptomTreeHintTimer(SymptomTreeHintForm form, byte marker) {
      this.startTime = Calendar.getInstance().getTimeInMillis();
      this.delay = 2000;
      this.form = form;
   }

   public final void restart() {
      this.startTime = Calendar.getInstance().getTimeInMillis();
      // Setting the deadline to now with zero delay makes the next poll hide the form, unless the
      // owner's popup is still shown.
      this.delay = 0;
   }

   public final void run() {
      while(true) {
         if(this.startTime + (long)this.delay <= Calendar.getInstance().getTimeInMillis() && (this.form.hintOwner == null || !this.form.hintOwner.isPopupShown())) {
            this.form.setVisible(false);
            if(this.form.hintOwner != null) {
               this.form.notifyOwner();
            }

            this.interrupt();
            return;
         }

         try {
            this.sleep(50L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }

   SymptomTreeHintTimer(SymptomTreeHintForm form) {
      this(form, (byte)0);
   }
}
