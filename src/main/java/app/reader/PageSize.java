/*
 * Stores two floats, x and y; the constructor ignores its panel argument.
 */
package app.reader;

public final class PageSize{
   float x;
   float y;

   public PageSize(ReaderPanel panel, float x, float y) {
      this.x=x;
      this.y=y;
   }
}
