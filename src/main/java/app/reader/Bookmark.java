/*
 * Bookmark data for a page. toString returns the title; children, when set, holds region
 * rectangles that the bookmark dialog copies.
 */
package app.reader;

import java.util.ArrayList;

public final class Bookmark {
    public String title;
    public int level;
    public int pageId;
    public int left;
    public int top;
    public boolean expanded = false;
    public ArrayList children = null;

    @Override
    public final String toString() {
      return this.title;
   }
}
