/*
 * Holds a named rectangle given by x, y, right and bottom, with an order and a page id. Sorting is
 * by name, ignoring case, and the constructor ignores its panel argument.
 */
package app.reader;

public final class Hotspot implements Comparable {
    float x;
    float y;
    float right;
    float bottom;
    int order;
    String name;
    int pageId;
    public Hotspot(ReaderPanel panel) {
     }
    @Override
    public final String toString() {
      return this.name + " X=" + this.x + " Y=" + this.y + " RIGHT=" + this.right + " BOTTOM=" + this.bottom + " ID=" + this.pageId;
   }

    public final int compareTo(Object other) {
       Hotspot tagOther = (Hotspot)other;
       return this.name.compareToIgnoreCase(tagOther.name);
    }
}
