/*
 * Runs a loop that scrolls a ReaderPanel's view down one pixel per tick and pauses at the start
 * and end of each page. At the bottom it shows the other column in two-column mode, then turns to
 * the next page. Timing compares System.nanoTime against nextTick in a busy loop with no sleep.
 * speedUp and slowDown shift the delays and the panel's scrollSpeed, and stopScrolling clears the
 * volatile running flag so the loop exits at its next check.
 */
package app.reader;

final class AutoPageThread extends Thread {
    /**
     * Delays are nanoseconds, since they are added to System.nanoTime().
     */
    private long stepDelay = -1L;
    private long pageStartDelay = -1L;
    private long pageEndDelay = -1L;
    private boolean singleColumn = true;
    /**
     * -1 means the loop has not started, so the first pass only sets the schedule.
     */
    private long startTime = -1L;
    private long nextTick = -1L;
    private volatile boolean running = true;
    private boolean atBottom = false;
    /**
     * Column views left on the current page: 2 in two-column mode, 1 otherwise.
     */
    private int columnsLeft;
    /**
     * False when the vertical range is zero; every due tick is then treated as reaching the
     * bottom.
     */
    private boolean scrollable = true;
    private ReaderPanel viewer;

    public AutoPageThread(ReaderPanel viewer, long stepDelay, long pageStartDelay, long pageEndDelay, boolean singleColumn) {
        this.viewer = viewer;
        this.stepDelay = stepDelay;
        this.pageStartDelay = pageStartDelay;
        this.pageEndDelay = pageEndDelay;
        this.singleColumn = singleColumn;
        if(!singleColumn) 
            this.columnsLeft = 2; 
        else 
            this.columnsLeft = 1;
    }

    public final void speedUp() {
       this.viewer.scrollSpeed -= 3;

       // Each press cuts the per-pixel delay by 3 ms (3,000,000 ns) and both page pauses by 0.3
       // ms.
       this.stepDelay -= 3000000L;
       this.pageStartDelay -= 300000L;
       this.pageEndDelay -= 300000L;
    }

    public final void slowDown() {
       this.viewer.scrollSpeed += 3;

       this.stepDelay += 3000000L;
       this.pageStartDelay += 300000L;
       this.pageEndDelay += 300000L;
    }

    public final boolean isRunning() {
       return this.running;
    }

    public final void stopScrolling() {
       this.running = false;
    }

    // scrolls the page down one pixel per step; at the bottom moves to the next column or page
    @Override
    public final void run() {
       // Maximum minus extent is the largest scroll value; zero means the page fits the view.
       if(this.viewer.scrollPane.getVerticalScrollBar().getModel().getMaximum() - this.viewer.scrollPane.getVerticalScrollBar().getModel().getExtent() == 0) {
          this.scrollable = false;
       }

       if(!this.scrollable) {
          this.atBottom = true;
       }

       while(this.running) {
          if(this.startTime == -1L) {
             this.startTime = System.nanoTime();
             this.nextTick = this.startTime + this.stepDelay;
          } else if(System.nanoTime() >= this.nextTick) {
             if(this.atBottom) {
                // With two columns, the first bottom jumps right to the second column and the
                // second bottom returns left before the page turns. In single-column mode neither
                // branch runs.
                if(this.columnsLeft == 2) {
                   this.viewer.scrollPane.getHorizontalScrollBar().setValue(this.viewer.scrollPane.getHorizontalScrollBar().getMaximum());
                } else if(this.columnsLeft == 1 && !this.singleColumn) {
                   this.viewer.scrollPane.getHorizontalScrollBar().setValue(0);
                }

                --this.columnsLeft;
                // The page turns while a next page exists. With 10 sizes it stops at index 9, and
                // the last page then restarts from the top.
                if(this.columnsLeft == 0 && this.viewer.pageIndex + 1 < this.viewer.pageSizes.size()) {
                   ++this.viewer.pageIndex;
                   this.viewer.pendingPage = -1;
                   this.viewer.pageCanvas.goToPage(this.viewer.pageIndex, false, false);
                   if(!this.singleColumn) {
                      this.columnsLeft = 2;
                   } else {
                      this.columnsLeft = 1;
                   }
                }

                // Every bottom visit returns to the top. An unscrollable page then waits only
                // stepDelay, so pages advance one per tick.
                this.viewer.scrollPane.getVerticalScrollBar().setValue(0);
                if(!this.scrollable) {
                   this.nextTick = System.nanoTime() + this.stepDelay;
                } else {
                   this.nextTick = System.nanoTime() + this.pageStartDelay;
                }

                this.atBottom = false;
                if(!this.scrollable) {
                   this.atBottom = true;
                }
             } else {
                // Reaching maximum minus extent marks the bottom and schedules the end pause; the
                // next due tick handles the column or page change.
                this.viewer.scrollPane.getVerticalScrollBar().setValue(this.viewer.scrollPane.getVerticalScrollBar().getValue() + 1);
                if(this.viewer.scrollPane.getVerticalScrollBar().getValue() == 0) {
                   this.nextTick = System.nanoTime() + this.pageStartDelay;
                } else if(this.viewer.scrollPane.getVerticalScrollBar().getValue() == this.viewer.scrollPane.getVerticalScrollBar().getModel().getMaximum() - this.viewer.scrollPane.getVerticalScrollBar().getModel().getExtent()) {
                   this.atBottom = true;
                   this.nextTick = System.nanoTime() + this.pageEndDelay;
                } else {
                   this.nextTick = System.nanoTime() + this.stepDelay;
                }
             }
          }
       }

    }
}
