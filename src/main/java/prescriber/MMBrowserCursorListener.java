/*
 * Switches the browser's editor pane to the hand cursor while the view reports the dictionary as
 * visible, and back to the default cursor otherwise, rechecking on every mouse move; drags are
 * ignored.
 */
package prescriber;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class MMBrowserCursorListener
  implements MouseMotionListener
{
  private MMBrowser browser;

  MMBrowserCursorListener(MMBrowser paramMMBrowser)
  {
    this.browser = paramMMBrowser;
  }

  public final void mouseDragged(MouseEvent paramMouseEvent)
  {
  }

  public final void mouseMoved(MouseEvent paramMouseEvent)
  {
    if (this.browser.view.isDictionaryVisible())
      this.browser.editorPane.setCursor(new Cursor(12));
    else
      this.browser.editorPane.setCursor(Cursor.getDefaultCursor());
  }
}
