package app.reader;

public final class Point2{
   float x;
   float y;

   /**
    * The panel argument is not stored; only x and y are kept.
    */
   public Point2(ReaderPanel panel, float x, float y) {
      this.x=x;
      this.y=y;
   }
}
